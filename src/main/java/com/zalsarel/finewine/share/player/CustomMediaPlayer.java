/*
 * Wraps MediaPlayer so that one PlayerListener hears about preparation, start, pause, stop,
 * completion, errors and progress, while the player keeps its own PlayState. It registers itself
 * as its own prepared, completion and error listener. A start that leaves the player playing sets
 * the state to Start and schedules a ProgressTicker on a static Handler. The ticker reports the
 * position every 500 ms until the state leaves Start.
 */
package com.zalsarel.finewine.share.player;

import android.media.MediaPlayer;
import android.os.Handler;

public class CustomMediaPlayer extends MediaPlayer implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private final int updateInterval = 500;
    private boolean autoStart = false;

    ProgressTicker progressTicker = null;
    /**
     * Shared by every instance and created on the thread of the first start, which needs a Looper.
     */
    static Handler handler = null;

    PlayState state = PlayState.Idle;
    PlayerListener listener = null;

    public CustomMediaPlayer() {
        super();

        this.setOnPreparedListener(this);
        this.setOnCompletionListener(this);
        this.setOnErrorListener(this);

    }

    private void startProgressTicker() {

        if (handler == null) {
            handler = new Handler();
        }

        // stop the previous ticker so only one keeps reposting itself
        if (progressTicker != null) {
            progressTicker.setStopped(true);
        }

        progressTicker = new ProgressTicker(this);
        progressTicker.setStopped(false);

        handler.postDelayed(progressTicker, updateInterval);
    }

    public void setListener(PlayerListener lis) {
        listener = lis;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean getAutoStart() {
        return autoStart;
    }

    public PlayState getState() {
        return state;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (listener != null) {
            listener.onCompletion(this);
        }
        state = PlayState.Stop;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (listener != null) {
            listener.onError(this);
        }
        state = PlayState.Stop;
        // Returning false lets MediaPlayer go on to call onCompletion, so the listener hears
        // onError and then onCompletion.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // With autoStart set, the listener gets onStart before onPrepared, because start runs
        // first; without it, the state stays unchanged here.
        if (autoStart) {
            this.start();
        }
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onPause(this);
        }
        state = PlayState.Pause;
    }

    @Override
    public void release() {
        super.release();
        if (progressTicker != null) {
            progressTicker.setStopped(true);
        }
        state = PlayState.Idle;
    }

    @Override
    public void reset() {
        state = PlayState.Idle;
        super.reset();
    }

    @Override
    public void start() {
        super.start();

        // OnStart fires only when coming from another state, so a second start while playing does
        // not repeat it. The ticker starts only if playback really began.
        if (state != PlayState.Start && listener != null) {
            listener.onStart(this);
        }

        if (this.isPlaying()) {
            state = PlayState.Start;
            startProgressTicker();
        }

    }

    @Override
    public void stop() {
        super.stop();
        if (listener != null) {
            listener.onStop(this);
        }
        state = PlayState.Stop;
    }

}
