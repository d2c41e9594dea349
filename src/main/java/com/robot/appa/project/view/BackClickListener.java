/*
 * A stateless click listener that moves the navigation graph up one destination from whichever
 * view was clicked. INSTANCE and instance hold the same object, which is created once in the
 * static block.
 */
package com.robot.appa.project.view;

import android.view.View;

import androidx.navigation.Navigation;

/**
 * 返回监听
 */
public final class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE;

    public static final BackClickListener instance;

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }

    static {
        BackClickListener listener = new BackClickListener();
        INSTANCE = listener;
        instance = listener;
    }

    public BackClickListener() {
    }
}
