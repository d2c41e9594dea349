package com.robot.appa.robot.view;

import android.view.View;

import androidx.navigation.Navigation;

/**
 * Stateless, so one instance serves every back button. Each click goes up one destination.
 */
public final class NavigateUpClickListener implements View.OnClickListener {
    public static final NavigateUpClickListener instance = new NavigateUpClickListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }
}
