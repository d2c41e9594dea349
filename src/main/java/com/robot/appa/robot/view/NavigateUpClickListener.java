/*
 * One shared, stateless click listener that tells the NavController owning the clicked view to go
 * up; DrivingRecordFragment uses it for its back button.
 */
package com.robot.appa.robot.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class NavigateUpClickListener implements View.OnClickListener {

  public static final NavigateUpClickListener instance = new NavigateUpClickListener();

  @Override
  public final void onClick(View view) {
    Navigation.findNavController(view).navigateUp();
  }

  public NavigateUpClickListener() {
  }

}
