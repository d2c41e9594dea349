// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the library.
package com.shuyu.gsyvideoplayer.player;

/** Names a playback engine; the stand-in player always plays through ExoPlayer. */
public interface IPlayerManager {
}
