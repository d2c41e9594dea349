/*
 * Shows a robot's driving record screen: a title built from the nickname and serial number
 * arguments, and a two-page ViewPager2 holding a real-time video page and a recent video page. The
 * arguments, the parent's status TextView and the child fragments are each resolved lazily on
 * first use. The content view is inflated once and reused, so onViewCreated can run again on a
 * view that is already set up. It therefore guards against setting the adapter twice and against
 * registering the page callback twice. The text tabs and page swipes are kept in step by
 * PageSwitchClickListener and the page-change callback.
 */
package com.robot.appa.robot.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.robot.appa.R;

import kotlin.LazyKt;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 行车记录界面，包含实时视频与历史视频两个子页面.
 */
public final class DrivingRecordFragment extends Fragment {

  /*
   * 机器人唯一编号.
   */
  public final Lazy robotSn$delegate;

  /*
   * 机器人昵称.
   */
  public final Lazy nickname$delegate;

  /*
   * 机器人是否在线.
   */
  public final Lazy online$delegate;

  /*
   * 获得父界面里设备状态TextView.
   */
  public final Lazy statusView$delegate;

  /*
   * 获得子页面实例列表.
   */
  public final Lazy fragments$delegate;

  /**
   * 界面内容.
   */
  public View contentView;

  /**
   * Id-to-view memo used by findCachedView; it is cleared in onDestroyView, so later lookups start
   * again from getView().
   */
  public HashMap viewCache;

  /**
   * Callback currently registered on vp_video, kept so that a repeat onViewCreated can unregister
   * it before registering a new one.
   */
  private ViewPager2.OnPageChangeCallback pageChangeCallback;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Hides the parent's device-message text while this screen shows. The lazy value is computed
    // once, so it stays null if the parent had no view the first time it was read.
    TextView textView = (TextView) this.statusView$delegate.getValue();
    if (textView != null) {
      textView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    TextView textView = (TextView) findCachedView(R.id.tv_title);
    Intrinsics.checkNotNullExpressionValue(textView, "tv_title");
    // Example: nickname "Alpha" and robotSn "R1" give the title "Alpha-R1"; a missing argument
    // appears as "null".
    textView.setText(((String) this.nickname$delegate.getValue()) + "-" + ((String) this.robotSn$delegate.getValue()));
    ViewPager2 viewPager2 = (ViewPager2) findCachedView(R.id.vp_video);
    Intrinsics.checkNotNullExpressionValue(viewPager2, "vp_video");
    // The adapter is set only once because the reused content view keeps it. Saving is turned off
    // so ViewPager2 does not restore its own page state.
    if (viewPager2.getAdapter() == null) {
      ViewPager2 viewPager22 = (ViewPager2) findCachedView(R.id.vp_video);
      Intrinsics.checkNotNullExpressionValue(viewPager22, "vp_video");
      viewPager22.setSaveEnabled(false);
      ViewPager2 viewPager23 = (ViewPager2) findCachedView(R.id.vp_video);
      Intrinsics.checkNotNullExpressionValue(viewPager23, "vp_video");
      viewPager23.setAdapter(new FragmentStateAdapter(this) {
        @Override
        public int getItemCount() {
          // Always 2, the length of the lazy fragments array.
          return ((Fragment[]) DrivingRecordFragment.this.fragments$delegate.getValue()).length;
        }

        @Override
        public Fragment createFragment(int i) {
          // Position 0 is the real-time page and position 1 the recent page.
          return ((Fragment[]) DrivingRecordFragment.this.fragments$delegate.getValue())[i];
        }
      });
    }
    ((TextView) findCachedView(R.id.tv_real_time_video)).setOnClickListener(new PageSwitchClickListener(0, this));
    ((TextView) findCachedView(R.id.tv_history_video)).setOnClickListener(new PageSwitchClickListener(1, this));
    // Without this unregister, each repeat of onViewCreated would add one more callback to the
    // same ViewPager2.
    if (this.pageChangeCallback != null) {
      ((ViewPager2) findCachedView(R.id.vp_video)).unregisterOnPageChangeCallback(this.pageChangeCallback);
    }
    ((ViewPager2) findCachedView(R.id.vp_video)).registerOnPageChangeCallback(this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int i) {
        int i2;
        super.onPageSelected(i);
        // Page 0 highlights the real-time tab and grays the history tab; any other page does the
        // reverse. Example: selecting page 1 colors tv_history_video with colorAccent and
        // tv_real_time_video with colorTextGray.
        if (i == 0) {
          ((TextView) DrivingRecordFragment.this.findCachedView(R.id.tv_real_time_video)).setTextColor(ContextCompat.getColor(DrivingRecordFragment.this.requireContext(), R.color.colorAccent));
          i2 = R.id.tv_history_video;
        } else {
          ((TextView) DrivingRecordFragment.this.findCachedView(R.id.tv_history_video)).setTextColor(ContextCompat.getColor(DrivingRecordFragment.this.requireContext(), R.color.colorAccent));
          i2 = R.id.tv_real_time_video;
        }
        ((TextView) DrivingRecordFragment.this.findCachedView(i2)).setTextColor(ContextCompat.getColor(DrivingRecordFragment.this.requireContext(), R.color.colorTextGray));
      }
    });
    ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(NavigateUpClickListener.instance);
  }

  /**
   * Only declares the lazies, and none of them reads arguments or views before its first getValue,
   * so construction can happen before arguments are attached.
   */
  public DrivingRecordFragment() {
    Lazy outline17 = LazyKt.lazy(new ArgumentLoader(1, this));
    this.robotSn$delegate = outline17;
    this.online$delegate = LazyKt.lazy(new Function0<Object>() {
      @Override
      public Object invoke() {
        Bundle it = DrivingRecordFragment.this.getArguments();
        // Null when there is no arguments bundle; a missing key in an existing bundle reads as
        // false.
        return it != null ? Boolean.valueOf(it.getBoolean("online")) : null;
      }
    });
    this.nickname$delegate = LazyKt.lazy(new ArgumentLoader(0, this));
    this.statusView$delegate = LazyKt.lazy(new Function0<Object>() {
      @Override
      public Object invoke() {
        View it;
        Fragment parentFragment = DrivingRecordFragment.this.getParentFragment();
        if (!(parentFragment == null || (it = parentFragment.getView()) == null)) {
          // Null when there is no parent fragment or the parent has no view yet.
          return (TextView) it.findViewById(R.id.tv_device_message);
        }
        return null;
      }

    });
    this.fragments$delegate = LazyKt.lazy(new Function0<Fragment[]>() {
      @Override
      public Fragment[] invoke() {
        // Each child gets its own bundle holding the same serial number and online flag.
        Fragment[] fragments = new Fragment[2];
        String robotSn = (String) DrivingRecordFragment.this.robotSn$delegate.getValue();
        Boolean online = (Boolean) DrivingRecordFragment.this.online$delegate.getValue();
        Bundle bundle = new Bundle();
        bundle.putString("robotSn", robotSn);
        // A null online flag is passed on as false.
        bundle.putBoolean("online", online != null ? online.booleanValue() : false);
        Fragment realTimeFragment = new RealTimeVideoFragment();
        realTimeFragment.setArguments(bundle);
        fragments[0] = realTimeFragment;
        String robotSn2 = (String) DrivingRecordFragment.this.robotSn$delegate.getValue();
        Boolean online2 = (Boolean) DrivingRecordFragment.this.online$delegate.getValue();
        Bundle bundle2 = new Bundle();
        bundle2.putString("robotSn", robotSn2);
        bundle2.putBoolean("online", online2 != null ? online2.booleanValue() : false);
        Fragment recentFragment = new RecentVideoFragment();
        recentFragment.setArguments(bundle2);
        fragments[1] = recentFragment;
        return fragments;
      }
    });
  }

  /**
   * 创建界面，布局只在首次调用时加载.
   *
   * @param inflater          the layout inflater
   * @param container         view group
   * @param savedInstanceState bundle
   * @return the view
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflated only on the first call and kept in contentView; later calls return the same view,
    // so its children and pager adapter carry over.
    if (this.contentView == null) {
      View inflate = inflater.inflate(R.layout.robot_driving_record, container, false);
      this.contentView = inflate;
      return inflate;
    } else {
      return this.contentView;
    }
  }

  /**
   * Same memoized id lookup as in the dialog; returns null while the fragment has no view.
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
}
