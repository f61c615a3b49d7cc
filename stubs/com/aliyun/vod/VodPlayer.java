package com.aliyun.vod;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the vendor's VOD player SDK, which no package registry serves. It is a renderer
 * only: nothing is decoded or drawn. A source "plays" by advancing a position clock while
 * started; an empty source (no path, a missing local file, no vid or playAuth) reports an error
 * instead of becoming prepared. Listener calls arrive on the main looper.
 */
public class VodPlayer {

    public interface OnPlayerListener {
        void onPrepared();

        void onError(String msg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayerListener listener;
    private boolean prepared;
    private boolean playing;
    /**
     * Position in ms at the last start, pause or seek; startedAt is the clock time of the last start.
     */
    private long position;
    private long startedAt;

    public void setOnPlayerListener(OnPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * A downloaded file on this device.
     */
    public void prepare(String localPath) {
        prepareSource(!TextUtils.isEmpty(localPath) && new File(localPath).isFile(), "视频文件不存在");
    }

    /**
     * An online video by its id and play credential.
     */
    public void prepare(String vid, String playAuth) {
        prepareSource(!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(playAuth), "视频地址为空");
    }

    private void prepareSource(final boolean playable, final String error) {
        prepared = false;
        playing = false;
        position = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = playable;
                if (listener == null) {
                    return;
                }
                if (playable) {
                    listener.onPrepared();
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    public void start() {
        if (prepared && !playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    /**
     * Ends playback; a new prepare is needed to play again.
     */
    public void stop() {
        pause();
        prepared = false;
    }

    public void release() {
        stop();
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int ms) {
        position = ms;
        startedAt = SystemClock.uptimeMillis();
    }

    public int getCurrentPosition() {
        if (playing) {
            return (int) (position + SystemClock.uptimeMillis() - startedAt);
        }
        return (int) position;
    }

    public boolean isPlaying() {
        return playing;
    }
}
