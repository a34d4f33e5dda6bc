/*
 * Reports playback progress and reschedules itself on the player's shared Handler. A run while the
 * player is not in Start does nothing and posts nothing, so the loop ends by itself after a pause
 * or stop. Calling setStopped ends it as well.
 */
package com.zalsarel.finewine.share.player;

class ProgressTicker implements Runnable {

    final CustomMediaPlayer player;

    private boolean stopped;

    ProgressTicker(CustomMediaPlayer player) {
        this.player = player;
        this.stopped = false;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        if (player.state == PlayState.Start) {
            if (player.listener != null) {
                player.listener.onProgress(
                        player,
                        player.getCurrentPosition(),
                        player.getDuration());
            }
            if (!this.stopped) {
                CustomMediaPlayer.handler.postDelayed(player.progressTicker, 500L);
            }
        }

    }
}
