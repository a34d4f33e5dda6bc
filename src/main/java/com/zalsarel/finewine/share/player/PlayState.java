/*
 * CustomMediaPlayer's own record of playback; only Start keeps the progress ticker reporting.
 */
package com.zalsarel.finewine.share.player;

public enum PlayState {
    Idle,
    Start,
    Pause,
    Stop
}
