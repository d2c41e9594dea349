package com.robot.appa.project.view;

import android.view.View;

import androidx.navigation.Navigation;

/**
 * Stateless shared listener, so one instance can serve every back button. A click pops the current
 * destination of the NavController that owns the clicked view.
 */
public final class BackClickListener implements android.view.View.OnClickListener {

    public static final BackClickListener instance;

    static {
        BackClickListener backClickListener = new BackClickListener();
        instance = backClickListener;
    }

    @Override
    public final void onClick(View it) {
        Navigation.findNavController(it).navigateUp();
    }
}
