/*
 * Callback that starts playback of the history video player in the fragment's view. requireView
 * throws if the view is gone, so this must run while the fragment is shown.
 */
package app.robot.listener;

import com.robot.appa.R;
import com.robot.appa.robot.view.RecentVideoFragment;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.util.ActionCallback;

public final class RecentVideoPlayClick implements ActionCallback {
    @Override
    public void execute() {
        ((StandardGSYVideoPlayer) fragment.requireView().findViewById(R.id.historyVideo)).startPlayLogic();
    }

    private final RecentVideoFragment fragment;

    public RecentVideoPlayClick(RecentVideoFragment fragment) {
        this.fragment = fragment;
    }
}
