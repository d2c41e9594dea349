// Stand-in for GSYVideoPlayer exo2 (tv.danmaku.ijk.media.exo2); not the library.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/** Names ExoPlayer as the engine, which the stand-in player uses anyway. */
public class Exo2PlayerManager implements IPlayerManager {
}
