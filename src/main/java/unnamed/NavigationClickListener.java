/*
 * Click handler whose type field selects among ten actions on a MainFragment target: opening or
 * closing the side drawer, switching the main pager's page, and navigating to other destinations.
 * Navigation branches build a Bundle from AppConfig.currentUser and, where needed, the project at
 * the project adapter's selected position. Types 0, 3, 4 and 5 navigate first and then close the
 * drawer.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import app.chart.AppConfig;

import com.robot.appa.MainFragment;
import com.robot.appa.R;
import com.robot.appa.my.bean.User;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements android.view.View.OnClickListener {
    /**
     * 0 to 9 select the branches below; any other value throws NullPointerException via throw
     * null.
     */
    public final int type;
    /**
     * Must be a MainFragment; each branch that uses it casts it.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                NavController ctrl = Navigation.findNavController(view);
                Bundle args = new Bundle();
                User user = AppConfig.currentUser;
                // When currentUser is null, user_id is 0 rather than omitted.
                long userId = user != null ? user.getId() : 0L;
                args.putLong("user_id", userId);
                // currentUser is re-read for each field; name may be put as null here, unlike
                // types 3 and 4, which substitute an empty string.
                user = AppConfig.currentUser;
                String name = user != null ? user.getName() : null;
                args.putString("name", name);
                ctrl.navigate(R.id.action_home_to_abnormal_list, args);
                // The drawer closes after navigate is called, using the view cached in the
                // fragment.
                DrawerLayout drawer = (DrawerLayout) ((MainFragment) target)._$_findCachedViewById(R.id.drawer);
                drawer.closeDrawer(GravityCompat.START);
                break;
            }
            case 1: {
                MainFragment main = (MainFragment) target;
                ViewPager2 vp = (ViewPager2) main._$_findCachedViewById(R.id.viewPager);
                Intrinsics.checkNotNullExpressionValue(vp, "viewPager");
                int currentItem = vp.getCurrentItem();
                // Only acts while the pager shows page 1; on any other page the click is ignored.
                if (currentItem != 1) {
                    return;
                }
                NavController ctrl = Navigation.findNavController(view);
                Bundle args = new Bundle();
                User user = AppConfig.currentUser;
                args.putLong("user_id", user != null ? user.getId() : 0L);
                // 如果有项目，传递当前选中项目ID
                List projects = main.projectList;
                if (!projects.isEmpty()) {
                    // List.get throws IndexOutOfBoundsException if the adapter's selected position
                    // is not within projectList.
                    args.putLong("project_id", main.projectList.get(main.getProjectAdapter().getSelectedPosition()).getProjectId());
                }
                ctrl.navigate(R.id.action_home_to_robot_list, args);
                break;
            }
            case 2: {
                // Opens from the start edge, the same edge the other branches close.
                DrawerLayout drawer = (DrawerLayout) ((MainFragment) target)._$_findCachedViewById(R.id.drawer);
                drawer.openDrawer(GravityCompat.START);
                break;
            }
            case 3: {
                NavController ctrl = Navigation.findNavController(view);
                Bundle args = new Bundle();
                User user = AppConfig.currentUser;
                String value = user != null ? user.getName() : null;
                // Missing values become empty strings, so the destination receives name, phone and
                // avatarUrl as non-null strings.
                if (value == null) {
                    value = "";
                }
                args.putString("name", value);
                user = AppConfig.currentUser;
                value = user != null ? user.getUsername() : null;
                if (value == null) {
                    value = "";
                }
                args.putString("phone", value);
                user = AppConfig.currentUser;
                value = user != null ? user.getAvatarUrl() : null;
                if (value == null) {
                    value = "";
                }
                args.putString("avatarUrl", value);
                // Types 3 and 4 build the same Bundle and differ only in the destination action.
                ctrl.navigate(R.id.action_navigation_home_to_navigation_my_info, args);
                DrawerLayout drawer = (DrawerLayout) ((MainFragment) target)._$_findCachedViewById(R.id.drawer);
                drawer.closeDrawer(GravityCompat.START);
                break;
            }
            case 4: {
                NavController ctrl = Navigation.findNavController(view);
                Bundle args = new Bundle();
                User user = AppConfig.currentUser;
                String value = user != null ? user.getName() : null;
                if (value == null) {
                    value = "";
                }
                args.putString("name", value);
                user = AppConfig.currentUser;
                value = user != null ? user.getUsername() : null;
                if (value == null) {
                    value = "";
                }
                args.putString("phone", value);
                user = AppConfig.currentUser;
                value = user != null ? user.getAvatarUrl() : null;
                if (value == null) {
                    value = "";
                }
                args.putString("avatarUrl", value);
                ctrl.navigate(R.id.action_navigation_home_to_navigation_my_info_edit, args);
                DrawerLayout drawer = (DrawerLayout) ((MainFragment) target)._$_findCachedViewById(R.id.drawer);
                drawer.closeDrawer(GravityCompat.START);
                break;
            }
            case 5: {
                NavController ctrl = Navigation.findNavController(view);
                // No arguments are passed to the settings destination.
                ctrl.navigate(R.id.action_navigation_home_to_navigation_settings);
                DrawerLayout drawer = (DrawerLayout) ((MainFragment) target)._$_findCachedViewById(R.id.drawer);
                drawer.closeDrawer(GravityCompat.START);
                break;
            }
            case 6: {
                // Types 6, 7 and 8 record the page in selectedTab before switching the pager to
                // that page without smooth scrolling.
                MainFragment main = (MainFragment) target;
                main.selectedTab = 0; // 更新状态
                ((ViewPager2) main._$_findCachedViewById(R.id.viewPager)).setCurrentItem(0, false);
                break;
            }
            case 7: {
                MainFragment main = (MainFragment) target;
                main.selectedTab = 1; // 更新状态
                ((ViewPager2) main._$_findCachedViewById(R.id.viewPager)).setCurrentItem(1, false);
                break;
            }
            case 8: {
                MainFragment main = (MainFragment) target;
                main.selectedTab = 2; // 更新状态
                ((ViewPager2) main._$_findCachedViewById(R.id.viewPager)).setCurrentItem(2, false);
                break;
            }
            case 9: {
                NavController ctrl = Navigation.findNavController(view);
                // The Bundle stays empty when projectList is empty or the selected position is not
                // below its size, and navigation still happens.
                Bundle args = new Bundle();
                // 如果有项目，传递项目信息
                if (!((MainFragment) target).projectList.isEmpty()
                        && ((MainFragment) target).getProjectAdapter().getSelectedPosition() < ((MainFragment) target).projectList.size()) {
                    // user_id is put only in this branch, so it is absent when there is no valid
                    // selection, unlike types 0 and 1.
                    MainFragment main = (MainFragment) target;
                    args.putString("project_name", main.projectList.get(main.getProjectAdapter().getSelectedPosition()).getProjectName());
                    User user = AppConfig.currentUser;
                    long userId = user != null ? user.getId() : 0L;
                    args.putLong("user_id", userId);
                    args.putLong("project_id", main.projectList.get(main.getProjectAdapter().getSelectedPosition()).getProjectId());
                }
                ctrl.navigate(R.id.action_navigation_home_to_navigation_create_project, args);
                break;
            }
            default:
                // Types outside 0 to 9 throw NullPointerException.
                throw null;
        }
    }

    public NavigationClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
