// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the library.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Knows the players that have started, so all can be released at once. */
public class GSYVideoManager {
    private static final Set<GSYVideoView> players = Collections.newSetFromMap(new WeakHashMap<GSYVideoView, Boolean>());

    public static synchronized void add(GSYVideoView player) { players.add(player); }

    public static synchronized void releaseAllVideos() {
        for (GSYVideoView player : players.toArray(new GSYVideoView[0])) player.release();
        players.clear();
    }
}
