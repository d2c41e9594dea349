/*
 * Handles a tap in MainFragment's project list. A valid tap always closes the drawer. A tap on a
 * different project also marks the new row as selected and makes that project current. The new
 * project is written to AppConfig and saved as JSON under "project_info", then passed to the
 * project view model.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.robot.appa.MainFragment;
import com.robot.appa.R;
import com.robot.appa.widget.MarqueeTextView;

import app.chart.AppConfig;
import app.robot.core.common.listener.OnItemClickListener;
import app.util.JsonHelper;
import app.util.SharedPrefsUtils;

public final class FragmentItemClickListener implements OnItemClickListener {
   public final MainFragment fragment;

   public FragmentItemClickListener(MainFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(View itemView, int position) {
      // Positions at or past the end of projectList are ignored entirely, drawer included.
      if (position < this.fragment.projectList.size()) {
         ViewPager2 viewPager = (ViewPager2)this.fragment._$_findCachedViewById(R.id.viewPager);
         // The title is only updated when the pager shows its first page.
         if (viewPager.getCurrentItem() == 0) {
            TextView title = (MarqueeTextView)this.fragment._$_findCachedViewById(R.id.tv_title);
            title.setText(this.fragment.projectList.get(position).getProjectName());
         }

         // Tapping the already selected project changes nothing but the drawer.
         if (this.fragment.selectedProjectIndex != position) {
            this.fragment.getProjectAdapter().setSelectedPosition(position);
            // The old index is still in selectedProjectIndex here, so the previously selected row
            // redraws as unselected before the index is overwritten below.
            this.fragment.getProjectAdapter().notifyItemChanged(this.fragment.selectedProjectIndex);
            this.fragment.getProjectAdapter().notifyItemChanged(position);
            this.fragment.selectedProjectIndex = position;
            AppConfig.currentProject = this.fragment.projectList.get(position);
            Context context = this.fragment.requireContext();
            // Saves the current project so it can be read back from preferences.
            SharedPrefsUtils.putPref(context, "project_info", JsonHelper.getInstance().toJson(AppConfig.currentProject));
            // The flag is set before the post so an observer reacting to projectInfo already
            // sees it.
            this.fragment.getProjectViewModel().setEnabled(true);
            this.fragment.getProjectViewModel().projectInfo.postValue(this.fragment.projectList.get(position));
         }

         ((DrawerLayout)this.fragment._$_findCachedViewById(R.id.drawer)).closeDrawer(8388611);
      }

   }
}
