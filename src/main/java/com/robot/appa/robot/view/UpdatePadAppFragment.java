/*
 * Lets the user push an app update to a robot. When the view is created, it asks the
 * activity-scoped RobotViewModel for the OTA version list. The otaVersions observer hands the
 * result to updateVersionTags, which fills a TagLayout, or shows a toast when nothing came back.
 * The update button sends a remote upgrade for the project id, robot serial and selectedVersionId,
 * and the stringResult observer reports success or failure in a centered toast. Every toast relies
 * on ToastHolder's app context and text view having been set beforehand.
 */
package com.robot.appa.robot.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.robot.appa.R;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.robot.viewmodel.RobotViewModel;
import com.robot.appa.widget.tag.TagLayout;

import app.robot.action.GetOtaVersionListCoroutineKt;
import app.robot.action.RemoteUpgradeRobotAppKt;
import app.robot.listener.OtaVersionAdapter;
import app.util.FastClickGuard;
import app.util.ToastHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Dispatchers;

public final class UpdatePadAppFragment extends Fragment {

    /**
     * Robot serial from the "robotSn" argument; null when the arguments or the key are missing.
     * Both the fetch and the update skip a null or empty serial through TextUtils.isEmpty.
     */
    public final Lazy robotSn$delegate;
    /**
     * Project id from the "projectId" argument. It is 0 when the arguments are missing, and also
     * when the key is absent, since Bundle.getLong defaults to 0.
     */
    public final Lazy projectId$delegate;
    /**
     * Shared with other fragments of the hosting activity because it lives in the activity's
     * ViewModelStore.
     */
    public final Lazy viewModel$delegate;
    /**
     * Starts at -1, meaning no entry is selected.
     */
    public int selectedIndex;
    /**
     * Version id sent with the upgrade command. It starts as an empty string and is sent as it is
     * if nothing has set it.
     */
    public String selectedVersionId;
    public final ArrayList<RadioButton> radioButtons;
    public HashMap _$_findViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching; the fragment manager attaches the returned view.
        View inflate = inflater.inflate(2131558536, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026ad_app, container, false)");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RobotViewModel viewModel = getViewModel();

        String robotSn = (String)this.robotSn$delegate.getValue();
        if (viewModel == null) {
            throw null;
        }

        // A null or empty serial skips the version request, so this screen makes no fetch of its
        // own.
        if (!TextUtils.isEmpty(robotSn)) {
            GetOtaVersionListCoroutineKt.launchGetOtaVersionList(viewModel, robotSn);
        }

        ((ImageView) _$_findCachedViewById(R.id.iv_back)).setOnClickListener(UpdatePadNavigateUpClickListener.instance);
        ((Button) _$_findCachedViewById(R.id.btn_update)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Taps that FastClickGuard.isFastClick flags are dropped before any value is read.
                if (!FastClickGuard.isFastClick()) {

                    RobotViewModel viewModelOf = getViewModelOf(UpdatePadAppFragment.this);
                    // Both values come from the arguments through the lazy delegates. The upgrade
                    // carries whatever selectedVersionId holds at the moment of the tap.
                    final long projectId = (Long) projectId$delegate.getValue();
                    final String str = (String) robotSn$delegate.getValue();
                    if (viewModelOf == null) {
                        throw null;
                    } else if (!TextUtils.isEmpty(str)) {
                        // Sent only for a non-empty serial; a missing serial makes the tap do
                        // nothing.
                        RemoteUpgradeRobotAppKt.launchRemoteUpgradeRobotApp(viewModelOf, projectId, str, selectedVersionId);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observed with the view lifecycle owner, so observers are removed with the view and do
        // not pile up when it is recreated.
        SingleLiveData singleLiveData = getViewModel().otaVersions;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        singleLiveData.observe(viewLifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object obj) {
                BaseResp baseResp = (BaseResp) obj;
                // The data is passed on whatever the response state; a failed response with null
                // data ends in the no-version toast.
                updateVersionTags(UpdatePadAppFragment.this, (List) baseResp.getData());
            }
        });
        SingleLiveData singleLiveData2 = getViewModel().stringResult;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
        singleLiveData2.observe(viewLifecycleOwner2, new Observer() {
            @Override
            public void onChanged(Object obj) {
                String str;
                // Success and failure each show one centered toast whose view is ToastHolder's
                // shared text view set to the message. If ToastHolder.appContext or toastTextView
                // is null, an UninitializedPropertyAccessException naming it is thrown instead.
                if (((BaseResp) obj).getDataState() ==
                        DataState.STATE_SUCCESS) {
                    String string = getString(R.string.toast_update_cmd_success);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_update_cmd_success)");
                    Intrinsics.checkNotNullParameter(string, "text");
                    Context context = ToastHolder.appContext;
                    if (context != null) {
                        Toast makeText = Toast.makeText(context, string, Toast.LENGTH_SHORT);
                        makeText.setGravity(Gravity.CENTER, 0, 0);
                        TextView textView = ToastHolder.toastTextView;
                        if (textView != null) {
                            textView.setText(string);
                            Intrinsics.checkNotNullExpressionValue(makeText, "toast");
                            TextView textView2 = ToastHolder.toastTextView;
                            if (textView2 != null) {
                                makeText.setView(textView2);
                                makeText.show();
                                // Returning here skips the failure toast below.
                                return;
                            } else {
                                str = "toastTextView";
                            }
                        } else {
                            str = "toastTextView";
                        }
                    } else {
                        str = "context";
                    }
                    // Reached only when a ToastHolder value was missing; str holds its name.
                    Intrinsics.throwUninitializedPropertyAccessException(str);
                    throw null;
                }
                // Any state other than STATE_SUCCESS falls through to the failure message.
                String string2 = getString(R.string.toast_update_cmd_fail);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast_update_cmd_fail)");
                Intrinsics.checkNotNullParameter(string2, "text");
                Context context2 = ToastHolder.appContext;
                if (context2 != null) {
                    Toast makeText2 = Toast.makeText(context2, string2, Toast.LENGTH_SHORT);
                    makeText2.setGravity(Gravity.CENTER, 0, 0);
                    TextView textView3 = ToastHolder.toastTextView;
                    if (textView3 != null) {
                        textView3.setText(string2);
                        Intrinsics.checkNotNullExpressionValue(makeText2, "toast");
                        TextView textView4 = ToastHolder.toastTextView;
                        if (textView4 != null) {
                            makeText2.setView(textView4);
                            makeText2.show();
                            return;
                        } else {
                            str = "toastTextView";
                        }
                    } else {
                        str = "toastTextView";
                    }
                } else {
                    str = "context";
                }
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so the next view hierarchy is looked up afresh.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks the id up in the cache, then in the current fragment view, and stores what it finds.
     * Returns null while there is no fragment view. A null result is cached as null, so that id is
     * searched again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final RobotViewModel getViewModel() {
        return (RobotViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Only registers lazy providers and initial values. Arguments, context and activity are read
     * on first use.
     */
    public UpdatePadAppFragment() {
        // Uses the activity's store, so the view model is shared across the activity.
        // requireActivity throws if it is read while the fragment is detached.
        final class UpdatePadViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
            public final Fragment fragment;

            public UpdatePadViewModelStoreProvider(Fragment fragment) {
                super(0);
                this.fragment = fragment;
            }

            @Override
            public ViewModelStore invoke() {
                FragmentActivity requireActivity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                ViewModelStore viewModelStore = requireActivity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            }
        }

        // Activity default factory, the fallback used only if
        // UpdatePadViewModelFactoryProvider2.instance is null.
        final class UpdatePadViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            public final Fragment fragment;

            public UpdatePadViewModelFactoryProvider(Fragment fragment) {
                super(0);
                this.fragment = fragment;
            }

            @Override
            public ViewModelProvider.Factory invoke() {
                FragmentActivity requireActivity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                ViewModelProvider.Factory factory = requireActivity.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
        }

        Function0<ViewModelProvider.Factory> factoryProducer =
                UpdatePadViewModelFactoryProvider2.instance;
        // On the first getViewModel call, the instance is taken from the activity's store, or
        // created there with the RobotViewModelFactory that UpdatePadViewModelFactoryProvider2
        // supplies.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RobotViewModel.class),
                new UpdatePadViewModelStoreProvider(this),
                factoryProducer == null ? new UpdatePadViewModelFactoryProvider(this) : factoryProducer);

        this.selectedIndex = -1;
        this.selectedVersionId = "";

        final class UpdatePadRobotSnProvider extends Lambda<String> implements Function0<String> {
            public UpdatePadRobotSnProvider() {
                super(0);
            }

            @Override
            public final String invoke() {
                Bundle arguments = getArguments();
                return arguments != null ? arguments.getString("robotSn") : null;
            }
        }
        this.robotSn$delegate = kotlin.LazyKt.lazy(new UpdatePadRobotSnProvider());

        final class ProjectIdProvider extends Lambda<Long> implements Function0<Long> {
            public ProjectIdProvider() {
                super(0);
            }

            @Override
            public final Long invoke() {
                Bundle arguments = getArguments();
                return arguments != null ? arguments.getLong("projectId") : 0L;
            }
        }
        this.projectId$delegate = kotlin.LazyKt.lazy(new ProjectIdProvider());
        this.radioButtons = new ArrayList<>();
    }

    /**
     * Static accessor the update button's listener uses to reach the view model.
     */
    public static final RobotViewModel getViewModelOf(UpdatePadAppFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * A null or empty version list shows a fixed toast through ToastHolder and leaves the tag
     * layout untouched. Otherwise a new OtaVersionAdapter, built over this fragment and the list,
     * replaces the tag layout's adapter. An empty response gives only the toast, while a list of
     * three versions is handed whole to a fresh adapter.
     */
    public static final void updateVersionTags(UpdatePadAppFragment fragment, List versions) {
        if (fragment == null) {
            throw null;
        } else {
            if (versions == null || versions.isEmpty()) {
                // Throws UninitializedPropertyAccessException, naming context or toastTextView, if
                // ToastHolder has not been set up.
                Intrinsics.checkNotNullParameter("未获取到app更新版本", "text");
                Context context = ToastHolder.appContext;
                if (context != null) {
                    Toast makeText = Toast.makeText(context, "未获取到app更新版本", Toast.LENGTH_SHORT);
                    makeText.setGravity(Gravity.CENTER, 0, 0);
                    TextView textView = ToastHolder.toastTextView;
                    if (textView != null) {
                        textView.setText("未获取到app更新版本");
                        Intrinsics.checkNotNullExpressionValue(makeText, "toast");
                        TextView textView2 = ToastHolder.toastTextView;
                        if (textView2 != null) {
                            makeText.setView(textView2);
                            makeText.show();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
            } else {
                ((TagLayout) fragment._$_findCachedViewById(R.id.tag_version)).setAdapter(new OtaVersionAdapter(fragment, versions));
            }
        }
    }
}
