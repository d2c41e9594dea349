/*
 * Stateless click handler that pops the back stack of the navigation controller owning the clicked
 * view, so one shared instance serves every view.
 */
package app.robot.listener;

import android.view.View;

import androidx.navigation.Navigation;

public final class NavigateUpClickListener implements View.OnClickListener {
    public static final NavigateUpClickListener instance = new NavigateUpClickListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }
}
