/*
 * A single stateless click listener that asks the NavController found from the clicked view to
 * navigate up, shared by any view through INSTANCE.
 */
package com.robot.appa.notices.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class NavigateUpListener implements View.OnClickListener {
    public static final NavigateUpListener INSTANCE = new NavigateUpListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }
}
