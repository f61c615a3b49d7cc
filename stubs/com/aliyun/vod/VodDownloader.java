package com.aliyun.vod;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the vendor's VOD downloader SDK, which no registry serves: it fetches the video of a
 * vid, authorised by its playAuth, from the app's backend (GET {baseUrl}vod/{vid}?auth={playAuth})
 * into the target file on a background thread, and reports to the listener on the main thread.
 */
public class VodDownloader {

    public interface Listener {
        void onProgress(int percent);

        void onCompletion();

        void onError(String msg);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HttpUrl url;
    private final File target;

    public VodDownloader(String baseUrl, String vid, String playAuth, File target) {
        this.url = HttpUrl.get(baseUrl).newBuilder()
                .addPathSegment("vod")
                .addPathSegment(vid)
                .addQueryParameter("auth", playAuth)
                .build();
        this.target = target;
    }

    public void start(final Listener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(listener, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        error(listener, "HTTP " + response.code());
                        return;
                    }
                    long total = body.contentLength();
                    long read = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            final int percent = total > 0 ? (int) (read * 100 / total) : lastPercent;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.post(() -> listener.onProgress(percent));
                            }
                        }
                    }
                    handler.post(listener::onCompletion);
                } catch (IOException e) {
                    error(listener, e.toString());
                }
            }
        });
    }

    private void error(final Listener listener, final String msg) {
        handler.post(() -> listener.onError(msg));
    }
}
