/*
 * Adapter for the video player's callback interface in which every callback only checks that its
 * varargs array is non-null and otherwise does nothing. A subclass overrides just the events it
 * needs. The class is abstract, so it is used only through such subclasses. No callback reads msg
 * or keeps state, so callbacks may arrive in any order or be skipped.
 */
package app.map.layer;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import kotlin.jvm.internal.Intrinsics;

public abstract class NoopLogger implements VideoAllCallBack {
    @Override
    public void onStartPrepared(String msg, Object... args) {
        // Throws only if args itself is null, which happens when a caller passes null explicitly.
        // A call with no extra arguments receives an empty array and passes the check.
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onPrepared(String msg, Object... args) {
        // The failure message names the parameter "objects", not the Java name args, so look for
        // "objects" in a stack trace.
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickStartIcon(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickStartError(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickStop(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickStopFullscreen(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickResume(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickResumeFullscreen(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickSeekbar(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickSeekbarFullscreen(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    /**
     * Completion is ignored unless overridden, so nothing here restarts or loops playback.
     */
    @Override
    public void onAutoComplete(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onEnterFullscreen(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onQuitFullscreen(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onQuitSmallWidget(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onEnterSmallWidget(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onTouchScreenSeekVolume(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onTouchScreenSeekPosition(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onTouchScreenSeekLight(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    /**
     * Playback errors are swallowed here as well; a subclass must override this method to react to
     * a failed video.
     */
    @Override
    public void onPlayError(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickStartThumb(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickBlank(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void onClickBlankFullscreen(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }
}
