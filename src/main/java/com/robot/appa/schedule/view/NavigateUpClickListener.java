/*
 * A click listener, shared as a single instance, that navigates up the back stack of the
 * NavController found from the clicked view.
 */
package com.robot.appa.schedule.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class NavigateUpClickListener implements View.OnClickListener {
   public static final NavigateUpClickListener INSTANCE = new NavigateUpClickListener();

   @Override
   public final void onClick(View it) {
      Navigation.findNavController(it).navigateUp();
   }

   public NavigateUpClickListener() {
   }
}
