// Stands in for NiceVideoPlayer's NiceVideoPlayerManager: nothing plays and nothing goes full screen, so there is nothing to release.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    public void releaseNiceVideoPlayer() {
    }

    /** True would mean the player left full screen and used up the back press. */
    public boolean onBackPressd() {
        return false;
    }
}
