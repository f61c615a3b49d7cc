/*
 * Builds the two WebView callbacks that drive one ProgressBar: the WebViewClient shows it when a
 * page starts and hides it when the page finishes, while the WebChromeClient passes on the
 * percentage and hides the bar at 100. A caller attaches both to the same WebView with the same
 * bar so the two paths agree.
 */
package cn.valsaria.app.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Web clients that show a page's loading progress on the given bar and hide it when done.
 */
public class WebViewHelper {

    public static WebViewClient getwebviewclient(final ProgressBar progressBar) {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        };
    }

    public static WebChromeClient getwebchrome(final ProgressBar progressBar) {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Any value under 100, such as 10 at the start of a new navigation, makes the bar
                // visible again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        };
    }
}
