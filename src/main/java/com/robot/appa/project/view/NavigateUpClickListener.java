/*
 * A single shared click listener that navigates up one step in the NavController that owns the
 * clicked view.
 */
package com.robot.appa.project.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class NavigateUpClickListener implements android.view.View.OnClickListener {

    /**
     * instance and INSTANCE refer to the same object, which the static block creates once.
     */
    public static final NavigateUpClickListener instance;

    public static final NavigateUpClickListener INSTANCE;

    static {
        NavigateUpClickListener navigateUpClickListener = new NavigateUpClickListener();
        instance = navigateUpClickListener;
        INSTANCE = navigateUpClickListener;
    }

    @Override
    public final void onClick(View it) {
        // findNavController throws IllegalStateException when the view is not inside a navigation
        // host.
        Navigation.findNavController(it).navigateUp();
    }
}
