/*
 * Screen with two notice switches, voice tip and SMS notice, whose starting state comes from user
 * settings loaded through UserViewModel; changes to them are sent back as updates. onViewCreated
 * shows a loading dialog, raises the loading flag, requests the settings and attaches a
 * SwitchListener to each switch. onActivityCreated then observes the settings and voice-result
 * streams on the view lifecycle. While loading is true the listeners ignore changes, so switches
 * turned on from loaded settings are not echoed back as updates. Views are found through a cache
 * that is emptied when the view is destroyed.
 */
package com.robot.appa.my.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.robot.appa.R;
import com.robot.appa.common.SpUtils;
import com.robot.appa.common.base.BaseFragment;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.my.bean.UserSet;
import com.robot.appa.my.viewmodel.UserViewModel;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.widget.LoadingDialog;

import kotlin.LazyKt;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class NoticeSwitchFragment extends BaseFragment {
    /**
     * Id-to-view cache for the current view; it is emptied in onDestroyView so a recreated view
     * never gets stale references.
     */
    public HashMap cachedViews;
    public final Lazy loadingDialogLazy;
    /**
     * True from the settings request until its response arrives; SwitchListener reads it to skip
     * updates.
     */
    public boolean loading;
    /**
     * UserViewModel scoped to this fragment's own ViewModelStore, built on first use.
     */
    public final Lazy viewModelLazy;

    @Override // com.robot.appa.common.base.BaseFragment
    public void clearCachedViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((LoadingDialog) this.loadingDialogLazy.getValue()).show();
        // Set before the request so that the observer's setChecked calls are ignored by
        // SwitchListener.
        this.loading = true;
        // The reply arrives through userSetLiveData, observed in onActivityCreated; SwitchListener
        // position 0 goes to the voice switch and position 1 to the SMS switch below.
        getUserViewModel().loadUserSet();
        ((ImageView) getCachedView(R.id.iv_back)).setOnClickListener(NoticeBackClickListener.INSTANCE);
        ((SwitchCompat) getCachedView(R.id.sw_voice_tip)).setOnCheckedChangeListener(new SwitchListener(0, this));
        ((SwitchCompat) getCachedView(R.id.sw_sms_notice)).setOnCheckedChangeListener(new SwitchListener(1, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are attached again with a new view.
        SingleLiveData userSetLiveData = getUserViewModel().userSetLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        userSetLiveData.observe(viewLifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object o) {
                BaseResp resp = (BaseResp) o;
                // The dialog is dismissed for every response, failed or not.
                NoticeSwitchFragment.access$getLoadingDialog(NoticeSwitchFragment.this).dismiss();
                // Only a successful response that carries data changes the switches.
                if (resp.getData() != null && resp.getDataState() == DataState.STATE_SUCCESS) {
                    UserSet userSet = (UserSet) resp.getData();
                    // Switches are only turned on here, when the value is the string 1; any other
                    // value leaves the switch in its current state.
                    if (Intrinsics.areEqual(userSet.getMsgSend(), "1")) {
                        SwitchCompat smsSwitch = (SwitchCompat) NoticeSwitchFragment.this.getCachedView(R.id.sw_sms_notice);
                        Intrinsics.checkNotNullExpressionValue(smsSwitch, "sw_sms_notice");
                        smsSwitch.setChecked(true);
                    }
                    UserSet userSet2 = (UserSet) resp.getData();
                    if (Intrinsics.areEqual(userSet2.getVoiceNotice(), "1")) {
                        SwitchCompat voiceSwitch = (SwitchCompat) NoticeSwitchFragment.this.getCachedView(R.id.sw_voice_tip);
                        Intrinsics.checkNotNullExpressionValue(voiceSwitch, "sw_voice_tip");
                        voiceSwitch.setChecked(true);
                    }
                }
                // Cleared for every response, so later toggles by the user send updates even after
                // a failed load.
                NoticeSwitchFragment.this.loading = false;
            }
        });
        SingleLiveData voiceResultLiveData = getUserViewModel().voiceResultLiveData;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
        voiceResultLiveData.observe(viewLifecycleOwner2, new Observer() {
            @Override
            public void onChanged(Object o) {
                BaseResp resp = (BaseResp) o;
                NoticeSwitchFragment.access$getLoadingDialog(NoticeSwitchFragment.this).dismiss();
                // On success the voice switch's current state is saved under voice_notice; a
                // failed response stores nothing.
                if (resp.getDataState() == DataState.STATE_SUCCESS) {
                    CompoundButton voiceSwitch = (SwitchCompat) NoticeSwitchFragment.this.getCachedView(R.id.sw_voice_tip);
                    Intrinsics.checkNotNullExpressionValue(voiceSwitch, "sw_voice_tip");
                    Boolean voiceOn = voiceSwitch.isChecked() ? Boolean.TRUE : Boolean.FALSE;
                    Context context = NoticeSwitchFragment.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    SpUtils.INSTANCE.put(context, "voice_notice", voiceOn);
                }
            }
        });
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        View view = layoutInflater.inflate(2131492943, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026switch, container, false)");
        return view;
    }

    public final UserViewModel getUserViewModel() {
        return (UserViewModel) this.viewModelLazy.getValue();
    }

    public NoticeSwitchFragment() {
        // The factory wraps the user repository, and the store comes from this fragment itself via
        // FragmentSupplier.
        ViewModelFactorySupplier factorySupplier = ViewModelFactorySupplier.INSTANCE;
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreSupplier(fragmentSupplier), factorySupplier);
        final class LoadingDialogSupplier extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Created lazily because requireContext throws until the fragment is attached.
                Context context = NoticeSwitchFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                return new LoadingDialog(context, 0L, 2);
            }

            public LoadingDialogSupplier() {
                super(0);
            }
        }
        this.loadingDialogLazy = LazyKt.lazy(new LoadingDialogSupplier());
    }

    /**
     * Returns null when the fragment has no view, without touching the cache.
     */
    public View getCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.cachedViews.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Static accessor used by the observers and by SwitchListener to reach the lazily built
     * dialog.
     */
    public static final LoadingDialog access$getLoadingDialog(NoticeSwitchFragment noticeSwitchFragment) {
        return (LoadingDialog) noticeSwitchFragment.loadingDialogLazy.getValue();
    }
}
