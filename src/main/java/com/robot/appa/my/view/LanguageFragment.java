/*
 * Language settings screen that shows Chinese and English options, loads the user's saved language
 * from UserViewModel, and applies a change once the server confirms it. onViewCreated paints the
 * options from the current language, wires the click listeners, shows the loading dialog and
 * requests the settings. The settings observer then stores the loaded UserSetting and language. A
 * row tap through LanguageOptionClickListener sets language and calls settingNoticeSwitch, and the
 * result observer either commits the choice to AppConfig.language or shows a toast. applyLanguage
 * is where the options are recolored, the process locale is switched, the code is saved to shared
 * preferences and the visible texts are reloaded.
 */
package com.robot.appa.my.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import app.chart.AppConfig;
import app.util.SharedPrefsUtils;
import app.util.ToastHolder;

import com.robot.appa.R;
import com.robot.appa.my.bean.UserSetting;
import com.robot.appa.my.viewmodel.UserViewModel;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * @desc ：语言切换
 */
public final class LanguageFragment extends Fragment {

    /**
     * Built lazily on first use, so requireContext runs only once the fragment is attached.
     */
    public final Lazy loadingDialog$delegate = LazyKt.lazy(new LoadingDialogProvider());
    /**
     * The last setting loaded from the server. It stays null until a load succeeds, and its
     * appPush value is resent with each language change.
     */
    public UserSetting userSetting;
    /**
     * The language the screen shows and the one being requested. It starts as AppConfig.language
     * and is overwritten by a tap before the server confirms it.
     */
    public String language;
    /**
     * Scoped to the parent fragment's ViewModelStore, so the parent and its other children share
     * this UserViewModel instance.
     */
    public final Lazy viewModel$delegate;

    public HashMap viewCache;

    /**
     * Looks each id up once and then serves it from the cache. It returns null while no view
     * exists. onDestroyView clears the cache, so a recreated view never gets views from the old
     * hierarchy.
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
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // 获取用户语言设置
        (this.getViewModel().userSettingLiveData)
                .observe(this.getViewLifecycleOwner(), new Observer() {
                    @Override
                    public final void onChanged(Object value) {
                        // 关闭加载弹窗
                        LanguageFragment.this.getLoadingDialog().dismiss();

                        BaseResp resp = (BaseResp) value;
                        // Only a successful load updates the screen; a failed load just closes the
                        // dialog and keeps the language taken from AppConfig.
                        if (resp.getDataState() == DataState.STATE_SUCCESS) {
                            UserSetting data = (UserSetting) resp.getData();
                            LanguageFragment.this.userSetting = data;
                            String selected;
                            // Null data or a missing language field falls back to zh-CN. For
                            // example, a response with only appPush selects Chinese.
                            if (null == data || null == (selected = data.getLanguage())) {
                                selected = "zh-CN";
                            }
                            LanguageFragment.this.language = selected;
                            // Aligns the global setting with the server value before applyLanguage
                            // persists it.
                            AppConfig.language = LanguageFragment.this.language;
                            LanguageFragment.this.applyLanguage();
                        }
                    }
                });

        // 设置语言结果
        (this.getViewModel().noticeSwitchResult)
                .observe(this.getViewLifecycleOwner(), new Observer() {
                    @Override
                    public final void onChanged(Object value) {
                        // 关闭加载弹窗
                        LanguageFragment.this.getLoadingDialog().dismiss();

                        BaseResp resp = (BaseResp) value;
                        // On success, the language set by the tap becomes global and the screen
                        // and locale are updated.
                        if (resp.getDataState() == DataState.STATE_SUCCESS) {
                            AppConfig.language = LanguageFragment.this.language;
                            LanguageFragment.this.applyLanguage();
                        } else {
                            String message = resp.getMessage();
                            // The server's message takes priority; the local failure string is
                            // used only when that message is null.
                            if (null == message) {
                                message = LanguageFragment.this.getString(R.string.toast_set_language_fail);
                            }
                            Context toastContext = ToastHolder.context;
                            Toast toast = Toast.makeText(toastContext, message, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            // The toast reuses the shared ToastHolder text view as its custom
                            // view, so the view's text must be set to the message before show.
                            TextView toastText = ToastHolder.toastTextView;
                            toastText.setText(message);
                            TextView toastView = ToastHolder.toastTextView;
                            toast.setView(toastView);
                            toast.show();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog so it does not outlive the view while a request is still pending.
        this.getLoadingDialog().dismiss();

        HashMap cache = this.viewCache;
        if (null != cache) {
            cache.clear();
        }
    }

    public final LoadingDialog getLoadingDialog() {
        return (LoadingDialog) this.loadingDialog$delegate.getValue();
    }

    public final UserViewModel getViewModel() {
        return (UserViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Any value other than zh-CN, null included, is treated as English. The method overwrites
     * AppConfig.language with the resolved code, either zh-CN or en.
     */
    public final void applyLanguage() {
        Context context;
        Locale locale;
        if (Intrinsics.areEqual(language, "zh-CN")) {
            AppConfig.language = "zh-CN";
            TextView chineseText = (TextView) this.findCachedViewById(R.id.tv_chinese);
            chineseText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main));
            ImageView chineseConfirm = (ImageView) this.findCachedViewById(R.id.iv_chinese_confirm);
            chineseConfirm.setVisibility(View.VISIBLE);
            TextView englishText = (TextView) this.findCachedViewById(R.id.tv_english);
            englishText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_sub));
            ImageView englishConfirm = (ImageView) this.findCachedViewById(R.id.iv_english_confirm);
            englishConfirm.setVisibility(View.GONE);

            context = this.requireContext();
            locale = Locale.CHINESE;
        } else {
            AppConfig.language = "en";
            TextView chineseText = (TextView) this.findCachedViewById(R.id.tv_chinese);
            chineseText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_sub));
            ImageView chineseConfirm = (ImageView) this.findCachedViewById(R.id.iv_chinese_confirm);
            chineseConfirm.setVisibility(View.GONE);
            TextView englishText = (TextView) this.findCachedViewById(R.id.tv_english);
            englishText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main));
            ImageView englishConfirm = (ImageView) this.findCachedViewById(R.id.iv_english_confirm);
            englishConfirm.setVisibility(View.VISIBLE);

            context = this.requireContext();
            locale = Locale.ENGLISH;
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
        // updateConfiguration changes this context's resources in place, so the getString calls
        // below resolve in the new locale.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        // 保存语言设置
        Context prefsContext = requireContext();
        // Persists the resolved code under the key language.
        SharedPrefsUtils.putPref(prefsContext, "language", AppConfig.language);

        // 刷新各项文字
        TextView titleText = (TextView) this.findCachedViewById(R.id.tv_title);
        titleText.setText(getString(R.string.tab_my_language));
        TextView englishLabel = (TextView) this.findCachedViewById(R.id.tv_english);
        englishLabel.setText(getString(R.string.language_english));
        TextView chineseLabel = (TextView) this.findCachedViewById(R.id.tv_chinese);
        chineseLabel.setText(getString(R.string.language_chinese));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 页面返回
        ((ImageView) this.findCachedViewById(R.id.iv_back)).setOnClickListener(BackClickListener.INSTANCE);

        // Runs before any data arrives, so the screen first shows AppConfig.language; the settings
        // observer repaints it when the load succeeds.
        applyLanguage();

        // 切换至中文
        ((LinearLayout) this.findCachedViewById(R.id.ll_chinese)).setOnClickListener(
                new LanguageOptionClickListener(0, this));

        // 切换至英文
        ((LinearLayout) this.findCachedViewById(R.id.ll_english)).setOnClickListener(
                new LanguageOptionClickListener(1, this));

        // 弹出弹窗、请求数据
        this.getLoadingDialog().show();
        this.getViewModel().loadUserSetting();
    }

    /**
     * Static accessor that LanguageOptionClickListener uses to show the dialog.
     */
    public static final LoadingDialog getLoadingDialogOf(LanguageFragment fragment) {
        return fragment.getLoadingDialog();
    }

    public LanguageFragment() {
        ViewModelFactoryProvider viewModelFactoryProvider = ViewModelFactoryProvider.INSTANCE;

        // Resolves the view model from the parent fragment's store, using the factory supplied by
        // ViewModelFactoryProvider. requireParentFragment throws when this fragment has no parent
        // fragment.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreProvider(
                new ParentFragmentProvider()), viewModelFactoryProvider);
        // Seeds the displayed language from the global setting until the server answers.
        this.language = AppConfig.language;
    }

    // 弹窗
    private final class LoadingDialogProvider extends Lambda implements Function0 {
        LoadingDialogProvider() {
            super(0);
        }

        @Override
        public final LoadingDialog invoke() {
            Context context = LanguageFragment.this.requireContext();
            return new LoadingDialog(context, 10000L);
        }
    }

    private final class ParentFragmentProvider extends Lambda implements Function0 {
        ParentFragmentProvider() {
            super(0);
        }

        @Override
        public final Fragment invoke() {
            Fragment parent = LanguageFragment.this.requireParentFragment();
            return parent;
        }
    }
}
