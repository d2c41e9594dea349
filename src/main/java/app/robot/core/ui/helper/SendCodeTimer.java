/*
 * Timer for the tv_send_code view in its owner fragment. Each tick makes the view unclickable and
 * sets its text to the whole seconds remaining, and the finish callback makes it clickable again
 * with a string resource as its text.
 */
package app.robot.core.ui.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.robot.appa.R;

import kotlin.jvm.internal.Intrinsics;

public final class SendCodeTimer extends CountDownTimer {
    public final Fragment owner;

    /**
     * Both longs are in milliseconds: j is how long the countdown lasts and j2 is the gap between
     * ticks.
     */
    public SendCodeTimer(Fragment verifyCodeFragment, long j, long j2) {
        super(j, j2);
        this.owner = verifyCodeFragment;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // If the fragment's view has been destroyed, requireView throws here, so cancel the timer
        // while the view still exists.
        TextView textView = (TextView) owner.requireView().findViewById(R.id.tv_send_code);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_send_code");
        textView.setClickable(true);
        TextView textView2 = (TextView) owner.requireView().findViewById(R.id.tv_send_code);
        Intrinsics.checkNotNullExpressionValue(textView2, "tv_send_code");
        textView2.setText(owner.getString(2131820885));
    }

    @Override // android.os.CountDownTimer
    public void onTick(long j) {
        TextView textView = (TextView) owner.requireView().findViewById(R.id.tv_send_code);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_send_code");
        textView.setClickable(false);
        TextView textView2 = (TextView) owner.requireView().findViewById(R.id.tv_send_code);
        Intrinsics.checkNotNullExpressionValue(textView2, "tv_send_code");
        // Integer division truncates, so 30500 ms left shows 30s.
        textView2.setText(String.valueOf((int) (j / 1000)) + "s");
    }
}
