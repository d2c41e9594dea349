package com.robot.appa.project.view;

import android.view.View;

import androidx.navigation.Navigation;

/**
 * Stateless, so one instance serves every back button. It navigates up in the clicked view's
 * NavController.
 */
public final class NavigateUpClickListener implements View.OnClickListener {
  public static final NavigateUpClickListener INSTANCE = new NavigateUpClickListener();

  @Override
  public final void onClick(View it) {
    Navigation.findNavController(it).navigateUp();
  }
}
