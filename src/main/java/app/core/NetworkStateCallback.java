package app.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.RelativeLayout;

import com.robot.appa.MainFragment;
import com.robot.appa.R;

import app.chart.AppConfig;
import app.util.AppExecutors;

import java.util.concurrent.Executor;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
   public final MainFragment.NetworkCallbackFactory factory;

   public NetworkStateCallback(MainFragment.NetworkCallbackFactory factory) {
      this.factory = factory;
   }

   @Override
   public void onAvailable(Network network) {
      super.onAvailable(network);
      // Counts available networks; onLost decrements the same counter.
      this.factory.fragment.pauseState++;
      String message = "networkCallback onAvailable " + network;
      AppExecutors executors = AppExecutors.instance;
      ((Executor)AppExecutors.mainExecutor.getValue()).execute(new Runnable() {
         @Override
         public final void run() {
            RelativeLayout tip = (RelativeLayout)NetworkStateCallback.this.factory.fragment._$_findCachedViewById(R.id.rl_network_tip);
            if (tip != null) {
               tip.setVisibility(8);
            }

         }
      });
      MainFragment fragment = this.factory.fragment;
      // The first callback after needsRefresh does a full reload in the current language and
      // clears the flag. Later ones only refresh.
      if (fragment.needsRefresh) {
         fragment.getUserViewModel().loadData(true, AppConfig.language);
         this.factory.fragment.needsRefresh = false;
      } else {
         fragment.getUserViewModel().refresh();
      }

   }

   @Override
   public void onLost(Network network) {
      super.onLost(network);
      String message = "networkCallback onLost " + network;
      MainFragment fragment = this.factory.fragment;
      // Only show the tip once no network is left
      if (--fragment.pauseState <= 0) {
         // Clamps at zero so a lost event without a matching available event cannot leave the
         // count negative.
         fragment.pauseState = 0;
         AppExecutors executors = AppExecutors.instance;
         ((Executor)AppExecutors.mainExecutor.getValue()).execute(new Runnable() {
            @Override
            public final void run() {
               RelativeLayout tip = (RelativeLayout)NetworkStateCallback.this.factory.fragment._$_findCachedViewById(R.id.rl_network_tip);
               if (tip != null) {
                  tip.setVisibility(0);
               }

            }
         });
      }

   }
}
