/*
 * Info-level logging to logcat; i1 uses the fixed tag.
 */
package cn.valsaria.app.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "valsaria";

    public static void i(String tag, String msg) {
        // A null message is logged as the text "null" instead of being passed on as null.
        Log.i(tag, String.valueOf(msg));
    }

    public static void i1(String msg) {
        i(TAG, msg);
    }
}
