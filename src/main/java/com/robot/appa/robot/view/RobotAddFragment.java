/*
 * Screen where the user types a robot serial number and adds that robot to a project for a user.
 * The project and user ids are read lazily from the fragment arguments, and the RobotViewModel is
 * obtained through the activity's store. onViewCreated wires the back, clear and save controls.
 * Save runs addRobot, which shows a loading dialog and launches the request. The operationResult
 * observer registered in onActivityCreated then dismisses the dialog, shows a toast and, on
 * success, navigates up. Views are looked up through findCachedView, whose map is cleared when the
 * view is destroyed so that a recreated view is looked up afresh.
 */
package com.robot.appa.robot.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.Navigation;

import app.robot.action.AddRobotToProjectCoroutineKt;
import app.util.ToastHolder;
import app.util2.ChartViewUtils;

import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.robot.viewmodel.RobotViewModel;
import com.robot.appa.widget.LoadingDialog;

import kotlin.LazyKt;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Dispatchers;

public final class RobotAddFragment extends BaseFragment {
    /**
     * Read on the first getValue and then cached, so later argument changes are not seen. It is 0
     * when there are no arguments or no "project_id" key.
     */
    public final Lazy projectId = LazyKt.lazy(new ArgumentLongProvider(0, this));

    /**
     * Same as projectId, but for the "user_id" argument. Both are first read when addRobot sends a
     * request.
     */
    public final Lazy userId = LazyKt.lazy(new ArgumentLongProvider(1, this));

    /**
     * The store comes from the activity, so fragments of the same activity share one
     * RobotViewModel and its operationResult. The activity's default factory is used only when
     * ViewModelFactoryProvider.instance is null.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RobotViewModel.class), new ActivityViewModelStoreProvider(this), ViewModelFactoryProvider.instance == null ? new ActivityViewModelFactoryProvider(this) : ViewModelFactoryProvider.instance);

    /**
     * Built on the first getValue with requireContext(), so the first show or dismiss must happen
     * while the fragment is attached. The same dialog is then reused for every request.
     */
    public final Lazy loadingDialog = LazyKt.lazy(new LoadingDialogFactory());

    /**
     * Maps a view id to the View found in the current view hierarchy. It is created on the first
     * findCachedView call and emptied when the view is destroyed.
     */
    public HashMap viewCache;

    /**
     * An empty serial number only shows a toast and sends nothing. Otherwise the loading dialog is
     * shown before the request starts, and the operationResult observer dismisses it.
     */
    public static final void addRobot(RobotAddFragment fragment) {
        // Reads the serial field through the view cache, so the fragment's view must exist. This
        // is the case when it runs from the save button's ClickDispatcher.
        String robotSn = ChartViewUtils.getTextString((EditText) fragment.findCachedView(R.id.edt_robot_sn), "edt_robot_sn");
        // TextUtils.isEmpty treats both null and "" as empty. A serial made only of spaces is not
        // empty and is sent.
        if (TextUtils.isEmpty(robotSn)) {
            String string = fragment.getString(R.string.robot_tx_input_sn);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.robot_tx_input_sn)");
            Intrinsics.checkNotNullParameter(string, "text");
            // ToastHolder.appContext and toastTextView must be set before any toast here, or an
            // UninitializedPropertyAccessException is thrown.
            Context context = ToastHolder.appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            TextView textView = ToastHolder.toastTextView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                throw null;
            }
            // The shared toastTextView gets the text and then becomes the toast's view, so the
            // toast shows that TextView in place of the default layout.
            textView.setText(string);
            Intrinsics.checkNotNullExpressionValue(toast, "toast");
            TextView textView2 = ToastHolder.toastTextView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                throw null;
            }
            toast.setView(textView2);
            toast.show();
        } else {
            ((LoadingDialog) fragment.loadingDialog.getValue()).show();
            // The view model is the instance from the activity's store, so its result lands in the
            // operationResult that this fragment observes.
            RobotViewModel viewModel = (RobotViewModel) fragment.viewModel.getValue();
            long projectId = ((Number) fragment.projectId.getValue()).longValue();
            long userId = ((Number) fragment.userId.getValue()).longValue();
            if (viewModel == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(robotSn, "robotSn");
            // Only launches the request and does not wait for it. The outcome is handled by the
            // observer on operationResult.
            AddRobotToProjectCoroutineKt.launchAddRobotToProject(viewModel, projectId, robotSn, userId);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and a recreated view registers its own.
        SingleLiveData operationResult = ((RobotViewModel) this.viewModel.getValue()).operationResult;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // A result left from an earlier request, held when this view is created, is not handled.
        final Object staleResult = operationResult.getValue();
        // LiveData hands its current value to a new observer once it becomes active, which is why
        // staleResult is captured before observing.
        operationResult.observe(viewLifecycleOwner, new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                // This is a reference comparison. Only the very object held at registration is
                // skipped, so a later result is handled even if its content is equal.
                if (obj == staleResult) return;
                BaseResp baseResp = (BaseResp) obj;
                ((LoadingDialog) RobotAddFragment.this.loadingDialog.getValue()).dismiss();
                // The dialog is dismissed for every handled result. A null state, or a state other
                // than 2, 5 or 6, then shows nothing and stays on this screen.
                DataState dataState = baseResp.getDataState();
                if (dataState != null) {
                    int ordinal = dataState.ordinal();
                    // ordinal 2 is the success state, 5 and 6 are the failure states
                    if (ordinal != 2) {
                        if (ordinal == 5 || ordinal == 6) {
                            RobotAddFragment robotAddFragment = RobotAddFragment.this;
                            String message = baseResp.getMessage();
                            // The response message is preferred. The generic failure text is used
                            // only when the message is null, so an empty message still shows an
                            // empty toast.
                            if (message == null) {
                                message = robotAddFragment.getString(R.string.toast_add_robot_fail);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_add_robot_fail)");
                            }
                            Intrinsics.checkNotNullParameter(message, "text");
                            Context context = ToastHolder.appContext;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            TextView textView = ToastHolder.toastTextView;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                                throw null;
                            }
                            textView.setText(message);
                            Intrinsics.checkNotNullExpressionValue(toast, "toast");
                            TextView textView2 = ToastHolder.toastTextView;
                            if (textView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                                throw null;
                            }
                            toast.setView(textView2);
                            toast.show();
                            return;
                        }
                        return;
                    }
                    String string = RobotAddFragment.this.getString(R.string.toast_add_robot_success);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_add_robot_success)");
                    Intrinsics.checkNotNullParameter(string, "text");
                    Context context2 = ToastHolder.appContext;
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    Toast toast2 = Toast.makeText(context2, string, Toast.LENGTH_SHORT);
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    TextView textView3 = ToastHolder.toastTextView;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                        throw null;
                    }
                    textView3.setText(string);
                    Intrinsics.checkNotNullExpressionValue(toast2, "toast");
                    TextView textView4 = ToastHolder.toastTextView;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                        throw null;
                    }
                    toast2.setView(textView4);
                    toast2.show();
                    // The nav controller is found from the save button's view, so that view must
                    // still be attached inside a navigation host. navigateUp returns to the
                    // previous destination.
                    Navigation.findNavController((TextView) RobotAddFragment.this.findCachedView(R.id.tv_save)).navigateUp();
                }
            }
        });
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the cached views belong to the destroyed hierarchy. Without this,
        // findCachedView would keep returning the old views after the view is recreated.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lazy initializer for loadingDialog. As an inner class, it reads the enclosing fragment's
     * context at the moment of the first getValue.
     */
    public final class LoadingDialogFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            Context context = RobotAddFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            return new LoadingDialog(context, 10000L);
        }

        public LoadingDialogFactory() {
            super(0);
        }
    }

    @Override // com.robot.appa.common.base.BaseFragment
    public void onDestroyCleanup() {
        // Empties the same cache as onDestroyView through the BaseFragment hook. Clearing an
        // already empty map changes nothing.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view with id i and searches getView() only on a cache miss. With no view yet, it
     * returns null and caches nothing. Example: the first call for R.id.tv_save runs findViewById
     * and stores the result, and later calls return the stored View until the cache is cleared.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null findViewById result is stored too, but the get above treats it as a miss, so
            // such ids are searched again on every call.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view becomes getView(), which is the hierarchy that findCachedView
        // searches.
        return ChartViewUtils.inflateView(inflater, "inflater", 2131558481, container, false, "inflater.inflate(R.layou…_robot, container, false)");
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Runs after onCreateView, so findCachedView can find these views. An id missing from the
        // layout would make the cast value null and the setter call throw a NullPointerException.
        // Index 0 goes to the delete icon and index 1 to save, and the serial field starts empty
        // each time the view is created.
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(NavigateUpClickListener.instance);
        ((ImageView) findCachedView(R.id.iv_delete)).setOnClickListener(new ClickDispatcher(0, this));
        ((TextView) findCachedView(R.id.tv_save)).setOnClickListener(new ClickDispatcher(1, this));
        ((EditText) findCachedView(R.id.edt_robot_sn)).setText("");
    }
}
