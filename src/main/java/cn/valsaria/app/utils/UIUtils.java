/*
 * Helpers that all work from the application context returned by getContext, so none needs an
 * Activity. They cover messages, pixel sizes, upload bodies, files under the app's download folder
 * and the WebView set-ups for handouts.
 */
package cn.valsaria.app.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.valsaria.app.base.MyApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UIUtils {

    public static Context getContext() {
        return MyApplication.getInstance();
    }

    public static void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One form part named "file" per path.
     */
    public static MultipartBody filesToMultipartBody(List<String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : files) {
            File file = new File(path);
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return builder.build();
    }

    /**
     * The path of name inside the app's download folder, which is created if missing.
     */
    public static String getSDCardCachePATH(String name) {
        File root = getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; internal storage
        // is then used.
        if (root == null) {
            root = getContext().getFilesDir();
        }
        File dir = new File(root, "download");
        // The result is not checked, since mkdirs also returns false when the folder already
        // exists.
        dir.mkdirs();
        return new File(dir, name).getPath();
    }

    /**
     * The size of a file, or of everything in a folder, as text such as "1.50MB".
     */
    public static String getAutoFileOrFilesSize(String path) {
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1,572,864 bytes is at least 1048576 and below 1073741824, so it prints 1.50MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file and for a missing path. A missing path then has
        // length 0 and prints "0B".
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * Shows a downloaded handout (a PDF on disk) through the bundled viewer page.
     */
    public static void showJiangYi(WebView webView, String path) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // The path is appended after "?" as the page's query string, without encoding.
        webView.loadUrl("file:///android_asset/index.html?" + path);
    }

    /**
     * Shows a handout's web page.
     */
    public static void webSettings(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the WebView.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }
}
