/*
 * Shared, stateless click handler that pops the back stack of the navigation controller that owns
 * the clicked view.
 */
package com.robot.appa.my.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class AboutBackClickListener implements View.OnClickListener {
    public static final AboutBackClickListener INSTANCE;

    static {
        AboutBackClickListener instance = new AboutBackClickListener();
        INSTANCE = instance;
    }

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }
}
