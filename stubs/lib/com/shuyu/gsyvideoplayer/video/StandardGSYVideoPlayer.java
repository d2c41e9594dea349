// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the library.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

/**
 * The video view with a start button (ENPlayView), a busy ring, a back and a fullscreen button.
 * Fullscreen stretches this view to its parent; no new window is made.
 */
public class StandardGSYVideoPlayer extends GSYVideoView {
    private final ENPlayView startButton;
    private final ENDownloadView loadingView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private boolean ifCurrentIsFullscreen;
    private int inlineWidth, inlineHeight;

    public StandardGSYVideoPlayer(Context context) { this(context, null); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        startButton = new ENPlayView(context);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        loadingView = new ENDownloadView(context);
        addView(loadingView, new LayoutParams(size, size, Gravity.CENTER));
        // No image and no click listener are set, so the back button shows nothing and does
        // nothing unless the host sets them.
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentState() == CURRENT_STATE_PLAYING) onVideoPause();
                else if (getCurrentState() == CURRENT_STATE_PAUSE) onVideoResume();
                else startPlayLogic();
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifCurrentIsFullscreen) onBackFullscreen();
                else startWindowFullscreen(getContext(), false, true);
            }
        });
    }

    public View getStartButton() { return startButton; }
    public ImageView getBackButton() { return backButton; }
    public ImageView getFullscreenButton() { return fullscreenButton; }
    public boolean isIfCurrentIsFullscreen() { return ifCurrentIsFullscreen; }

    /**
     * The actionBar and statusBar flags are ignored and this same view is returned, where the
     * library opens a separate fullscreen player and hides the bars as asked.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!ifCurrentIsFullscreen) {
            ifCurrentIsFullscreen = true;
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                inlineWidth = params.width;
                inlineHeight = params.height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
            if (videoAllCallBack != null) videoAllCallBack.onEnterFullscreen(url, title);
        }
        return this;
    }

    public boolean onBackFullscreen() {
        if (!ifCurrentIsFullscreen) return false;
        ifCurrentIsFullscreen = false;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = inlineWidth;
            params.height = inlineHeight;
            setLayoutParams(params);
        }
        if (videoAllCallBack != null) videoAllCallBack.onQuitFullscreen(url, title);
        return true;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (startButton == null) return;
        if (state == CURRENT_STATE_PLAYING) startButton.play();
        else startButton.pause();
        if (state == CURRENT_STATE_PREPAREING) loadingView.start();
        else loadingView.reset();
    }
}
