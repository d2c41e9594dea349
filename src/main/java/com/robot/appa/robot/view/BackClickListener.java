/*
 * Stateless click listener shared through INSTANCE that navigates up from the clicked view's
 * NavController, so the view must sit inside a navigation host.
 */
package com.robot.appa.robot.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class BackClickListener implements View.OnClickListener {
  public static final BackClickListener INSTANCE;
  
  @Override
  public final void onClick(View view) {
    Navigation.findNavController(view).navigateUp();
  }
  
  static {
    BackClickListener backClickListener = new BackClickListener();
    INSTANCE = backClickListener;
  }
}
