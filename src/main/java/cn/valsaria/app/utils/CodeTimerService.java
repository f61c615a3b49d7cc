/*
 * Runs its countdown on a Handler bound to the main looper, one step per second. onStartCommand
 * replaces any countdown already in progress. onDestroy removes the pending step, so no broadcast
 * follows the stop. The start Intent's action becomes the action of every broadcast, so a receiver
 * must register for the same action the service was started with.
 */
package cn.valsaria.app.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 验证码倒计时：每次启动重新计时 60 秒，每秒用启动它的 Intent 的 action 发一次本地广播
 * （is_enable=false，message 为剩余秒数 "59"…"1"），结束时发 is_enable=true、"获取验证码" 后停止自己。
 */
public class CodeTimerService extends Service {
    private static final int COUNT_SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable countDownRunnable;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String action = intent.getAction();
        // Cancels the previous countdown's pending step before a new one is made, so two
        // countdowns never run at once.
        handler.removeCallbacks(countDownRunnable);
        countDownRunnable = new Runnable() {
            // Trace: the first run, one second in, takes 60 to 59 and sends "59". The 60th run, at
            // 60 seconds, reaches 0 and sends the enable broadcast.
            private int seconds = COUNT_SECONDS;

            @Override
            public void run() {
                seconds--;
                if (seconds > 0) {
                    sendCodeBroadcast(action, false, String.valueOf(seconds));
                    handler.postDelayed(this, 1000);
                } else {
                    sendCodeBroadcast(action, true, "获取验证码");
                    stopSelf();
                }
            }
        };
        handler.postDelayed(countDownRunnable, 1000);
        // If the process is killed, the countdown is not restarted.
        return START_NOT_STICKY;
    }

    private void sendCodeBroadcast(String action, boolean isEnable, String message) {
        Intent intent = new Intent(action);
        intent.putExtra("is_enable", isEnable);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
