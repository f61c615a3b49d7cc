/*
 * Debounces taps by installing a touch listener that remembers the time of the last accepted
 * press. A view holds only one touch listener, so this replaces any the view already had.
 */
package cn.valsaria.app.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 防止重复点击: a tap that lands within a second of the last one on the same view is dropped.
 */
public class ClickFilter {
    private static final long INTERVAL = 1000;

    public static void setFilter(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Each setFilter call makes its own listener, so this time is per view. It starts at
            // 0, so the first press always passes.
            private long lastDown;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press decides; returning false for every other event lets an accepted
                // gesture reach the view.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                long now = System.currentTimeMillis();
                // With presses at t, t+600 ms and t+1200 ms, the second is dropped and the third
                // passes, because lastDown advances only on accepted presses.
                if (now - lastDown < INTERVAL) {
                    // Consumed here, the whole gesture never reaches the view's click handling.
                    return true;
                }
                lastDown = now;
                return false;
            }
        });
    }
}
