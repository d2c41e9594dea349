/*
 * Screen for renaming a robot: it fills an edit field with the current nickname, wires back, clear
 * and save buttons, and reacts to the rename result. The four arguments, the loading dialog and
 * the shared RobotViewModel are all lazy, so none is read before first use. The save click shows
 * the loading dialog and starts the request; the operationResult observer registered in
 * onActivityCreated dismisses it and toasts, and on success posts the new name on the
 * update_robot_name bus and navigates up. Views are found through a per-view cache cleared in
 * onDestroyView.
 */
package com.robot.appa.robot.view;

import android.content.Context;
import android.os.Bundle;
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
import androidx.navigation.Navigation;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.robot.viewmodel.RobotViewModel;
import com.robot.appa.widget.LoadingDialog;

import app.util2.ChartViewUtils;
import app.util.ToastHolder;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;

public final class RobotNameFragment extends BaseFragment {
  /**
   * Built on first use and shared by the save click, which shows it, and the result observer,
   * which dismisses it.
   */
  public final Lazy loadingDialog$delegate;
  
  public final Lazy nickname$delegate;
  
  public final Lazy robotSn$delegate;
  
  public final Lazy projectId$delegate;
  
  public final Lazy userId$delegate;
  
  public final Lazy viewModel$delegate;
  
  /**
   * Maps boxed view ids to found views; stays null until the first lookup.
   */
  public HashMap _$_findViewCache;
  
  public RobotNameFragment() {
    // Deferred because requireContext throws while the fragment is not attached to a context.
    final class LoadingDialogProvider extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        Context context = RobotNameFragment.this.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
        return new LoadingDialog(context, 10000L);
      }

      public LoadingDialogProvider() {
        super(0);
      }
    }
    this.loadingDialog$delegate = LazyKt.lazy(new LoadingDialogProvider());
    Function0 function0 = ViewModelFactoryProvider.INSTANCE;
    // The store comes from ActivityStoreProvider, and the factory is
    // ViewModelFactoryProvider.INSTANCE unless that is null, when ActivityFactoryProvider supplies
    // it.
    this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RobotViewModel.class), (Function0)new ActivityStoreProvider(this), (function0 == null) ? new ActivityFactoryProvider(this) : function0);
    // Each pair shares one supplier class and differs only in class id: strings 0 nickname and 1
    // robot_sn, longs 0 project_id and 1 user_id.
    this.nickname$delegate = LazyKt.lazy(new StringArgSupplier(0, this));
    this.robotSn$delegate = LazyKt.lazy(new StringArgSupplier(1, this));
    this.projectId$delegate = LazyKt.lazy(new LongArgSupplier(0, this));
    this.userId$delegate = LazyKt.lazy(new LongArgSupplier(1, this));
  }
  
  /**
   * The first call creates or fetches the view model; later calls return the same instance.
   */
  public final RobotViewModel getViewModel() {
    Lazy lazy = this.viewModel$delegate;
    return (RobotViewModel)lazy.getValue();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return ChartViewUtils.inflateView(inflater, "inflater", 2131558527, container, false, "inflater.inflate(R.layou\u2026t_name, container, false)");
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView, so getView is set and lookups succeed; a missing nickname leaves
    // the field empty, and the clear and save icons get ClickHandler ids 0 and 1.
    EditText editText = (EditText)_$_findCachedViewById(R.id.edt_robot_name);
    Lazy lazy = this.nickname$delegate;
    editText.setText((CharSequence)lazy.getValue());
    ((ImageView)_$_findCachedViewById(R.id.iv_back)).setOnClickListener(BackClickListener.INSTANCE);
    ((ImageView)_$_findCachedViewById(R.id.iv_delete)).setOnClickListener(new ClickHandler(0, this));
    ((TextView)_$_findCachedViewById(R.id.tv_save)).setOnClickListener(new ClickHandler(1, this));
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The observer below closes the loading dialog that the save click opened.
    SingleLiveData singleLiveData = getViewModel().operationResult;
    LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
    Intrinsics.checkExpressionValueIsNotNull(lifecycleOwner, "viewLifecycleOwner");
    // This is bound to the view lifecycle, so the observer is removed in onDestroyView and a
    // recreated view does not register a second one.
    // A result left from an earlier request, held when this view is created, is not handled.
    final Object staleResult = singleLiveData.getValue();
    singleLiveData.observe(lifecycleOwner, new Observer() {
          @Override
          public void onChanged(Object o) {
            // The comparison is by identity: only the exact object present at registration is
            // skipped, while a later equal but distinct response is handled.
            if (o == staleResult) return;
            // Every posted value is cast to BaseResp, so any other type throws ClassCastException.
            BaseResp response = (BaseResp)o;
            ((LoadingDialog)RobotNameFragment.this.loadingDialog$delegate.getValue()).dismiss();
            DataState dataState = response.getDataState();
            if (dataState == null)
              return; 
            // ordinal 2 is a successful update, 5 and 6 are failed ones
            int ordinal = dataState.ordinal();
            // Any ordinal other than 2, 5 or 6 returns without a toast, having only dismissed the
            // dialog.
            if (ordinal != 2) {
              if (ordinal == 5 || ordinal == 6) {
                String message = response.getMessage();
                if (message == null) {
                  // A null message from the response falls back to a generic failure string.
                  message = RobotNameFragment.this.getString(2131821087);
                  Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.toast_update_fail)");
                } 
                // ToastHolder.context and toastTextView must be set before any result arrives,
                // otherwise this throws UninitializedPropertyAccessException.
                Context context = ToastHolder.context;
                if (context == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("context");
                  throw null;
                } 
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView toastTextView = ToastHolder.toastTextView;
                if (toastTextView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                  throw null;
                } 
                toastTextView.setText(message);
                toastTextView = ToastHolder.toastTextView;
                if (toastTextView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                  throw null;
                } 
                // Every toast reuses the single shared ToastHolder.toastTextView as its view.
                toast.setView(toastTextView);
                toast.show();
              } 
              return;
            } 
            // The success path toasts, marks the view model as refreshing, broadcasts the new name
            // and leaves the screen, in that order.
            String text = RobotNameFragment.this.getString(2131821089);
            Intrinsics.checkExpressionValueIsNotNull(text, "getString(R.string.toast_update_success)");
            Context context = ToastHolder.context;
            if (context == null) {
              Intrinsics.throwUninitializedPropertyAccessException("context");
              throw null;
            } 
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            TextView toastTextView = ToastHolder.toastTextView;
            if (toastTextView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
              throw null;
            } 
            toastTextView.setText(text);
            toastTextView = ToastHolder.toastTextView;
            if (toastTextView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
              throw null;
            } 
            toast.setView(toastTextView);
            toast.show();
            RobotNameFragment.this.getViewModel().isRefreshing = true;
            // The posted name is read from the edit field when the result arrives, not taken from
            // the request.
            LiveEventBus.get("update_robot_name").post((String)((EditText)RobotNameFragment.this._$_findCachedViewById(R.id.edt_robot_name)).getText().toString());
            // The save button only serves as an anchor view for finding the NavController.
            Navigation.findNavController((TextView)RobotNameFragment.this._$_findCachedViewById(R.id.tv_save)).navigateUp();
          }
        });
  }
  
  @Override
  public void _$_clearFindViewByIdCache() {
    // A null cache is left alone, because _$_findCachedViewById creates the map on demand.
    HashMap hashMap = this._$_findViewCache;
    if (hashMap != null)
      hashMap.clear(); 
  }
  
  /**
   * Memoises findViewById per id. With no fragment view it returns null and caches nothing. A
   * lookup that finds nothing is stored as null, and because get then returns null again, later
   * calls search the view again.
   */
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null)
      this._$_findViewCache = new HashMap<Object, Object>(); 
    View view2 = (View)this._$_findViewCache.get(Integer.valueOf(id));
    View view1 = view2;
    if (view2 == null) {
      view2 = getView();
      if (view2 == null) {
        view1 = null;
      } else {
        View view = view2.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), view);
        view1 = view;
      } 
    } 
    return view1;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing after the view is destroyed drops references to old views, so a recreated view is
    // looked up afresh instead of returning stale entries.
    _$_clearFindViewByIdCache();
  }
}
