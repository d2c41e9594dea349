/*
 * Click handler whose shared instances either ignore the click or navigate to one fixed
 * destination, chosen by type.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.robot.appa.R;

public final class NavigateClickListener implements android.view.View.OnClickListener {
    /**
     * Shared instances: NOOP is type 0 and NAVIGATE is type 1; they hold no other state, so one
     * instance can serve many views.
     */
    public static final NavigateClickListener NOOP = new NavigateClickListener(0);
    public static final NavigateClickListener NAVIGATE = new NavigateClickListener(1);
    public final int type;

    public NavigateClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                break;
            case 1: {
                NavController ctrl = Navigation.findNavController(view);
                ctrl.navigate(R.id.action_mobile_navigation_to_TheSpecial);
                break;
            }
            default:
                // Any type other than 0 or 1 throws NullPointerException via throw null.
                throw null;
        }
    }
}
