/*
 * Holds one MediaPlayer at a time, loaded asynchronously by mp3Prepare, with a play/pause icon and
 * a SeekBar whose range is the track length in milliseconds. isPrepared gates every use of the
 * player until onPrepared sets it. While the track plays, a main-thread Runnable copies the
 * position into the bar every 500 ms, and dragging the bar seeks when it is released. mp3Prepare
 * first calls mp3Destroy, which releases the player and resets the flag, the bar and the icon.
 */
package cn.valsaria.app.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.valsaria.app.R;
import cn.valsaria.app.utils.UIUtils;

import java.io.IOException;

/**
 * 听力音频播放器：播放/暂停和进度条。mp3Prepare only loads the audio; the user starts it.
 */
public class MyMP3Player extends LinearLayout {

    private ImageView ivPlay;
    private SeekBar seekBar;
    private MediaPlayer mediaPlayer;
    /**
     * False from creation, and after mp3Destroy until the new source is prepared; taps and seeks
     * made in that window are ignored.
     */
    private boolean isPrepared = false;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The position and the bar's maximum are both in milliseconds, so a three-minute track
            // has a maximum of 180000 and the bar advances about 500 per tick.
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, 500);
        }
    };

    public MyMP3Player(Context context) {
        this(context, null);
    }

    public MyMP3Player(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_mp3_player, this);
        ivPlay = findViewById(R.id.ivPlay_mp3Player);
        seekBar = findViewById(R.id.seekBar_mp3Player);
        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPrepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mp3Pause();
                } else {
                    mediaPlayer.start();
                    ivPlay.setImageResource(android.R.drawable.ic_media_pause);
                    // Each start posts the ticker, and pause, completion and destroy remove it, so
                    // only one chain runs.
                    handler.post(progressRunnable);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens once the finger lifts rather than during the drag, so progress
                // set by the ticker never triggers a seek.
                if (isPrepared) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * 加载音频，加载完成后可播放
     */
    public void mp3Prepare(String url) {
        mp3Destroy();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                seekBar.setMax(mp.getDuration());
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A completed player starts again from the beginning.
                handler.removeCallbacks(progressRunnable);
                seekBar.setProgress(0);
                ivPlay.setImageResource(android.R.drawable.ic_media_play);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            UIUtils.showToast("音频加载失败");
        }
    }

    public void mp3Pause() {
        // isPrepared is checked first, so mediaPlayer is not touched before a source is loaded or
        // after destroy.
        if (isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressRunnable);
            ivPlay.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    public void mp3Destroy() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            // Released without a prior stop; the field is then nulled and isPrepared cleared, so
            // the click and seek guards skip it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
        seekBar.setProgress(0);
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
    }
}
