/*
 * One shared, stateless click listener that pops the back stack of the NavController found for the
 * clicked view.
 */
package com.robot.appa.my.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class NavigateUpClickListener implements View.OnClickListener {

    public static final NavigateUpClickListener INSTANCE = new NavigateUpClickListener();

    @Override
    public final void onClick(View it) {
        Navigation.findNavController(it).navigateUp();
    }
}
