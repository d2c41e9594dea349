/*
 * Shows the clean-control dialog pinned near the top of the screen, with a close button and the
 * pause-clean and skip-clean buttons. The constructor sets up a RobotViewModel lazy whose store
 * comes from this fragment itself, through FragmentProvider and ViewModelStoreProvider. Its
 * factory is a RobotViewModelFactory built by the shared ViewModelFactoryProvider. Views are found
 * by id through findCachedView, whose map is cleared in onDestroyView so a new view is not served
 * entries from the old one.
 */
package com.robot.appa.robot.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.robot.appa.R;
import com.robot.appa.robot.viewmodel.RobotViewModel;

import app.util2.ChartViewUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * 控制清扫任务窗口.
 */
public final class ControlTaskDialogFragment extends DialogFragment {

  public HashMap viewCache;

  @Override public void onDestroyView() {
    super.onDestroyView();
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override public void onResume() {
    WindowManager.LayoutParams layoutParams;
    Window window;
    super.onResume();
    Dialog dialog = getDialog();
    if (dialog != null && (window = dialog.getWindow()) != null) {
      layoutParams = window.getAttributes();
    } else {
      layoutParams = null;
    }
    if (layoutParams != null) {
      // Gravity value 48 is Gravity.TOP, so the dialog sits at the top and the y set below is its
      // offset from the top edge.
      layoutParams.gravity = 48;
    }
    if (layoutParams != null) {
      Context requireContext = requireContext();
      Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
      // Example: at density 3.0, 56 * 3.0 + 0.5 = 168.5, which the cast truncates to 168 pixels;
      // the +0.5 rounds to the nearest pixel.
      Resources resources = requireContext.getResources();
      // 56dp 换算为像素
      layoutParams.y = (int) (((float) 56) * resources.getDisplayMetrics().density + 0.5f);
    }
    Dialog dialog2 = getDialog();
    if (dialog2 != null) {
      Window window2 = dialog2.getWindow();
      if (window2 != null) {
        // Writes the edited attributes back so the gravity and offset take effect; with no dialog
        // window nothing is applied.
        window2.setAttributes(layoutParams);
      }
    }
  }

  public ControlTaskDialogFragment() {
    ViewModelFactoryProvider factoryProducer = ViewModelFactoryProvider.instance;
    FragmentProvider ownerProducer = new FragmentProvider(this);
    FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RobotViewModel.class),
        new ViewModelStoreProvider(ownerProducer), factoryProducer);
  }

  /**
   * Returns the view with this id from the fragment's current view and memoizes it in viewCache;
   * returns null when there is no view, and an id that was not found is looked up again on the
   * next call.
   */
  public View findCachedView(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(i);
    if (view == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      this.viewCache.put(i, view);
    }
    return view;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Style 2 is DialogFragment.STYLE_NO_FRAME, combined with the short-animation dialog theme.
    setStyle(2, R.style.ShortAnimationDialog);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // Inflates the dialog layout without attaching it to the container, which is how a fragment
    // view has to be returned.
    return ChartViewUtils.inflateView(layoutInflater, "inflater", R.layout.robot_control_dialog, viewGroup, false,
        "inflater.inflate(R.layou\u2026dialog, container, false)");
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    ((ImageView) findCachedView(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View clicked) {
        ControlTaskDialogFragment.this.dismiss();
      }
    });
    ((TextView) findCachedView(R.id.tv_pause_clean)).setOnClickListener(CleanActionClickListener.PAUSE_CLEAN);
    ((TextView) findCachedView(R.id.tv_skip_clean)).setOnClickListener(CleanActionClickListener.SKIP_CLEAN);
  }
}
