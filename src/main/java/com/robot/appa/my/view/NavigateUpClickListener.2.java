package com.robot.appa.my.view;

import android.view.View;

import androidx.navigation.Navigation;

/**
 * One stateless shared instance serves every back button; navigates up on the NavController that
 * owns the clicked view.
 */
public final class NavigateUpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }

    public static final NavigateUpClickListener INSTANCE = new NavigateUpClickListener();
}
