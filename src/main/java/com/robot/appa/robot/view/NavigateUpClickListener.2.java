package com.robot.appa.robot.view;

import android.view.View;

import androidx.navigation.Navigation;

/**
 * Holds no state, so one shared instance serves every back button and navigates up from the
 * clicked view.
 */
public final class NavigateUpClickListener implements View.OnClickListener {
    public static final NavigateUpClickListener instance = new NavigateUpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }
}
