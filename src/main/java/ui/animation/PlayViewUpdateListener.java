/*
 * Feeds an animation's progress into a play view's k field and redraws it on each frame.
 */
package ui.animation;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENPlayView;

public class PlayViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENPlayView view;

    public PlayViewUpdateListener(ENPlayView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Inverted, so k falls from 1.0 to 0.0; fraction 0.25 gives 0.75.
        float progress = 1.0f - valueAnimator.getAnimatedFraction();
        view.k = progress;
        // Trigger a redraw
        view.invalidate();
    }

}
