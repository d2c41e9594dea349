/*
 * Inflates the guide layout as this fragment's view without attaching it to the container. The
 * fragment holds no state, and onDestroyView only calls the base class.
 */
package com.robot.appa.robot.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.robot.appa.R;

import app.util2.ChartViewUtils;

/**
 * 引导界面.
 */
public final class GuideFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return ChartViewUtils.inflateView(inflater, "inflater", R.layout.robot_guide, container, false,
        "inflater.inflate(R.layou\u2026_guide, container, false)");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }


}
