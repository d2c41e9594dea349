/*
 * One shared, stateless click listener that navigates up from the NavController found for the
 * clicked view, the same as NavigateUpClickListener.
 */
package com.robot.appa.my.view;

import android.view.View;

import androidx.navigation.Navigation;

public final class NoticeBackClickListener implements View.OnClickListener {

    public static final NoticeBackClickListener INSTANCE = new NoticeBackClickListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }
}
