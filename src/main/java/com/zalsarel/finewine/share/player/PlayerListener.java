/*
 * Receives CustomMediaPlayer events. OnProgress gets the position and duration in milliseconds
 * from getCurrentPosition and getDuration, about every 500 ms while playing.
 */
package com.zalsarel.finewine.share.player;

public interface PlayerListener {
    public void onPrepared(CustomMediaPlayer player);
    public void onProgress(CustomMediaPlayer player, int progress, int duration);
    public void onStart(CustomMediaPlayer player);
    public void onPause(CustomMediaPlayer player);
    public void onStop(CustomMediaPlayer player);
    public void onCompletion(CustomMediaPlayer player);
    public void onError(CustomMediaPlayer player);

}
