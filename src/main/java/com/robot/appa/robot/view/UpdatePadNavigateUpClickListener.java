/*
 * Click listener that navigates up through the NavController that owns the clicked view; one
 * shared instance serves the update screen's back button.
 */
package com.robot.appa.robot.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class UpdatePadNavigateUpClickListener implements View.OnClickListener {
    public static final UpdatePadNavigateUpClickListener instance = new UpdatePadNavigateUpClickListener();

    public UpdatePadNavigateUpClickListener() {
    }

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }
}
