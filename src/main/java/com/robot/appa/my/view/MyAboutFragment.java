/*
 * About screen that forces the app locale from AppConfig.language before inflating its layout, so
 * its strings resolve in the chosen language. It then shows the version label and wires the back
 * arrow and two agreement links. English is used only when the setting equals en; any other value,
 * null included, gives simplified Chinese. Views are found through a per-fragment id cache that is
 * cleared when the view is destroyed.
 */
package com.robot.appa.my.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.chart.AppConfig;

import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc ：关于 App
 */
public final class MyAboutFragment extends BaseFragment {

    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context;
        Locale locale;
        // The locale has to be applied before inflate, because a layout inflated first would take
        // its strings from the previous locale.
        if (Intrinsics.areEqual(AppConfig.language, "en")) {
            context = this.requireContext();
            locale = Locale.ENGLISH;
        } else {
            context = this.requireContext();
            locale = Locale.SIMPLIFIED_CHINESE;
        }

        // 切换应用语言环境
        locale.getLanguage();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Below API 24 only the single-locale setter is used; from API 24 the locale is set as a
        // one-entry LocaleList.
        if (Build.VERSION.SDK_INT < 24) {
            configuration.setLocale(locale);
        } else {
            configuration.setLocales(new LocaleList(locale));
            context.getApplicationContext().createConfigurationContext(configuration);
        }
        Locale.setDefault(locale);
        context.createConfigurationContext(configuration);
        // updateConfiguration changes this context's resources in place, and the inflater below
        // reads from them; the contexts returned by createConfigurationContext are not kept.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        View view = inflater.inflate(R.layout.fragment_about, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (null != cache) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyCleanup() {
        // The BaseFragment cleanup hook empties the same view cache.
        HashMap cache = this.viewCache;
        if (null != cache) {
            cache.clear();
        }
    }

    /**
     * Looks each id up once and then serves it from the cache. It returns null while no view
     * exists, and the cache is emptied when the view is destroyed.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(Integer.valueOf(i));
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), cached);
        }

        return cached;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView versionText = (TextView) this.findCachedViewById(R.id.my_about_version_txt);
        versionText.setText("v2.9.3");

        // 页面返回
        ((ImageView) this.findCachedViewById(R.id.iv_back)).setOnClickListener(AboutBackClickListener.INSTANCE);

        // 《服务协议》
        ((TextView) this.findCachedViewById(R.id.tv_user_agreement)).setOnClickListener(
                new AgreementClickListener(0, this));

        // 《安全协议》
        ((TextView) this.findCachedViewById(R.id.tv_security_agreement)).setOnClickListener(
                new AgreementClickListener(1, this));
    }
}
