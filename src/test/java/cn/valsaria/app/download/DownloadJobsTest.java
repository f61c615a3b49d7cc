/*
 * Exercises the course download flow against StubServer. SelectDownLoadActivity lists a course's
 * chapter and lesson rows and queues one row or all rows. Queued rows are stored as LitePal
 * DownLoadInfo rows, and the tests treat a download as done once no row is left in status 0, 1 or
 * 2. Saved files are checked by their leading bytes. DownLoadActivity, VideoPlayAgoActivity and
 * JiangYiPlayActivity are then opened from those rows to check that finished files are used from
 * local storage. Each test logs in through openSelect or works on rows seeded directly. Helpers
 * force RecyclerView layout so view holders exist before rows are read.
 */
package cn.valsaria.app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.valsaria.app.R;
import cn.valsaria.app.StandInTest;
import cn.valsaria.app.main.studypage.download.DownLoadActivity;
import cn.valsaria.app.main.studypage.download.SelectDownLoadActivity;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadHelper;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadInfo;
import cn.valsaria.app.main.studypage.download.msgevent.MsgDownEvent;
import cn.valsaria.app.main.studypage.jiangyiplay.JiangYiPlayActivity;
import cn.valsaria.app.main.videoplay.videoago.VideoPlayAgoActivity;
import cn.valsaria.app.utils.UIUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class DownloadJobsTest extends StandInTest {

    /**
     * Logs in, opens the list for courseId, then waits until either the empty-state view is
     * visible or the adapter has items. This lets both a normal course and an unknown one return.
     */
    private SelectDownLoadActivity openSelect(String courseId) {
        loginAsStudent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDownLoadActivity.class)
                .putExtra("courseId", courseId).putExtra("courseName", "英语语音入门");
        SelectDownLoadActivity activity = Robolectric.buildActivity(SelectDownLoadActivity.class, intent).setup().get();
        waitFor("list", () -> activity.findViewById(R.id.include_noContent_AcSelectDownload).getVisibility() == View.VISIBLE
                || ((RecyclerView) activity.findViewById(R.id.rlv_acSelectDown)).getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * A RecyclerView that is not laid out has no bound holders. Forcing a 1080x4000 layout binds
     * enough rows for the positions these tests use. A position that does not fit would give a
     * null holder and throw here.
     */
    private static View row(Activity activity, int id, int position) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * performClick may post follow-up work; idling runs it so the next assertion sees its effect.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The row count is part of the condition because the status check alone would already pass
     * before any queued row is inserted. For example, waitDone(4) keeps polling while only three
     * rows exist, even if all three are finished.
     */
    private static List<DownLoadInfo> waitDone(int rows) {
        waitFor("downloads", () -> LitePal.where("status in (?,?,?)", "0", "1", "2").find(DownLoadInfo.class).isEmpty()
                && LitePal.findAll(DownLoadInfo.class).size() == rows);
        return LitePal.findAll(DownLoadInfo.class);
    }

    /**
     * Reads four bytes starting at from. ISO-8859-1 maps each byte to one char. An MP4 file has
     * "ftyp" at offset 4 and a PDF starts with "%PDF", which is how callers pick the offset.
     */
    private static String head(String path, int from) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), from, 4, "ISO-8859-1");
    }

    @Test
    public void selectDownLoadQueuesItemsUntilFilesLand() throws Exception {
        SelectDownLoadActivity activity = openSelect("c1");
        TextView space = activity.findViewById(R.id.tv_space_acSelectDownLoad);
        // Nothing is cached yet for this fresh run, so the space line starts with 0B.
        assertTrue(space.getText().toString().startsWith("已缓存课件0B,可用空间"));
        // Six rows mix chapter headers and lessons: position 4 is a chapter header and position 2
        // is a handout lesson.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.rlv_acSelectDown)).getAdapter().getItemCount());
        assertEquals("第二章 辅音", text(row(activity, R.id.rlv_acSelectDown, 4), R.id.tv_chapter_itemSelectDown));
        View handout = row(activity, R.id.rlv_acSelectDown, 2);
        assertEquals("1.1 单元音讲义", text(handout, R.id.tv_name_itemSelectDown));
        click(handout.findViewById(R.id.tv_down_itemSelectDown));
        TextView badge = activity.findViewById(R.id.tv_courseDown_count_acSelectDown);
        // The badge counts the one queued row while its download is still running.
        assertEquals("1", badge.getText().toString());
        click(activity.findViewById(R.id.tv_downAll_acSelectDownLoad));
        // Downloading all rows adds the remaining lessons, giving four rows in total. Once every
        // row is finished, the badge is hidden.
        List<DownLoadInfo> rows = waitDone(4);
        assertEquals(View.GONE, badge.getVisibility());
        for (DownLoadInfo info : rows) {
            assertEquals(DownLoadHelper.FINISH, info.getStatus());
            // The file name is lessonId plus .mp4 for type 1 and .pdf for any other type. For
            // example, a handout with lesson id l101 maps to getSDCardCachePATH("l101.pdf").
            assertEquals(UIUtils.getSDCardCachePATH(info.getLessonId() + (info.getType() == 1 ? ".mp4" : ".pdf")), info.getSavePath());
            assertEquals(info.getType() == 1 ? "ftyp" : "%PDF", head(info.getSavePath(), info.getType() == 1 ? 4 : 0));
        }
        click(activity.findViewById(R.id.rlv_seeCourseDown_acSelectDown));
        assertEquals(DownLoadActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void downLoadActivityOpensFinishedVideoAndHandout() {
        SelectDownLoadActivity select = openSelect("c1");
        // The video row is downloaded and awaited before the handout is queued. findAll then
        // returns the video first and the handout second, which the index reads below rely on.
        click(row(select, R.id.rlv_acSelectDown, 1).findViewById(R.id.tv_down_itemSelectDown));
        waitDone(1);
        click(row(select, R.id.rlv_acSelectDown, 2).findViewById(R.id.tv_down_itemSelectDown));
        List<DownLoadInfo> rows = waitDone(2);
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        View video = row(activity, R.id.rlv_acDownLoad, 0);
        assertEquals("1.1 单元音", text(video, R.id.tv_name_itemDownLoad));
        assertEquals("视频 · 英语语音入门", text(video, R.id.tv_course_itemDownLoad));
        assertEquals("已下载", text(video, R.id.tv_status_itemDownLoad));
        click(video);
        VideoPlayAgoActivity play = Robolectric.buildActivity(VideoPlayAgoActivity.class, nextStarted()).setup().get();
        // videoPath is read by reflection. The wait ends only when the player uses the local file,
        // its cover is gone and the lesson list has more than one row.
        waitFor("local video", () -> rows.get(0).getSavePath().equals(ReflectionHelpers.getField(play, "videoPath"))
                && play.findViewById(R.id.ivCover_alyVideoPlayer).getVisibility() == View.GONE
                && ((RecyclerView) play.findViewById(R.id.recycler_videoAgo)).getAdapter().getItemCount() > 1);
        assertEquals("已缓存", text(row(play, R.id.recycler_videoAgo, 0), R.id.tvCache_dirDetailAdapter));
        // Only the downloaded lesson shows the cached label; the next lesson's label stays hidden.
        assertEquals(View.GONE, row(play, R.id.recycler_videoAgo, 1).findViewById(R.id.tvCache_dirDetailAdapter).getVisibility());
        click(row(activity, R.id.rlv_acDownLoad, 1));
        JiangYiPlayActivity jiangYi = Robolectric.buildActivity(JiangYiPlayActivity.class, nextStarted()).setup().get();
        // A finished handout is opened through the bundled asset viewer, with its local path as
        // the query string, and its download button is hidden.
        assertEquals("file:///android_asset/index.html?" + rows.get(1).getSavePath(),
                shadowOf((WebView) jiangYi.findViewById(R.id.wb_acJiangyi)).getLastLoadedUrl());
        assertEquals(View.GONE, jiangYi.findViewById(R.id.iv_right_down_JiangYi).getVisibility());
    }

    private JiangYiPlayActivity openJiangYi(String pdfH5Url) {
        // A bare Activity is used only as the launcher of the navigation helper. The intent it
        // starts is then replayed into a JiangYiPlayActivity that is built for the test.
        JiangYiPlayActivity.navToJiangYiPlayActivity(Robolectric.setupActivity(Activity.class), pdfH5Url,
                server.baseUrl() + "files/handout/h101.pdf", "c1", "英语语音入门", "h101", "1.1 单元音讲义", "l101", null);
        return Robolectric.buildActivity(JiangYiPlayActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void jiangYiPlayShowsAndDownloadsTheHandout() throws Exception {
        String html = server.baseUrl() + "files/handout/h101.html";
        JiangYiPlayActivity activity = openJiangYi(html);
        // When a page URL is given, the WebView loads it directly. When the URL is null, the asset
        // viewer loads the handout PDF URL instead.
        assertEquals(html, shadowOf((WebView) activity.findViewById(R.id.wb_acJiangyi)).getLastLoadedUrl());
        activity = openJiangYi(null);
        assertEquals("file:///android_asset/index.html?" + server.baseUrl() + "files/handout/h101.pdf",
                shadowOf((WebView) activity.findViewById(R.id.wb_acJiangyi)).getLastLoadedUrl());
        View down = activity.findViewById(R.id.iv_right_down_JiangYi);
        click(down);
        // Without storage permissions the first click adds no download row.
        assertTrue(LitePal.findAll(DownLoadInfo.class).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // After the permissions are granted, the same button queues the handout, shows the queue
        // toast and hides itself.
        click(down);
        assertEquals("已加入下载队列", lastToast());
        assertEquals(View.GONE, down.getVisibility());
        DownLoadInfo info = waitDone(1).get(0);
        assertEquals(DownLoadHelper.FINISH, info.getStatus());
        assertEquals("%PDF", head(info.getSavePath(), 0));
        // A fresh screen for the same handout also hides the button, because its row has finished.
        assertEquals(View.GONE, openJiangYi(null).findViewById(R.id.iv_right_down_JiangYi).getVisibility());
    }

    @Test
    public void badgeCountsUnfinishedRowsOfEveryCourse() {
        for (int status = DownLoadHelper.WAIT; status <= DownLoadHelper.FINISH + 1; status++) {
            // Lesson ids are l10 followed by status minus 2, so status 3 gives l101. The status-0
            // row is placed in course c2, and the loop's top value is clamped to FINISH. The one
            // c2 row checks that the badge is not limited to the open course.
            DownLoadInfo info = new DownLoadInfo("l10" + (status - 2), 1, status == 0 ? "c2" : "c1", "课程", "课时", null);
            info.setStatus(Math.min(status, DownLoadHelper.FINISH));
            info.save();
        }
        // The sticky event is posted before the activity exists, so a subscriber that registers
        // while the screen is set up still receives it.
        EventBus.getDefault().postSticky(new MsgDownEvent());
        SelectDownLoadActivity activity = openSelect("c1");
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_courseDown_count_acSelectDown)).getText().toString());
        assertEquals("已下载", text(row(activity, R.id.rlv_acSelectDown, 3), R.id.tv_down_itemSelectDown));
        assertEquals("下载", text(row(activity, R.id.rlv_acSelectDown, 1), R.id.tv_down_itemSelectDown));
    }

    @Test
    public void failedDownloadStaysFailedAndDownloadAllSkipsCheckedItems() {
        SelectDownLoadActivity activity = openSelect("c1");
        // A directory at the handout's cache path makes that download fail.
        new File(UIUtils.getSDCardCachePATH("l101.pdf")).mkdir();
        click(row(activity, R.id.rlv_acSelectDown, 2).findViewById(R.id.tv_down_itemSelectDown));
        waitDone(1);
        click(activity.findViewById(R.id.tv_downAll_acSelectDownLoad));
        List<DownLoadInfo> rows = waitDone(4);
        // rows.get(0) is the handout queued first. It stays Fail even after download-all, which
        // means download-all does not retry rows already queued.
        assertEquals(DownLoadHelper.Fail, rows.get(0).getStatus());
        assertFalse(new File(rows.get(0).getSavePath()).exists());
        // The failed row still counts toward the badge.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_courseDown_count_acSelectDown)).getText().toString());
        DownLoadActivity downLoad = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        View failed = row(downLoad, R.id.rlv_acDownLoad, 0);
        assertEquals("下载失败", text(failed, R.id.tv_status_itemDownLoad));
        click(failed);
        // Clicking a failed row opens nothing.
        assertNull(nextStarted());
        click(row(openSelect("c1"), R.id.rlv_acSelectDown, 2).findViewById(R.id.tv_down_itemSelectDown));
        // Clicking the handout again on a reopened list retries the download. The total stays at
        // four rows, so the retry reuses the existing row instead of inserting a new one.
        assertEquals(DownLoadHelper.FINISH, waitDone(4).get(0).getStatus());
    }

    @Test
    public void unknownCourseShowsEmptyState() {
        // c9 is unknown to the server. The error toast and the empty state both appear, and
        // openSelect's wait accepts the empty view.
        SelectDownLoadActivity activity = openSelect("c9");
        assertEquals("课程不存在", lastToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_noContent_AcSelectDownload).getVisibility());
    }
}
