/*
 * Handles three click actions on a ProjectFragment2 host, chosen by actionType: 0 steps the date
 * pager back one page, 1 steps it forward, and 2 opens the robot map screen. After either page
 * step, the pager's new position is stored in one of four host fields picked by the host's
 * dateIndex. The host's date chart is then refreshed, so it redraws from the page the pager has
 * just moved to. Action 2 passes the project id, the host's lastDate and the current user's id to
 * the navigation destination in a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.robot.appa.R;
import com.robot.appa.my.bean.User;
import com.robot.appa.project.view.ProjectFragment2;

import app.chart.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectDateClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, so one listener class serves the back, forward and map
     * buttons.
     */
    public final int actionType;

    /**
     * Held as Object but cast to ProjectFragment2 on every click, so it must be one or the click
     * throws ClassCastException.
     */
    public final Object host;

    public ProjectDateClickListener(int actionType, Object host) {
        this.actionType = actionType;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                // Stepping back happens only when the pager is past the first page. At item 0
                // nothing moves, but the record and refresh steps below still run.
                if (((ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager)).getCurrentItem() > 0) {
                    ViewPager2 datePager = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                    Intrinsics.checkNotNullExpressionValue(datePager, "datePager");
                    ViewPager2 datePager2 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                    Intrinsics.checkNotNullExpressionValue(datePager2, "datePager");
                    datePager.setCurrentItem(datePager2.getCurrentItem() -1);
                }
                //先翻页，后做记录
                switch (((ProjectFragment2) this.host).dateIndex) {
                    case 0:
                        //记录当前页
                        ViewPager2 datePager7 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(datePager7, "datePager");
                        ((ProjectFragment2) this.host).scrollOffset = datePager7.getCurrentItem();
                        break;
                    case 1:
                        //记录当前页
                        ViewPager2 datePager6 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(datePager6, "datePager");
                        ((ProjectFragment2) this.host).pageIndex = datePager6.getCurrentItem();
                        break;
                    case 2:
                        //记录当前页
                        ViewPager2 datePager5 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(datePager5, "datePager");
                        ((ProjectFragment2) this.host).chartIndex = datePager5.getCurrentItem();
                        break;
                    case 3:
                        //记录当前页
                        ViewPager2 datePager4 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(datePager4, "datePager");
                        ((ProjectFragment2) this.host).reportIndex = datePager4.getCurrentItem();
                        break;
                }
                //再刷新
                ProjectFragment2.refreshDateChart((ProjectFragment2) this.host);
                break;
            case 1:
                // The forward step is bounded by the adapter's item count. The same
                // record-and-refresh sequence as the back step follows.
                if (((ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager)).getCurrentItem() < ((ProjectFragment2) this.host).getDateAdapter().getItemCount()) {
                    ViewPager2 datePager = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                    Intrinsics.checkNotNullExpressionValue(datePager, "datePager");
                    ViewPager2 datePager2 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                    Intrinsics.checkNotNullExpressionValue(datePager2, "datePager");
                    datePager.setCurrentItem(datePager2.getCurrentItem() +1);
                }
                //先翻页，后做记录
                switch (((ProjectFragment2) this.host).dateIndex) {
                    case 0:
                        //记录当前页
                        ViewPager2 datePager7 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(datePager7, "datePager");
                        ((ProjectFragment2) this.host).scrollOffset = datePager7.getCurrentItem();
                        break;
                    case 1:
                        //记录当前页
                        ViewPager2 datePager6 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(datePager6, "datePager");
                        ((ProjectFragment2) this.host).pageIndex = datePager6.getCurrentItem();
                        break;
                    case 2:
                        //记录当前页
                        ViewPager2 datePager5 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(datePager5, "datePager");
                        ((ProjectFragment2) this.host).chartIndex = datePager5.getCurrentItem();
                        break;
                    case 3:
                        //记录当前页
                        ViewPager2 datePager4 = (ViewPager2) ((ProjectFragment2) this.host).getCachedView(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(datePager4, "datePager");
                        ((ProjectFragment2) this.host).reportIndex = datePager4.getCurrentItem();
                        break;
                }
                //再刷新
                ProjectFragment2.refreshDateChart((ProjectFragment2) this.host);
                break;
            case 2:
                Bundle bundle = new Bundle();
                // These keys are what the robot map destination receives: project_id, project_name
                // and user_id.
                bundle.putLong("project_id", ((ProjectFragment2) this.host).projectId);
                // The host's lastDate is the value stored under project_name.
                bundle.putString("project_name", ((ProjectFragment2) this.host).lastDate);
                User owner = AppConfig.currentUser;
                // With no logged-in user, user_id is sent as 0.
                bundle.putLong("user_id", owner != null ? owner.getId() : 0L);
                // The nav controller is looked up from the clicked view, so that view must sit
                // inside a navigation host.
                Navigation.findNavController(view).navigate(R.id.robot_map_fragment_2, bundle);
                break;
            default:
                throw null;
        }
    }
}
