/*
 * Shows the app notification switch and keeps it in step with the user's stored setting, through a
 * UserViewModel shared with the parent fragment. onViewCreated requests the setting and wires the
 * back icon, a link to the system notification settings and the switch. onActivityCreated then
 * observes userSettingLiveData and applies the result to the switch. The initializing flag is true
 * from onViewCreated until the first emission arrives, so the setChecked done on load is not
 * passed to settingNoticeSwitch as a user change.
 */
package com.robot.appa.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.my.bean.UserSetting;
import com.robot.appa.my.viewmodel.UserViewModel;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;

import app.chart.AppConfig;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class NoticeSwitchFragment2 extends BaseFragment {

    /**
     * Resolved on the first getViewModel call. The store comes from the parent fragment via
     * ParentFragmentProducer and ViewModelStoreProducer, so parent and child get the same
     * UserViewModel instance.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass
            (UserViewModel.class), new ViewModelStoreProducer(new ParentFragmentProducer()), ViewModelFactoryProvider.INSTANCE);

    /**
     * True while the loaded value is being applied, and false once the first settings response,
     * successful or not, has been observed.
     */
    public boolean initializing;

    public HashMap findViewCache;

    // 以父 Fragment 作为 ViewModel 的持有者
    private final class ParentFragmentProducer extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            // requireParentFragment throws if this fragment is not nested, so this screen must be
            // hosted inside another fragment.
            Fragment fragment = NoticeSwitchFragment2.this.requireParentFragment();
            Intrinsics.checkExpressionValueIsNotNull(fragment, "requireParentFragment()");
            return fragment;
        }

        ParentFragmentProducer() {
            super(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(2131558508, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026witch2, container, false)");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Set before loadUserSetting, so that a switch change triggered by the response is
        // ignored.
        initializing = true;
        getViewModel().loadUserSetting();
        ((ImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(NoticeBackClickListener.INSTANCE);
        ((TextView) findCachedViewById(R.id.tv_set_notice)).setOnClickListener(v -> openNotificationSettings(this));
        ((SwitchCompat) findCachedViewById(R.id.sw_notice)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only toggles made after loading reach the view model, together with the current
            // AppConfig.language.
            if (!this.initializing) {
                this.getViewModel().settingNoticeSwitch(isChecked, AppConfig.language);
            }
        });
    }

    /**
     * A static helper that takes the fragment explicitly; a null fragment throws a
     * NullPointerException.
     */
    public static final void openNotificationSettings(NoticeSwitchFragment2 fragment) {
        if (fragment == null) {
            throw null;
        }
        Intent intent = new Intent();
        final int version = android.os.Build.VERSION.SDK_INT;
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // android 8.0引导
        if (version >= 26) {
            // From API 26 the package is passed under the platform extra key. Older releases get
            // the package name and uid under the app_package and app_uid keys.
            intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.requireContext().getPackageName());
        } else {
            intent.putExtra("app_package", fragment.requireContext().getPackageName());
            intent.putExtra("app_uid", fragment.requireContext().getApplicationInfo().uid);
        }
        fragment.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 同步通知开关状态
        SingleLiveData userSettingLiveData = getViewModel().userSettingLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkExpressionValueIsNotNull(viewLifecycleOwner, "viewLifecycleOwner");
        // Observed with the view lifecycle owner, so the observer goes away with the view and
        // cannot touch a destroyed switch.
        userSettingLiveData.observe(viewLifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object o) {
                BaseResp resp = (BaseResp) o;
                if (resp.getDataState() == DataState.STATE_SUCCESS) {
                    SwitchCompat swNotice = (SwitchCompat) findCachedViewById(R.id.sw_notice);
                    Intrinsics.checkExpressionValueIsNotNull(swNotice, "sw_notice");
                    UserSetting data = (UserSetting) resp.getData();
                    // A success with null data turns the switch on, while a failure leaves the
                    // switch unchanged.
                    swNotice.setChecked(data != null ? data.getAppPush() : true);
                }
                // Cleared on every emission, so later toggles are still forwarded even after a
                // failed load.
                initializing = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap findViewCache = this.findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onDestroyCleanup() {
        HashMap findViewCache = this.findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    /**
     * Returns the cached view for id and looks it up under getView() on a miss. It returns null
     * while no view exists.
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

    /**
     * Forces the lazy value, which creates or fetches the shared UserViewModel.
     */
    public final UserViewModel getViewModel() {
        return (UserViewModel) viewModelLazy.getValue();
    }
}
