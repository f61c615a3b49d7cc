package cn.valsaria.app.inter;

/**
 * Callbacks of ALYVideoPlayer to its host screen.
 */
public interface PullClickListener {
    /**
     * The fullscreen button was tapped.
     */
    void onPullClick();

    /**
     * Playback paused: the host saves the watched time (ALYVideoPlayer.getLocalPlayTime()).
     */
    void needCacheTime();
}
