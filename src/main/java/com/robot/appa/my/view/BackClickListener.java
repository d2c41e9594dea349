/*
 * Shared, stateless handler for back arrows: it navigates up from whichever navigation controller
 * owns the clicked view.
 */
package com.robot.appa.my.view;

import android.view.View;

import androidx.navigation.Navigation;

/**
 * @desc ：用户-返回
 */
public final class BackClickListener implements View.OnClickListener {

    public static final BackClickListener INSTANCE;

    static {
        BackClickListener instance = new BackClickListener();
        INSTANCE = instance;
    }

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }
}
