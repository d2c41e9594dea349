/*
 * Click listener that moves the navigation controller found from the clicked view up one
 * destination, shared through the single INSTANCE.
 */
package com.robot.appa.project.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class PreviewNavigateUpListener implements View.OnClickListener {
    public static final PreviewNavigateUpListener INSTANCE = new PreviewNavigateUpListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }
}
