/*
 * Callback that starts playback of the live video player in the fragment's view. requireView
 * throws if the fragment has no view, so this must run only while the view exists.
 */
package app.robot.listener;

import com.robot.appa.R;
import com.robot.appa.robot.view.RealTimeVideoFragment;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.util.ActionCallback;

public final class RealTimeVideoPlayClick implements ActionCallback {
    @Override
    public void execute() {
        ((StandardGSYVideoPlayer) fragment.requireView().findViewById(R.id.videoPlayer) ).startPlayLogic();
    }

    private final RealTimeVideoFragment fragment;

    public RealTimeVideoPlayClick(RealTimeVideoFragment fragment) {
        this.fragment = fragment;
    }
}
