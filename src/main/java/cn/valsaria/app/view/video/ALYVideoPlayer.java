/*
 * Wraps one VodPlayer at a time behind a cover image, a play/pause button, a minute:second label
 * and a fullscreen button. Each playerPrepare call tears down the previous player, builds a new
 * one and starts playback from onPrepared, while a main-thread Runnable refreshes the label every
 * second during play. Pause asks the PullClickListener to save the time read through
 * getLocalPlayTime. playError and playerDestroy release the player and return the button to play.
 */
package cn.valsaria.app.view.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vod.VodPlayer;

import cn.valsaria.app.R;
import cn.valsaria.app.inter.PullClickListener;
import cn.valsaria.app.utils.GlideUtil;

import java.util.Locale;

/**
 * 视频播放器：封面、播放/暂停、播放时间、全屏按钮。A prepared source starts playing at once, from
 * the jump time for recorded videos; a live source always starts at its beginning.
 */
public class ALYVideoPlayer extends FrameLayout {

    public enum VideoType {
        Record, Live
    }

    private ImageView ivCover;
    private ImageView ivPlay;
    private TextView tvTime;
    private TextView tvError;
    private VodPlayer vodPlayer;
    private VideoType videoType;
    /**
     * Held in seconds and read only in onPrepared. A new source does not reset it, so a value set
     * for one recorded video also applies to the next one unless it is changed.
     */
    private int jumpPlayTime;
    private PullClickListener pullClickListener;

    /**
     * The ticker runs on the main looper, where view updates are allowed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            showTime();
            // Reposts itself, so it keeps running until removeCallbacks; startPlay removes it
            // before posting, which keeps a single chain.
            handler.postDelayed(this, 1000);
        }
    };

    public ALYVideoPlayer(Context context) {
        this(context, null);
    }

    public ALYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LayoutInflater.from(context).inflate(R.layout.view_aly_video_player, this);
        ivCover = findViewById(R.id.ivCover_alyVideoPlayer);
        ivPlay = findViewById(R.id.ivPlay_alyVideoPlayer);
        tvTime = findViewById(R.id.tvTime_alyVideoPlayer);
        tvError = findViewById(R.id.tvError_alyVideoPlayer);
        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any source is prepared, or after an error, the button does nothing.
                if (vodPlayer == null) {
                    return;
                }
                if (vodPlayer.isPlaying()) {
                    playerPause();
                } else {
                    startPlay();
                }
            }
        });
        findViewById(R.id.ivFull_alyVideoPlayer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullClickListener != null) {
                    pullClickListener.onPullClick();
                }
            }
        });
    }

    public void setPullClickListener(PullClickListener pullClickListener) {
        this.pullClickListener = pullClickListener;
    }

    public void setImageUrl(String url) {
        GlideUtil.setImageTiling(ivCover, url, R.drawable.bg_aly_video_cover);
    }

    /**
     * 播放开始的位置(秒)，在playerPrepare之前设置
     */
    public void setJumpPlayTime(int seconds) {
        jumpPlayTime = seconds;
    }

    /**
     * 已播放到的位置(秒)
     */
    public int getLocalPlayTime() {
        if (vodPlayer == null) {
            return 0;
        }
        // Milliseconds are truncated to whole seconds, so 65999 gives 65.
        return vodPlayer.getCurrentPosition() / 1000;
    }

    /**
     * 播放本地文件
     */
    public void playerPrepare(String localPath, VideoType videoType) {
        initPlayer(videoType);
        vodPlayer.prepare(localPath);
    }

    /**
     * 播放网络视频
     */
    public void playerPrepare(String vid, String playAuth, VideoType videoType) {
        initPlayer(videoType);
        vodPlayer.prepare(vid, playAuth);
    }

    /**
     * Replaces the current source; its time is not reported, the host saves it before switching.
     */
    private void initPlayer(VideoType type) {
        // Releasing first ensures that only one player and one ticker exist; it also resets the
        // button to play.
        playerDestroy();
        videoType = type;
        tvError.setVisibility(GONE);
        ivCover.setVisibility(VISIBLE);
        tvTime.setText(formatTime(0));
        vodPlayer = new VodPlayer();
        vodPlayer.setOnPlayerListener(new VodPlayer.OnPlayerListener() {
            @Override
            public void onPrepared() {
                // The jump time becomes milliseconds for seekTo, so 90 seeks to 90000. Live
                // sources and a jump time of 0 start at the beginning.
                if (videoType == VideoType.Record && jumpPlayTime > 0) {
                    vodPlayer.seekTo(jumpPlayTime * 1000);
                }
                startPlay();
            }

            @Override
            public void onError(String msg) {
                playError();
            }
        });
    }

    private void startPlay() {
        vodPlayer.start();
        // The view switches to playing only if the player reports that it is playing after start,
        // so a start that did not take effect leaves the cover and the play icon in place.
        if (vodPlayer.isPlaying()) {
            ivCover.setVisibility(GONE);
            ivPlay.setImageResource(android.R.drawable.ic_media_pause);
            handler.removeCallbacks(timeRunnable);
            handler.post(timeRunnable);
        }
    }

    /**
     * 暂停，并通知宿主保存观看时间
     */
    public void playerPause() {
        // Only an active playback is paused, so calling this while stopped or already paused sends
        // no needCacheTime.
        if (vodPlayer != null && vodPlayer.isPlaying()) {
            vodPlayer.pause();
            handler.removeCallbacks(timeRunnable);
            // Refreshes the label once, so it shows the exact paused position rather than the last
            // tick.
            showTime();
            ivPlay.setImageResource(android.R.drawable.ic_media_play);
            if (pullClickListener != null) {
                pullClickListener.needCacheTime();
            }
        }
    }

    public void playerDestroy() {
        handler.removeCallbacks(timeRunnable);
        if (vodPlayer != null) {
            // The field is nulled after stop and release, so every vodPlayer guard sees no player
            // afterwards; the time label keeps its last value.
            vodPlayer.stop();
            vodPlayer.release();
            vodPlayer = null;
        }
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * 无法播放：停止当前视频并显示错误提示
     */
    public void playError() {
        playerDestroy();
        // Runs after playerDestroy, so the error text and the cover sit over a released player
        // until the next playerPrepare hides the error.
        ivCover.setVisibility(VISIBLE);
        tvError.setVisibility(VISIBLE);
    }

    private void showTime() {
        tvTime.setText(formatTime(getLocalPlayTime()));
    }

    private String formatTime(int seconds) {
        // Minutes are not folded into hours, so 3725 seconds shows 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
