/*
 * Click handler shared by several controls, with type choosing the action on a RobotDataFragment
 * target. Types 0 and 1 move the date pager one page back or forward, save the resulting page
 * under the position field for the selected tab, and then call RobotDataFragment.updateDate. Type
 * 2 navigates to the abnormal list destination with the fragment's project id, robot serial and
 * nickname.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.robot.appa.R;
import com.robot.appa.robot.view.RobotDataFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DateNavClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the action: 0 back a page, 1 forward a page, 2 navigate; other values throw.
     */
    public final int type;
    /**
     * Cast to RobotDataFragment in every branch, so any other object fails with ClassCastException
     * on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                RobotDataFragment fragment = (RobotDataFragment) target;
                ViewPager2 vp = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkNotNullExpressionValue(vp, "datePager");
                // On the first page nothing moves, but the position is still saved and updateDate
                // still runs.
                if (vp.getCurrentItem() > 0) {
                    ((ViewPager2) fragment.findViewCached(R.id.datePager)).setCurrentItem(((ViewPager2) fragment.findViewCached(R.id.datePager)).getCurrentItem() - 1);
                }
                // selectedTabPosition 0..3 selects which of the day, week, month or year positions
                // is stored. Any other value stores none.
                switch (fragment.selectedTabPosition) {
                    case 0: {
                        ViewPager2 vp1 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(vp1, "datePager");
                        fragment.dayPagerPosition = vp1.getCurrentItem();
                        break;
                    }
                    case 1: {
                        ViewPager2 vp2 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(vp2, "datePager");
                        fragment.weekPagerPosition = vp2.getCurrentItem();
                        break;
                    }
                    case 2: {
                        ViewPager2 vp3 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(vp3, "datePager");
                        fragment.monthPagerPosition = vp3.getCurrentItem();
                        break;
                    }
                    case 3: {
                        ViewPager2 vp4 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(vp4, "datePager");
                        fragment.yearPagerPosition = vp4.getCurrentItem();
                        break;
                    }
                }

                // Called after the saved position is updated, in both the back and forward
                // branches.
                RobotDataFragment.updateDate(fragment);
                break;
            }
            case 1: {
                RobotDataFragment fragment = (RobotDataFragment) target;
                ViewPager2 vp = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkNotNullExpressionValue(vp, "datePager");
                // Moves forward whenever currentItem is less than the adapter's item count, e.g.
                // from 3 to 4 when there are 5 items.
                if (vp.getCurrentItem() < fragment.getDateAdapter().getItemCount()) {
                    ViewPager2 vp1 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                    Intrinsics.checkNotNullExpressionValue(vp1, "datePager");
                    ((ViewPager2) fragment.findViewCached(R.id.datePager)).setCurrentItem(vp1.getCurrentItem() + 1);
                }
                // Same per-tab saving as the back branch, reading the page after the forward step.
                switch (fragment.selectedTabPosition) {
                    case 0: {
                        ViewPager2 vp2 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(vp2, "datePager");
                        fragment.dayPagerPosition = vp2.getCurrentItem();
                        break;
                    }
                    case 1: {
                        ViewPager2 vp3 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(vp3, "datePager");
                        fragment.weekPagerPosition = vp3.getCurrentItem();
                        break;
                    }
                    case 2: {
                        ViewPager2 vp4 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(vp4, "datePager");
                        fragment.monthPagerPosition = vp4.getCurrentItem();
                        break;
                    }
                    case 3: {
                        ViewPager2 vp5 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                        Intrinsics.checkNotNullExpressionValue(vp5, "datePager");
                        fragment.yearPagerPosition = vp5.getCurrentItem();
                        break;
                    }
                }

                RobotDataFragment.updateDate(fragment);
                break;
            }
            case 2: {
                // findNavController resolves the controller from the clicked view, so the view
                // must sit inside a navigation host or it throws IllegalStateException.
                NavController ctrl = Navigation.findNavController(view);
                Bundle args = new Bundle();
                args.putLong("project_id", RobotDataFragment.accessProjectId((RobotDataFragment) target));
                args.putString("robotSn", ((RobotDataFragment) target).getRobotSn());
                // The result of getValue is cast to String; a null value is stored in the Bundle
                // as null.
                args.putString("nickname", (String) ((RobotDataFragment) target).nickname.getValue());
                ctrl.navigate(R.id.action_navigation_robot_data_to_abnormal_list, args);
                break;
            }
            default: {
                // throw null raises a NullPointerException for any type other than 0, 1 or 2.
                throw null;
            }
        }
    }

    /**
     * type and target are fixed at construction; the same class serves all three actions.
     */
    public DateNavClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
