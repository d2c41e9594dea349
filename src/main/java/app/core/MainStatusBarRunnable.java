/*
 * Sets the status bar colour from the navigation destination. run finds the activity's
 * NavController by view id and registers a listener. From then on, each destination change sets
 * one of two colours. run needs the activity's layout to contain that view, since
 * findNavController throws if it finds no controller there.
 */
package app.core;

import android.os.Bundle;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.robot.appa.MainActivity;

public final class MainStatusBarRunnable implements Runnable {
   public final MainActivity activity;

   public MainStatusBarRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Needs the navigation host to already be in the activity's view hierarchy.
      NavController navController = Navigation.findNavController(this.activity, 2131362298);
      navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
         // Picks the status bar colour for the destination being shown
         @Override
         public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
            // Six destination ids get the second colour, and every other destination gets the
            // first.
            if (destination.getId() != 2131362226 && destination.getId() != 2131362225 && destination.getId() != 2131362337 && destination.getId() != 2131362361 && destination.getId() != 2131362363 && destination.getId() != 2131362768) {
               Window window = MainStatusBarRunnable.this.activity.getWindow();
               // The colour is set on every change, so going back from a listed destination
               // restores the default colour.
               window.setStatusBarColor(ContextCompat.getColor(MainStatusBarRunnable.this.activity, 2131099708));
            } else {
               Window window = MainStatusBarRunnable.this.activity.getWindow();
               window.setStatusBarColor(ContextCompat.getColor(MainStatusBarRunnable.this.activity, 2131099700));
            }

         }
      });
   }
}
