/*
 * Countdown that drives the tv_send_code text view of its owning fragment. While it runs, the view
 * cannot be clicked and shows the seconds left; when it ends, clicks come back and a string
 * resource is shown again.
 */
package app.robot.core.ui.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.robot.appa.R;

import kotlin.jvm.internal.Intrinsics;

public final class ResendCodeTimer extends CountDownTimer {
  public final Fragment owner;

  /**
   * j is the total duration and j2 the tick interval, both in milliseconds, as CountDownTimer
   * takes them.
   */
  public ResendCodeTimer(Fragment createProjectSuccFrag, long j, long j2) {
    super(j, j2);
    this.owner = createProjectSuccFrag;
  }

  @Override // android.os.CountDownTimer
  public void onFinish() {
    // requireView throws once the fragment has no view, so the timer has to be cancelled before
    // that view is destroyed.
    TextView textView = (TextView) this.owner.requireView().findViewById(R.id.tv_send_code);
    Intrinsics.checkNotNullExpressionValue(textView, "tv_send_code");
    textView.setClickable(true);
    TextView textView2 = (TextView) this.owner.requireView().findViewById(R.id.tv_send_code);
    Intrinsics.checkNotNullExpressionValue(textView2, "tv_send_code");
    textView2.setText(this.owner.getString(2131820885));
  }

  @Override // android.os.CountDownTimer
  public void onTick(long j) {
    TextView textView = (TextView) this.owner.requireView().findViewById(R.id.tv_send_code);
    Intrinsics.checkNotNullExpressionValue(textView, "tv_send_code");
    textView.setClickable(false);
    TextView textView2 = (TextView) this.owner.requireView().findViewById(R.id.tv_send_code);
    Intrinsics.checkNotNullExpressionValue(textView2, "tv_send_code");
    // The remaining time is cut down to whole seconds, so 59999 ms shows as 59s and a last tick
    // under 1000 ms shows as 0s.
    textView2.setText(String.valueOf((int) (j / 1000)) + "s");
  }
}
