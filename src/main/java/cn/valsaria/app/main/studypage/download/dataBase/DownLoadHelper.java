/*
 * Downloads lesson videos and handout files one at a time from an in-memory queue and keeps each
 * one's state in its DownLoadInfo database row. addTask queues a row and calls startNext, which
 * starts the oldest queued row when nothing is current. When a download ends, finish clears
 * current and starts the next one. Every state change goes through changeStatus, which saves the
 * row and posts a sticky MsgDownEvent for screens such as DownLoadActivity.
 */
package cn.valsaria.app.main.studypage.download.dataBase;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.vod.VodDownloader;

import cn.valsaria.app.R;
import cn.valsaria.app.main.studypage.download.msgevent.MsgDownEvent;
import cn.valsaria.app.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

import org.litepal.LitePal;

/**
 * 下载队列: one download at a time, each row going WAIT -> IS_DOWNLOADING -> FINISH (or Fail),
 * saved and announced with a sticky MsgDownEvent on every change. Used on the main thread.
 */
public class DownLoadHelper {
    /**
     * These values are stored in the status column; the constructor's query and the screens
     * compare against them.
     */
    public static final int WAIT = 0;
    public static final int IS_DOWNLOADING = 1;
    public static final int STOP = 2;
    public static final int Fail = 3;
    public static final int FINISH = 4;

    /**
     * Created lazily on the first getInstance call, so the constructor's cleanup runs once while
     * the class stays loaded.
     */
    private static DownLoadHelper instance;
    /**
     * Holds rows in the order they were queued; poll takes the oldest first.
     */
    private final LinkedList<DownLoadInfo> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The row being downloaded, or null when idle; startNext starts nothing while it is set.
     */
    private DownLoadInfo current;

    public static DownLoadHelper getInstance() {
        if (instance == null) {
            instance = new DownLoadHelper();
        }
        return instance;
    }

    private DownLoadHelper() {
        // Rows left waiting or running by an earlier run of the app have stopped.
        for (DownLoadInfo info : LitePal.where("status in (?,?)", WAIT + "", IS_DOWNLOADING + "").find(DownLoadInfo.class)) {
            // The queue starts empty, so rows left in WAIT or IS_DOWNLOADING would never run.
            // Marking them STOP lets addTask queue them again.
            info.setStatus(STOP);
            info.save();
        }
        // Screens showing the unfinished count learn it from the sticky event.
        EventBus.getDefault().postSticky(new MsgDownEvent());
    }

    /**
     * Queues a video (with videoId and playAuth) or a handout (with url). A lesson already queued
     * or downloaded is left as it is; a failed or stopped one is queued again.
     */
    public void addTask(DownLoadInfo info) {
        // Looks for a stored row with the same lesson and kind. The type is passed as a string,
        // because LitePal's where takes string arguments.
        DownLoadInfo old = LitePal.where("lessonId=? and type=?", info.getLessonId(), info.getType() + "").findFirst(DownLoadInfo.class);
        if (old != null) {
            if (old.getStatus() != Fail && old.getStatus() != STOP) {
                return;
            }
            // The stored row is used instead of the new one, with the fresh playAuth. Its saved
            // fields and database identity carry over, so the lesson does not get a second row.
            old.setPlayAuth(info.getPlayAuth());
            info = old;
        }
        // The file name comes from lessonId and type, e.g. lessonId L7 with type 2 gives L7.pdf
        // under the SD card cache path, so a retry overwrites the same file.
        info.setSavePath(UIUtils.getSDCardCachePATH(info.getLessonId() + (info.getType() == 1 ? ".mp4" : ".pdf")));
        // Resets progress so a retried row does not show its old percentage.
        info.setProgress(0);
        // Saved and announced before queuing, so screens show WAIT even while another download is
        // running.
        changeStatus(info, WAIT);
        queue.add(info);
        startNext();
    }

    private void startNext() {
        // This check keeps only one download running; finish clears current and calls back here
        // for the next one.
        if (current != null || queue.isEmpty()) {
            return;
        }
        final DownLoadInfo info = queue.poll();
        current = info;
        changeStatus(info, IS_DOWNLOADING);
        if (info.getType() == 1) {
            // Type 1 downloads through VodDownloader with the app's base_url, the videoId and the
            // playAuth; other types fetch getUrl() with OkHttp.
            String baseUrl = UIUtils.getContext().getString(R.string.base_url);
            new VodDownloader(baseUrl, info.getVideoId(), info.getPlayAuth(), new File(info.getSavePath()))
                    .start(new VodDownloader.Listener() {
                        @Override
                        public void onProgress(int percent) {
                            info.setProgress(percent);
                            // Every progress callback saves the row and posts an event, so
                            // listeners refresh once for each reported percent.
                            changeStatus(info, IS_DOWNLOADING);
                        }

                        @Override
                        public void onCompletion() {
                            finish(info, FINISH);
                        }

                        @Override
                        public void onError(String msg) {
                            finish(info, Fail);
                        }
                    });
        } else {
            // enqueue runs its callbacks on an OkHttp background thread, so both paths post finish
            // to the main-thread handler, where queue and current are otherwise used.
            client.newCall(new Request.Builder().url(info.getUrl()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(() -> finish(info, Fail));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Stays Fail unless the response is successful and the whole body is written;
                    // a non-2xx status such as 404 leaves it Fail.
                    int status = Fail;
                    // try-with-resources closes the body on every path, also when writing throws.
                    try (ResponseBody body = response.body()) {
                        if (response.isSuccessful()) {
                            try (BufferedSink sink = Okio.buffer(Okio.sink(new File(info.getSavePath())))) {
                                sink.writeAll(body.source());
                            }
                            status = FINISH;
                        }
                    } catch (IOException e) {
                        // stays Fail
                    }
                    // Copied to a final local because the lambda cannot capture status, which is
                    // reassigned.
                    final int result = status;
                    handler.post(() -> finish(info, result));
                }
            });
        }
    }

    private void finish(DownLoadInfo info, int status) {
        if (status == FINISH) {
            // Handouts get no progress callbacks, so without this a finished handout would still
            // show 0.
            info.setProgress(100);
        } else {
            // Deletes any partial file, so a failed download leaves nothing at savePath.
            new File(info.getSavePath()).delete();
        }
        changeStatus(info, status);
        // current is cleared only after the final status is saved; then the next queued row
        // starts.
        current = null;
        startNext();
    }

    private void changeStatus(DownLoadInfo info, int status) {
        info.setStatus(status);
        info.save();
        // postSticky keeps only the latest MsgDownEvent, and a screen that registers later
        // receives it at once.
        EventBus.getDefault().postSticky(new MsgDownEvent());
    }
}
