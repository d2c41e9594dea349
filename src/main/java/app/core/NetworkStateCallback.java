/*
 * Tracks network availability for MainFragment. It shows or hides the fragment's no-network tip
 * and refreshes user data when a network comes up. pauseState counts networks reported as
 * available. onAvailable increments it and onLost decrements it, and the tip is shown only when
 * the count reaches zero. Connectivity callbacks do not run on the main thread, so all view
 * changes are posted to the main executor.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;
import android.widget.RelativeLayout;

import com.robot.appa.MainFragment;
import com.robot.appa.R;

import app.chart.AppConfig;
import app.util.AppExecutors;

import java.util.concurrent.Executor;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
   public final MainFragment fragment;

   public NetworkStateCallback(MainFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onAvailable(Network network) {
      super.onAvailable(network);
      // Counts each available network, so losing one of two leaves the tip hidden.
      this.fragment.pauseState++;
      String message = "networkCallback onAvailable " + network;
      AppExecutors executors = AppExecutors.instance;
      ((Executor)AppExecutors.mainExecutor.getValue()).execute(new Runnable() {
         @Override
         public final void run() {
            RelativeLayout tip = (RelativeLayout)NetworkStateCallback.this.fragment._$_findCachedViewById(R.id.rl_network_tip);
            if (tip != null) {
               tip.setVisibility(View.GONE);
            }

         }
      });
      MainFragment fragment = this.fragment;
      // The first callback after needsRefresh sends the push switch in the current language (its
      // result makes MainFragment load the profile) and clears the flag. Later ones reload the
      // profile.
      if (fragment.needsRefresh) {
         fragment.getUserViewModel().settingNoticeSwitch(true, AppConfig.language);
         this.fragment.needsRefresh = false;
      } else {
         fragment.getUserViewModel().loadUserProfile();
      }

   }

   @Override
   public void onLost(Network network) {
      super.onLost(network);
      String message = "networkCallback onLost " + network;
      MainFragment fragment = this.fragment;
      // Only show the tip once no network is left
      if (--fragment.pauseState <= 0) {
         fragment.pauseState = 0;
         AppExecutors executors = AppExecutors.instance;
         ((Executor)AppExecutors.mainExecutor.getValue()).execute(new Runnable() {
            @Override
            public final void run() {
               RelativeLayout tip = (RelativeLayout)NetworkStateCallback.this.fragment._$_findCachedViewById(R.id.rl_network_tip);
               if (tip != null) {
                  tip.setVisibility(View.VISIBLE);
               }

            }
         });
      }

   }
}
