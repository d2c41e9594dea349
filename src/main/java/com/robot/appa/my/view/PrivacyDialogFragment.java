/*
 * Shows the privacy agreement in a frameless, non-cancelable dialog whose only exits are its two
 * buttons. onViewCreated labels the buttons for AppConfig.language and loads the agreement page
 * for that language into a JavaScript-enabled WebView. It then attaches PrivacyButtonClickListener
 * with action 0 to reject and 1 to agree. onPause reapplies the app locale to the context's
 * resources and to the default Locale. Views come from findCachedViewById, whose cache is cleared
 * after the WebView is destroyed in onDestroyView.
 */
package com.robot.appa.my.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.robot.appa.R;

import app.chart.AppConfig;
import app.robot.core.ui.helper.ProgressWebChromeClient;
import app.robot.core.ui.helper.UrlWebViewClient;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * 显示隐私协议
 */
public final class PrivacyDialogFragment extends DialogFragment {

    /**
     * Maps view ids to views under getView(); it is filled lazily and cleared in onDestroyView.
     */
    public HashMap findViewCache;

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // 根据语言设置按钮文字
        if (Intrinsics.areEqual(AppConfig.language, "en")) {
            Button btn_agree = (Button) findCachedViewById(R.id.btn_agree);
            Intrinsics.checkExpressionValueIsNotNull(btn_agree, "btn_agree");
            btn_agree.setText("Agree");
            Button btn_cancel = (Button) findCachedViewById(R.id.btn_cancel);
            Intrinsics.checkExpressionValueIsNotNull(btn_cancel, "btn_cancel");
            btn_cancel.setText("Reject");
        } else {
            Button btn_agree = (Button) findCachedViewById(R.id.btn_agree);
            Intrinsics.checkExpressionValueIsNotNull(btn_agree, "btn_agree");
            btn_agree.setText(getString(2131821103));
            Button btn_cancel = (Button) findCachedViewById(R.id.btn_cancel);
            Intrinsics.checkExpressionValueIsNotNull(btn_cancel, "btn_cancel");
            btn_cancel.setText(getString(2131821104));
        }
        // The WebView is found once here and then served from the cache for the remaining calls.
        WebView web_view = (WebView) findCachedViewById(R.id.web_view);
        Intrinsics.checkExpressionValueIsNotNull(web_view, "web_view");
        WebSettings webSettings = web_view.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(webSettings, "web_view.settings");
        webSettings.setLoadsImagesAutomatically(true);
        // These settings are applied before loadUrl, so they already hold for the first page load.
        webSettings.setJavaScriptEnabled(true);
        ((WebView) findCachedViewById(R.id.web_view)).loadUrl("https://downloads.example/agreements/app/" + AppConfig.language + "/security_agreement.html");
        WebView web_view2 = (WebView) findCachedViewById(R.id.web_view);
        Intrinsics.checkExpressionValueIsNotNull(web_view2, "web_view");
        web_view2.setWebViewClient(new UrlWebViewClient());
        WebView web_view3 = (WebView) findCachedViewById(R.id.web_view);
        Intrinsics.checkExpressionValueIsNotNull(web_view3, "web_view");
        web_view3.setWebChromeClient(new ProgressWebChromeClient());
        ((Button) findCachedViewById(R.id.btn_cancel)).setOnClickListener(new PrivacyButtonClickListener(0, this));
        ((Button) findCachedViewById(R.id.btn_agree)).setOnClickListener(new PrivacyButtonClickListener(1, this));
    }

    /**
     * Returns the cached view for id and falls back to findViewById on the root view. It returns
     * null when no root view exists yet.
     */
    public View findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not dismiss the dialog, so the user must choose one
        // of the buttons.
        setCancelable(false);
        setStyle(STYLE_NO_FRAME, 2131886842);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(2131558464, container, false);
    }

    /**
     * Reapplies the app language each time the dialog pauses. It picks a locale, writes it into
     * the current Configuration, and pushes it into the Resources and the default Locale.
     */
    @Override
    public void onPause() {
        super.onPause();
        Context context;
        Locale locale;
        Resources resources;
        Configuration configuration;
        // "en" selects ENGLISH, and any other value, for example "fr", selects SIMPLIFIED_CHINESE.
        if (Intrinsics.areEqual(AppConfig.language, "en")) {
            context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            Locale locale2 = Locale.ENGLISH;
            Intrinsics.checkExpressionValueIsNotNull(locale2, "Locale.ENGLISH");
            locale = locale2;
        } else {
            context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            Locale locale3 = Locale.SIMPLIFIED_CHINESE;
            Intrinsics.checkExpressionValueIsNotNull(locale3, "Locale.SIMPLIFIED_CHINESE");
            locale = locale3;
        }
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(locale, "locale");
        locale.getLanguage();
        resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        configuration = resources.getConfiguration();
        // Below API 24 the single-locale setLocale is used; from API 24 the locale is wrapped in a
        // one-entry LocaleList.
        if (Build.VERSION.SDK_INT < 24) {
            configuration.setLocale(locale);
        } else {
            Intrinsics.checkExpressionValueIsNotNull(configuration, "configuration");
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
            Context applicationContext = context.getApplicationContext();
            applicationContext.createConfigurationContext(configuration);
        }
        // Locale.setDefault changes the default for the whole process, not just this dialog.
        Locale.setDefault(locale);
        context.createConfigurationContext(configuration);
        Resources resources3 = context.getResources();
        Resources resources4 = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources4, "context.resources");
        // updateConfiguration rewrites the existing Resources in place, so later lookups through
        // this context's resources use the chosen locale.
        resources3.updateConfiguration(configuration, resources4.getDisplayMetrics());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((WebView) findCachedViewById(R.id.web_view)).destroy();
        HashMap findViewCache = this.findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }
}
