/*
 * Opens a hidden debug screen after a run of fast clicks. The last-click time and the count live
 * in Ref holders supplied by the caller, so their starting values and their lifetime belong to
 * whoever creates this listener. When it navigates, it passes the fragment's robot serial and
 * project id as arguments.
 */
package app.robot.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.navigation.Navigation;

import com.robot.appa.R;
import com.robot.appa.robot.view.RobotMoreInfoFragment;

import kotlin.jvm.internal.Ref;

/**
 * 连续点击机器人名称行: 每次点击间隔不超过两秒, 计数达到5后的下一次点击进入调试页面
 */
public final class MoreInfoDoubleClickListener implements View.OnClickListener {
    private final RobotMoreInfoFragment fragment;
    private final Ref.LongRef clickTimeHolder;
    private final Ref.IntRef clickCountHolder;

    public MoreInfoDoubleClickListener(RobotMoreInfoFragment fragment, Ref.LongRef timeHolder, Ref.IntRef countHolder) {
        this.fragment = fragment;
        this.clickTimeHolder = timeHolder;
        this.clickCountHolder = countHolder;
    }

    @Override
    public final void onClick(View view) {
        // If the caller starts the time holder at 0, the first click counts as slow and sets the
        // count to 1.
        boolean b = System.currentTimeMillis() - clickTimeHolder.element <= 2000L;
        if (b) {
            // Example: five clicks, each within two seconds of the previous one, raise the count
            // from 1 to 5, and the sixth click navigates.
            boolean b1 = clickCountHolder.element >= 5;
            if (b1) {
                Bundle bundle = new Bundle();
                bundle.putString("robotSn", fragment.getRobotSn());
                bundle.putLong("projectId", fragment.getProjectId());
                Navigation.findNavController((RelativeLayout) fragment.requireView().findViewById(R.id.rl_robot_name))
                        .navigate(R.id.action_fragment_more_info_to_fragment_debug, bundle);
                // Returns before the time is updated, so the count stays at 5 and another quick
                // click within two seconds of the fifth navigates again.
                return;
            } else {
                clickCountHolder.element++;
            }
        } else {
            clickCountHolder.element = 1;
        }

        // The gap is measured from the previous click, not from the first, so a long run of clicks
        // each under two seconds apart keeps counting.
        clickTimeHolder.element = System.currentTimeMillis();
    }
}
