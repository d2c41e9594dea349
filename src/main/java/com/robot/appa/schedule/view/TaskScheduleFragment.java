/*
 * Shows a project's task schedule as a list of SOP details and keeps the parent's empty-state
 * image in step with sync status. Data arrives through the sopList of a TaskScheduleViewModel held
 * in the grandparent fragment's store. The observer set in onActivityCreated flattens each
 * response's robot SOP details into sopDetails, the list the SopAdapter was built with, then
 * toggles the list and empty views and stops the refresh spinner. Pull-to-refresh re-queries by
 * projectId, and item clicks either show a no-permission toast or navigate to the detail screen.
 * The view is inflated once and reused, while looked-up views are cached per view and cleared in
 * onDestroyView.
 */
package com.robot.appa.schedule.view;

import android.content.Context;
import android.os.Bundle;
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.R;
import com.robot.appa.common.support.SingleLiveData;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.network.http.net.DataState;
import com.robot.appa.project.viewmodel.ProjectViewModel;
import com.robot.appa.schedule.adapter.SopAdapter;
import com.robot.appa.schedule.bean.RobotSopDetail;
import com.robot.appa.schedule.bean.ScheduleResponse;
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel;
import com.robot.appa.widget.MySwipeRefreshLayout;

import app.robot.core.common.listener.OnItemClickListener;
import app.chart.AppConfig;
import app.chart.Role;
import kotlin.LazyKt;
import app.schedule.adapter.TaskProjectObserver;
import app.util.ToastHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TaskScheduleFragment extends Fragment {
   /**
    * Map from view id to the view found in the current root; it is filled lazily by
    * _$_findCachedViewById and cleared when the view is destroyed.
    */
   public HashMap _$_findViewCache;
   /**
    * Layout inflated on the first onCreateView and returned again on later calls, so the same
    * hierarchy is reused when the view is recreated.
    */
   public View contentView;
   /**
    * Read when a refresh runs and when an item is clicked; it is public and is not assigned within
    * this class, so it stays 0 unless set from outside.
    */
   public long projectId;
   public final Lazy projectViewModel$delegate;
   public final Lazy scheduleViewModel$delegate;
   /**
    * Flattened SOP details from the latest successful response; the adapter is constructed with
    * this same list, and click positions index into it.
    */
   public final List<RobotSopDetail> sopDetails;
   public final Lazy sopAdapter$delegate;
   public final Lazy emptyImageView$delegate;

   public TaskScheduleFragment() {
      super();
      // The schedule view model is resolved from the store of this fragment's parent's parent, so
      // fragments under that ancestor share one instance; resolution is lazy, so the ancestors
      // only need to exist on first access.
      TaskScheduleFragment.ParentFragmentSupplier parentSupplier = new TaskScheduleFragment.ParentFragmentSupplier();
      TaskScheduleViewModelFactorySupplier scheduleFactorySupplier = TaskScheduleViewModelFactorySupplier.INSTANCE;
      this.scheduleViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TaskScheduleViewModel.class), (Function0)(new ViewModelStoreSupplier(1, parentSupplier)), scheduleFactorySupplier);
      Function0 projectFactorySupplier = ProjectViewModelFactorySupplier.INSTANCE;
      Function0 factoryProducer;
      // The factory producer falls back to DefaultFactorySupplier only if the supplier instance is
      // null.
      if (projectFactorySupplier != null) {
         factoryProducer = projectFactorySupplier;
      } else {
         factoryProducer = (Function0)(new DefaultFactorySupplier(this));
      }

      // Mode 0 scopes ProjectViewModel to the host activity's store.
      this.projectViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProjectViewModel.class), (Function0)(new ViewModelStoreSupplier(0, this)), factoryProducer);
      this.emptyImageView$delegate = LazyKt.lazy((Function0)(new TaskScheduleFragment.EmptyImageViewSupplier()));
      this.sopDetails = (List)(new ArrayList());
      // Adapter creation is deferred because it calls requireContext(), which fails before the
      // fragment is attached.
      this.sopAdapter$delegate = LazyKt.lazy((Function0)(new TaskScheduleFragment.SopAdapterSupplier()));
   }

   /**
    * Runs a fresh EmptyImageViewSupplier on every call rather than reading the lazy field, so the
    * parent's iv_empty view is looked up each time; the result is null when the parent has no view
    * or no such child.
    */
   public final ImageView getEmptyImageView() {
      Lazy lazy = this.emptyImageView$delegate;
      return new TaskScheduleFragment.EmptyImageViewSupplier().invoke();
   }

   /**
    * The first call builds the adapter over sopDetails; later calls return the same instance.
    */
   public final SopAdapter getSopAdapter() {
      Lazy lazy = this.sopAdapter$delegate;
      return (SopAdapter)lazy.getValue();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      SingleLiveData sopList = ((TaskScheduleViewModel)this.scheduleViewModel$delegate.getValue()).sopList;
      LifecycleOwner owner = this.getViewLifecycleOwner();
      Intrinsics.checkExpressionValueIsNotNull(owner, "viewLifecycleOwner");
      sopList.observe(owner, (Observer)(new Observer() {
         @Override
         public final void onChanged(Object value) {
            BaseResp resp = (BaseResp)value;
            // Only a success whose data collection is non-empty fills the list; any other state,
            // or a success with null or empty data, falls through to the empty-state branch below.
            if (resp.getDataState() == DataState.STATE_SUCCESS) {
               Collection data = (Collection)resp.getData();
               boolean dataEmpty;
               if (data != null && !data.isEmpty()) {
                  dataEmpty = false;
               } else {
                  dataEmpty = true;
               }

               if (!dataEmpty) {
                  LinearLayout emptyLayout = (LinearLayout)TaskScheduleFragment.this._$_findCachedViewById(R.id.ll_empty_data);
                  Intrinsics.checkExpressionValueIsNotNull(emptyLayout, "ll_empty_data");
                  emptyLayout.setVisibility(View.GONE);
                  RecyclerView recyclerView = (RecyclerView)TaskScheduleFragment.this._$_findCachedViewById(R.id.rv_sop);
                  Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_sop");
                  recyclerView.setVisibility(View.VISIBLE);
                  // Clearing before refilling stops repeated emissions from appending duplicates.
                  TaskScheduleFragment.this.sopDetails.clear();
                  List responses = (List)resp.getData();
                  if (responses != null) {
                     // Responses whose robotSopDetail list is null or empty add nothing; for
                     // example, responses with 3, 0 and 2 details yield 5 entries, in response
                     // order.
                     for (ScheduleResponse response : (Iterable<ScheduleResponse>)responses) {
                        Collection details = (Collection)response.getRobotSopDetail();
                        boolean detailsEmpty;
                        if (details != null && !details.isEmpty()) {
                           detailsEmpty = false;
                        } else {
                           detailsEmpty = true;
                        }

                        if (!detailsEmpty) {
                           TaskScheduleFragment.this.sopDetails.addAll((Collection)response.getRobotSopDetail());
                        }
                     }
                  }

                  // The adapter receives the same list instance it was built with.
                  TaskScheduleFragment.this.getSopAdapter().updateData(TaskScheduleFragment.this.sopDetails);
                  TaskScheduleFragment fragment = TaskScheduleFragment.this;
                  Object responseData = resp.getData();
                  if (responseData == null) {
                     Intrinsics.throwNpe();
                  }

                  // synced unless some locally stored schedule is still waiting to be synced
                  boolean allSync = true;
                  for (ScheduleResponse response : (List<ScheduleResponse>)responseData) {
                     // Example: responses [local, synced] and [local, unsynced] leave the flag
                     // false; a non-local response never changes it, so a list holding only server
                     // responses counts as synced.
                     if (response.getLocalFlag() && !response.getAllDataSyncStatus()) {
                        allSync = false;
                     }
                  }

                  ImageView emptyImage = fragment.getEmptyImageView();
                  // Each sync state maps to its own image resource; if the parent offers no image
                  // view, only the spinner is stopped.
                  if (allSync) {
                     if (emptyImage == null) {
                        SwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout)TaskScheduleFragment.this._$_findCachedViewById(R.id.refresh_task_sop);
                        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refresh_task_sop");
                        refreshLayout.setRefreshing(false);
                        return;
                     }

                     emptyImage.setImageResource(2131231011);
                  } else {
                     if (emptyImage == null) {
                        SwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout)TaskScheduleFragment.this._$_findCachedViewById(R.id.refresh_task_sop);
                        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refresh_task_sop");
                        refreshLayout.setRefreshing(false);
                        return;
                     }

                     emptyImage.setImageResource(2131231010);
                  }

                  // Every exit of the observer stops the refresh spinner, whether or not the image
                  // was updated.
                  SwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout)TaskScheduleFragment.this._$_findCachedViewById(R.id.refresh_task_sop);
                  Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refresh_task_sop");
                  refreshLayout.setRefreshing(false);
                  return;
               }
            }

            // Empty or failed results clear the list, show the empty layout instead of the
            // recycler, and use the same image as the unsynced case.
            TaskScheduleFragment.this.sopDetails.clear();
            LinearLayout emptyLayout = (LinearLayout)TaskScheduleFragment.this._$_findCachedViewById(R.id.ll_empty_data);
            Intrinsics.checkExpressionValueIsNotNull(emptyLayout, "ll_empty_data");
            emptyLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView)TaskScheduleFragment.this._$_findCachedViewById(R.id.rv_sop);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_sop");
            recyclerView.setVisibility(View.GONE);
            ImageView emptyImage = TaskScheduleFragment.this.getEmptyImageView();
            if (emptyImage != null) {
               emptyImage.setImageResource(2131231010);
            }

            SwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout)TaskScheduleFragment.this._$_findCachedViewById(R.id.refresh_task_sop);
            Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refresh_task_sop");
            refreshLayout.setRefreshing(false);
         }
      }));
   }

   /**
    * Stops the spinner, then empties the view cache so lookups after the view is recreated search
    * the new hierarchy instead of returning views from the destroyed one.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      SwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout)this._$_findCachedViewById(R.id.refresh_task_sop);
      Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refresh_task_sop");
      refreshLayout.setRefreshing(false);
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      ProjectViewModel projectViewModel = (ProjectViewModel)this.projectViewModel$delegate.getValue();
      LifecycleOwner owner = this.getViewLifecycleOwner();
      // TaskProjectObserver is given this fragment and receives projectInfo updates against the
      // view lifecycle.
      Observer observer = new TaskProjectObserver<>(this);
      projectViewModel.projectInfo.observe(owner, observer);
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_sop);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_sop");
      // The adapter and the refresh handler are wired here, before any sopList result reaches the
      // observer registered in onActivityCreated.
      recyclerView.setAdapter(this.getSopAdapter());
      ((MySwipeRefreshLayout)this._$_findCachedViewById(R.id.refresh_task_sop)).setColorSchemeColors(ContextCompat.getColor(this.requireContext(), 2131099722));
      ((MySwipeRefreshLayout)this._$_findCachedViewById(R.id.refresh_task_sop)).setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)(new SwipeRefreshLayout.OnRefreshListener() {
         // A refresh re-queries with the current projectId; the result comes back through the
         // sopList observer, which stops the spinner.
         @Override
         public final void onRefresh() {
            ((TaskScheduleViewModel)TaskScheduleFragment.this.scheduleViewModel$delegate.getValue()).querySopByProjectId(TaskScheduleFragment.this.projectId);
         }
      }));
      // Clicks are gated by role: ROLE_NORMAL gets a centred no-permission toast, and other roles
      // open the detail screen in update mode.
      this.getSopAdapter().setOnItemClickListener((OnItemClickListener)(new OnItemClickListener() {
         @Override
         public void onItemClick(View itemView, int position) {
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            if (AppConfig.currentRole == Role.ROLE_NORMAL) {
               String text = TaskScheduleFragment.this.getString(R.string.toast_no_permission_view);
               Intrinsics.checkExpressionValueIsNotNull(text, "getString(R.string.toast_no_permission_view)");
               Intrinsics.checkParameterIsNotNull(text, "text");
               // The toast needs ToastHolder.context and ToastHolder.toastTextView to be set; if
               // either is null, an UninitializedPropertyAccessException is thrown instead.
               Context context = ToastHolder.context;
               if (context != null) {
                  Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                  toast.setGravity(Gravity.CENTER, 0, 0);
                  TextView toastTextView = ToastHolder.toastTextView;
                  if (toastTextView != null) {
                     toastTextView.setText((CharSequence)text);
                     Intrinsics.checkExpressionValueIsNotNull(toast, "toast");
                     toastTextView = ToastHolder.toastTextView;
                     if (toastTextView != null) {
                        toast.setView((View)toastTextView);
                        toast.show();
                        return;
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                        throw (RuntimeException)null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                     throw (RuntimeException)null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("context");
                  throw (RuntimeException)null;
               }
            } else if (!TaskScheduleFragment.this.sopDetails.isEmpty()) {
               Bundle bundle = new Bundle();
               bundle.putLong("project_id", TaskScheduleFragment.this.projectId);
               bundle.putString("schedule_type", "update");
               bundle.putParcelable("task_schedule", TaskScheduleFragment.this.sopDetails.get(position));
               Navigation.findNavController((RecyclerView)TaskScheduleFragment.this._$_findCachedViewById(R.id.rv_sop)).navigate(R.id.action_schedule_detail, bundle);
            }

         }
      }));
   }

   /**
    * Inflates the layout once without attaching it to the container, and returns that same view on
    * every later call.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      View view = this.contentView;
      if (this.contentView == null) {
         View inflated = inflater.inflate(2131558532, container, false);
         this.contentView = inflated;
         Intrinsics.checkExpressionValueIsNotNull(inflated, "inflater.inflate(R.layou…also { contentView = it }");
         view = inflated;
      }

      return view;
   }

   /**
    * Returns the view for the id from the cache or, on a miss, searches the current root and
    * caches the result; it returns null when the fragment has no view. A miss that finds nothing
    * stores null, so the next call searches again.
    */
   public View _$_findCachedViewById(int viewId) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(viewId);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   /**
    * Finds iv_empty in the parent fragment's view; requireParentFragment throws
    * IllegalStateException when this fragment has no parent.
    */
   final class EmptyImageViewSupplier extends Lambda implements Function0 {
      @Override
      public final ImageView invoke() {
         Fragment parent = TaskScheduleFragment.this.requireParentFragment();
         Intrinsics.checkExpressionValueIsNotNull(parent, "requireParentFragment()");
         View parentView = parent.getView();
         if (parentView != null) {
            parentView = parentView.findViewById(R.id.iv_empty);
            if (parentView != null) {
               return (ImageView)parentView;
            }
         }

         return null;
      }

      EmptyImageViewSupplier() {
         super(0);
      }
   }

   /**
    * Builds the adapter with the attached context and the shared sopDetails list.
    */
   final class SopAdapterSupplier extends Lambda implements Function0 {
      @Override
      public final SopAdapter invoke() {
         Context context = TaskScheduleFragment.this.requireContext();
         Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
         return new SopAdapter(context, TaskScheduleFragment.this.sopDetails);
      }

      SopAdapterSupplier() {
         super(0);
      }
   }

   /**
    * Returns the parent's parent, the owner whose store holds TaskScheduleViewModel; either
    * requireParentFragment call throws IllegalStateException if that level is missing, so this
    * fragment must sit two levels deep.
    */
   final class ParentFragmentSupplier extends Lambda implements Function0 {
      @Override
      public final Fragment invoke() {
         Fragment parent = TaskScheduleFragment.this.requireParentFragment().requireParentFragment();
         Intrinsics.checkExpressionValueIsNotNull(parent, "requireParentFragment().requireParentFragment()");
         return parent;
      }

      ParentFragmentSupplier() {
         super(0);
      }
   }
}
