// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the library.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/** Plays the URL given to setUp with ExoPlayer into a TextureView and keeps the play state. */
public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected final TextureView textureView;
    protected SimpleExoPlayer player;
    protected String url;
    protected String title;
    protected VideoAllCallBack videoAllCallBack;
    private int currentState = CURRENT_STATE_NORMAL;

    public GSYVideoView(Context context) { this(context, null); }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * cacheWithPlay is ignored, so nothing is cached while playing; a player already holding a
     * different URL is released before the new one is stored.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (player != null && !url.equals(this.url)) release();
        this.url = url;
        this.title = title;
        return true;
    }

    public void startPlayLogic() {
        if (url == null || url.length() == 0) {
            if (videoAllCallBack != null) videoAllCallBack.onClickStartError(url, title);
            return;
        }
        // Each view builds its own ExoPlayer, where the library shares one media player through
        // GSYVideoManager; registering here lets releaseAllVideos reach it.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(textureView);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // Buffering is not reported: CURRENT_STATE_PLAYING_BUFFERING_START is never
                    // set, and only a READY that arrives while preparing moves to PLAYING.
                    if (state == Player.STATE_READY && currentState == CURRENT_STATE_PREPAREING) {
                        setStateAndUi(CURRENT_STATE_PLAYING);
                        if (videoAllCallBack != null) videoAllCallBack.onPrepared(url, title);
                    } else if (state == Player.STATE_ENDED) {
                        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                        if (videoAllCallBack != null) videoAllCallBack.onAutoComplete(url, title);
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    setStateAndUi(CURRENT_STATE_ERROR);
                    if (videoAllCallBack != null) videoAllCallBack.onPlayError(url, title, error);
                }
            });
            GSYVideoManager.add(this);
        }
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (videoAllCallBack != null) videoAllCallBack.onStartPrepared(url, title);
    }

    public void onVideoPause() {
        if (player != null) player.setPlayWhenReady(false);
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (player == null) {
            startPlayLogic();
            return;
        }
        player.setPlayWhenReady(true);
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (videoAllCallBack != null) videoAllCallBack.onClickResume(url, title);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() { return currentState; }

    public String getUrl() { return url; }

    public void setVideoAllCallBack(VideoAllCallBack callBack) { videoAllCallBack = callBack; }

    protected void setStateAndUi(int state) { currentState = state; }
}
