/*
 * When the animation it listens to ends, sets the download view's a_4 field to 1 and only then
 * calls ENDownloadView.a on that view.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import moe.codeest.enviews.ENDownloadView;

public class DownloadViewEndListener extends AnimatorListenerAdapter {
    public final ENDownloadView view;

    public DownloadViewEndListener(ENDownloadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.a_4 = 1;
        ENDownloadView.a(view);
    }

}
