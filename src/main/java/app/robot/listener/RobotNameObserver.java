/*
 * Observes a robot name and copies it into the more-info screen's name text view. This happens
 * only while the fragment's view model reports isRefreshing and the new name is non-empty. The
 * text is written only when it differs from what the view already shows, so an unchanged name
 * causes no setText call.
 */
package app.robot.listener;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.robot.appa.R;
import com.robot.appa.robot.view.RobotMoreInfoFragment;
import com.robot.appa.widget.MarqueeTextView;

import kotlin.jvm.internal.Intrinsics;

public final class RobotNameObserver<T> implements Observer {
    public final RobotMoreInfoFragment fragment;

    public RobotNameObserver(RobotMoreInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        // The cast assumes the observed value is a String; any other type throws
        // ClassCastException.
        String newName = (String) t;
        if (this.fragment.getViewModel().isRefreshing && !(newName == null || newName.length() == 0)) {
            // requireView throws IllegalStateException if the fragment has no view when the value
            // arrives.
            TextView findCachedView = (MarqueeTextView) this.fragment.requireView().findViewById(R.id.tv_robot_name);
            Intrinsics.checkNotNullExpressionValue(findCachedView, "tv_robot_name");
            if (!Intrinsics.areEqual(newName, findCachedView.getText().toString())) {
                TextView textView = (MarqueeTextView) this.fragment.requireView().findViewById(R.id.tv_robot_name);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_robot_name");
                textView.setText(newName);
            }
        }
    }
}
