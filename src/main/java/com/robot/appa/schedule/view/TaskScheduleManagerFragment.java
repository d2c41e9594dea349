/*
 * Hosts the two schedule tabs, task and non-task, in a ViewPager2 with a TabLayout, and wires the
 * back and add-schedule buttons. The page fragments come from one lazily built array that both the
 * pager adapter and the tab labeller read. Because the layout is inflated once and reused, the
 * adapter is only installed the first time a view is created. A TabLayoutMediator is attached in
 * onViewCreated and detached in onDestroyView. After a fast-click guard and a role check, the add
 * button opens the detail destination for the current tab, passing the project id from the
 * arguments and the add type.
 */
package com.robot.appa.schedule.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;

import app.chart.AppConfig;
import app.chart.Role;
import kotlin.LazyKt;
import app.util.FastClickGuard;
import app.util.ToastHolder;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TaskScheduleManagerFragment extends BaseFragment {
   /**
    * View-id cache for _$_findCachedViewById, emptied in onDestroyView and in
    * _$_clearFindViewByIdCache.
    */
   public HashMap _$_findViewCache;
   /**
    * Layout kept across view recreation; the pager inside it keeps its adapter.
    */
   public View contentView;
   public final Lazy tabTitles$delegate;
   public final Lazy projectId$delegate;
   public final Lazy fragments$delegate;
   /**
    * Mediator for the current view; it is null while no view exists.
    */
   private TabLayoutMediator tabMediator;

   public TaskScheduleManagerFragment() {
      super();
      // The array is created once, so the pager always receives the same two fragment instances.
      this.fragments$delegate = LazyKt.lazy((Function0)FragmentListFactory.INSTANCE);
      this.tabTitles$delegate = LazyKt.lazy((Function0)(new TaskScheduleManagerFragment.TabTitlesSupplier()));
      this.projectId$delegate = LazyKt.lazy((Function0)(new TaskScheduleManagerFragment.ProjectIdSupplier()));
   }

   /**
    * Static accessor the anonymous adapter and tab strategy use to reach the lazy array.
    */
   public static final Fragment[] getFragments(TaskScheduleManagerFragment fragment) {
      return (Fragment[])fragment.fragments$delegate.getValue();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      ViewPager2 pager = (ViewPager2)this._$_findCachedViewById(R.id.vp_schedule);
      Intrinsics.checkExpressionValueIsNotNull(pager, "vp_schedule");
      // Because the layout is reused, the pager already has its adapter when the view is
      // recreated, and setting it again is skipped.
      if (pager.getAdapter() == null) {
         ViewPager2 schedulePager = (ViewPager2)this._$_findCachedViewById(R.id.vp_schedule);
         Intrinsics.checkExpressionValueIsNotNull(schedulePager, "vp_schedule");
         schedulePager.setSaveEnabled(false);
         schedulePager = (ViewPager2)this._$_findCachedViewById(R.id.vp_schedule);
         Intrinsics.checkExpressionValueIsNotNull(schedulePager, "vp_schedule");
         // The offscreen limit equals the page count, 2, so both pages stay created while the user
         // switches tabs.
         schedulePager.setOffscreenPageLimit(((Fragment[])this.fragments$delegate.getValue()).length);
         schedulePager = (ViewPager2)this._$_findCachedViewById(R.id.vp_schedule);
         Intrinsics.checkExpressionValueIsNotNull(schedulePager, "vp_schedule");
         schedulePager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
               // Returns the cached instance rather than a new fragment, so position 0 is always
               // the task list and position 1 the non-task list.
               return TaskScheduleManagerFragment.getFragments(TaskScheduleManagerFragment.this)[position];
            }

            @Override
            public int getItemCount() {
               return TaskScheduleManagerFragment.getFragments(TaskScheduleManagerFragment.this).length;
            }
         });
      }

      // Titles come from a string array resource; the position check skips the label lookup for
      // any index past the fragment count.
      this.tabMediator = new TabLayoutMediator((TabLayout)this._$_findCachedViewById(R.id.tabs_schedule), (ViewPager2)this._$_findCachedViewById(R.id.vp_schedule), (TabLayoutMediator.TabConfigurationStrategy)(new TabLayoutMediator.TabConfigurationStrategy() {
         @Override
         public final void onConfigureTab(TabLayout.Tab tab, int position) {
            Intrinsics.checkParameterIsNotNull(tab, "tab");
            if (position < TaskScheduleManagerFragment.getFragments(TaskScheduleManagerFragment.this).length) {
               tab.setText((CharSequence)((String[])TaskScheduleManagerFragment.this.tabTitles$delegate.getValue())[position]);
            }

         }
      }));
      // Attaching runs the strategy for each page and keeps the tabs and pager in sync until it is
      // detached in onDestroyView.
      this.tabMediator.attach();
      ((ImageView)this._$_findCachedViewById(R.id.iv_back)).setOnClickListener((View.OnClickListener)NavigateUpClickListener.INSTANCE);
      ((ImageView)this._$_findCachedViewById(R.id.iv_add_sop)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Taps that FastClickGuard reports as too fast are ignored.
            FastClickGuard guard = FastClickGuard.instance;
            if (!FastClickGuard.isFastClick()) {
               // ROLE_NORMAL users get a centred no-permission toast; this needs
               // ToastHolder.context and toastTextView to be set, otherwise an
               // UninitializedPropertyAccessException is thrown.
               if (AppConfig.currentRole == Role.ROLE_NORMAL) {
                  String text = TaskScheduleManagerFragment.this.getString(R.string.toast_no_permission);
                  Intrinsics.checkExpressionValueIsNotNull(text, "getString(R.string.toast_no_permission)");
                  Intrinsics.checkParameterIsNotNull(text, "text");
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
               } else {
                  Bundle bundle = new Bundle();
                  // The project id comes from this fragment's arguments, read once by the lazy,
                  // and is 0 when absent.
                  bundle.putLong("project_id", ((Number)TaskScheduleManagerFragment.this.projectId$delegate.getValue()).longValue());
                  bundle.putString("schedule_type", "add");
                  ViewPager2 schedulePager = (ViewPager2)TaskScheduleManagerFragment.this._$_findCachedViewById(R.id.vp_schedule);
                  Intrinsics.checkExpressionValueIsNotNull(schedulePager, "vp_schedule");
                  int currentItem = schedulePager.getCurrentItem();
                  // Tab 0 opens the task detail destination and tab 1 the non-task detail
                  // destination; any other index does nothing.
                  if (currentItem == 0) {
                     Navigation.findNavController(it).navigate(R.id.action_schedule_detail, bundle);
                  } else {
                     schedulePager = (ViewPager2)TaskScheduleManagerFragment.this._$_findCachedViewById(R.id.vp_schedule);
                     Intrinsics.checkExpressionValueIsNotNull(schedulePager, "vp_schedule");
                     if (schedulePager.getCurrentItem() == 1) {
                        Navigation.findNavController(it).navigate(R.id.action_non_task_detail, bundle);
                     }
                  }

               }
            }
         }
      }));
   }

   /**
    * Inflates once without attaching to the container, and returns the stored view on later calls.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      View view;
      if (this.contentView != null) {
         view = this.contentView;
      } else {
         View inflated = inflater.inflate(2131558534, container, false);
         this.contentView = inflated;
         Intrinsics.checkExpressionValueIsNotNull(inflated, "inflater.inflate(R.layou…also { contentView = it }");
         view = inflated;
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      // The mediator is detached and dropped here, and the next onViewCreated builds a fresh one,
      // so only the current view's mediator stays attached.
      if (this.tabMediator != null) {
         this.tabMediator.detach();
         this.tabMediator = null;
      }
      super.onDestroyView();
      // Clearing the cache makes lookups for the next view search the new hierarchy.
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   @Override
   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   /**
    * Same lookup as in TaskScheduleFragment: a cache hit, else a search of the current root, else
    * null when there is no view.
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
    * Loads the tab labels from a string array resource; this needs the fragment to be attached,
    * which holds when the mediator first asks for a title.
    */
   final class TabTitlesSupplier extends Lambda<String[]> implements Function0<String[]> {
      @Override
      public String[] invoke() {
         return TaskScheduleManagerFragment.this.getResources().getStringArray(2130903048);
      }

      TabTitlesSupplier() {
         super(0);
      }
   }

   /**
    * Returns the project_id argument boxed as a Long; Bundle.getLong yields 0 for a missing key,
    * and missing arguments also give 0.
    */
   final class ProjectIdSupplier extends Lambda implements Function0 {
      @Override
      public Object invoke() {
         Bundle arguments = TaskScheduleManagerFragment.this.getArguments();
         return arguments != null ? arguments.getLong("project_id") : 0L;
      }

      ProjectIdSupplier() {
         super(0);
      }
   }
}
