/*
 * On every animation frame, copies the animated fraction into view.o, scales it into c_3 when
 * allowed, and redraws.
 */
package ui.animation;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENDownloadView;

public class DownloadViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENDownloadView view;

    public DownloadViewUpdateListener(ENDownloadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.o = valueAnimator.getAnimatedFraction();

        if (view.g != ENDownloadView.c.NONE) {
            // Only when g is not NONE and d is positive: fraction 0.5 with d 200 sets c_3 to 100.
            if (view.d > 0) {
                view.c_3 = view.o * view.d;
            }
        }

        // Trigger a redraw
        view.invalidate();
    }
}
