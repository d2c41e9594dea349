package app.core;

import android.content.Intent;

import com.robot.appa.LauncherActivity;
import com.robot.appa.MainActivity;

/**
 * Sends the launcher on to MainActivity. Finishing the launcher right after the start means
 * pressing back from MainActivity does not return to it.
 */
public final class LaunchMainRunnable implements Runnable {
   public final LauncherActivity activity;

   public LaunchMainRunnable(LauncherActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      Intent intent = new Intent(this.activity, MainActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
   }
}
