package app.core;

import androidx.viewpager2.widget.ViewPager2;

import com.robot.appa.MainFragment;
import com.robot.appa.R;

/**
 * Moves MainFragment's pager to the fragment's selectedTab at the time run executes, jumping
 * straight there with no smooth scroll.
 */
public final class SetCurrentPageRunnable implements Runnable {
   public final MainFragment fragment;

   public SetCurrentPageRunnable(MainFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      ((ViewPager2)this.fragment._$_findCachedViewById(R.id.viewPager)).setCurrentItem(this.fragment.selectedTab, false);
   }
}
