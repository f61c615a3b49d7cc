/*
 * Robolectric tests that run the recorded-lesson, live-lesson and course-detail screens through
 * their real views and adapters. Each test starts from host(), which logs in, then calls a
 * screen's static navigator, then uses open() to build the activity from the intent that navigator
 * started; the order matters, because open() takes whatever nextStarted() returns. Rows are read
 * by binding adapter positions into fresh view holders. Results are checked in three ways: on
 * screen (text colour, visibility, toasts, dialogs), through the next started intent, and through
 * the API service (saved learning time, collect flag), which shows what reached the backend.
 */
package cn.valsaria.app.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.*;

import cn.valsaria.app.R;
import cn.valsaria.app.StandInTest;
import cn.valsaria.app.bean.OnlineIsLoginBean;
import cn.valsaria.app.http.network.RetrofitAPIManager;
import cn.valsaria.app.main.coursedetail.CourseDetailActivity;
import cn.valsaria.app.main.coursedetail.adapter.DirAdapter;
import cn.valsaria.app.main.coursedetail.bean.DirBean;
import cn.valsaria.app.main.studypage.download.dataBase.*;
import cn.valsaria.app.main.videoplay.videoago.VideoPlayAgoActivity;
import cn.valsaria.app.main.videoplay.videoago.adapter.DirDetailAdapter;
import cn.valsaria.app.main.videoplay.videoago.bean.DirListBean;
import cn.valsaria.app.main.videoplay.videolive.VideoPlayLiveActivity;
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.view.video.ALYVideoPlayer;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoCourseJobsTest extends StandInTest {

    /**
     * Precondition: a navigator must have just started an intent for cls. The activity is built
     * from that intent, and setup() runs it through create, start and resume, so views and the
     * first requests exist once this returns.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, nextStarted()).setup().get();
    }

    /**
     * The bare Activity is only the context the navigators start from. loginAsStudent() runs
     * before it is built so that the screens opened from it see a logged-in user.
     */
    private static Activity host() {
        loginAsStudent();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The fourth argument is passed as null for every lesson. The returned activity is the one the
     * navigator's intent produced, not the host.
     */
    private static VideoPlayAgoActivity playAgo(String lessonId) {
        VideoPlayAgoActivity.toVideoPlayAgoActivity(host(), "c1", lessonId, null);
        return open(VideoPlayAgoActivity.class);
    }

    /**
     * The result is the simple class name of the next started intent followed by each requested
     * string extra, separated by spaces. A missing extra appears as "null", because StringBuilder
     * appends a null String that way. For example, started("courseId", "lessonId") after a
     * directory click gives "VideoPlayAgoActivity c1 l101". Each call consumes one started intent.
     */
    private static String started(String... keys) {
        Intent next = nextStarted();
        String name = next.getComponent().getClassName();
        StringBuilder extras = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
        for (String key : keys) {
            extras.append(' ').append(next.getStringExtra(key));
        }
        return extras.toString();
    }

    /**
     * Every call creates a new holder with view type 0 and binds position i into it. The returned
     * view is therefore detached from the list and shows the binding at the moment of the call.
     * Clicks on it reach the listeners the adapter set while binding, so a second bind is needed
     * to see any change.
     */
    private static View bind(RecyclerView rv, int i) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int i) {
        return bind(a.findViewById(R.id.recycler_videoAgo), i);
    }

    /**
     * The item count is checked first so that row() never binds a position past the end while the
     * list is still loading. A row counts as current when its title is drawn in colorPrimary.
     */
    private static boolean marked(Activity a, int row) {
        return ((RecyclerView) a.findViewById(R.id.recycler_videoAgo)).getAdapter().getItemCount() > row
                && ((TextView) row(a, row).findViewById(R.id.tvTitle_dirDetailAdapter)).getCurrentTextColor()
                == a.getResources().getColor(R.color.colorPrimary);
    }

    /**
     * Being marked is not enough: the player's cover must also be GONE, and that only happens once
     * playback has actually begun.
     */
    private static boolean playing(Activity a, int row) {
        return marked(a, row) && a.findViewById(R.id.ivCover_alyVideoPlayer).getVisibility() == View.GONE;
    }

    /**
     * The value comes from the API observable through blockingFirst(). It therefore shows the
     * learning time the backend holds for the lesson, not the player's local count.
     */
    private static int learned(String lessonId) {
        return RetrofitAPIManager.getInstance().getApiServiceCYX().liveOrAgoDetail(Map.of("lessonId",
                lessonId)).blockingFirst().response().body().getData().getLearningDuration();
    }

    /**
     * The paused main looper's clock moves forward by ms, and tasks that fall due in that span
     * run, so timers inside the player advance without waiting in real time.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The more-function button opens the ability dialog and the item is clicked inside it. The
     * latest dialog is read again afterwards, so the one returned is the dialog that the item
     * opened.
     */
    private static Dialog menu(Activity a, int item) {
        a.findViewById(R.id.ivMoreFunction_videoPlayAgoActivity).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void job16_recordedLessonPlaysSavesTimeSwitchesAndLeaves() {
        VideoPlayAgoActivity a = playAgo("l101");
        RecyclerView rv = a.findViewById(R.id.recycler_videoAgo);
        waitFor("l101 playing", () -> playing(a, 0));
        int time = R.id.tvTime_dirDetailAdapter;
        // Rows 0, 1 and 4 are read together so that one assertion covers a value in minutes, a
        // value in seconds and a zero duration.
        assertEquals("12分钟 45秒 0分钟", text(row(a, 0), time) + " " + text(row(a, 1), time) + " " + text(row(a, 4), time));
        assertEquals(View.VISIBLE, row(a, 3).findViewById(R.id.tvOnline_dirDetailAdapter).getVisibility());

        ALYVideoPlayer player = a.findViewById(R.id.aLYVideoPlayer_videoAgo);
        // 30 000 ms of play before switching rows. The switch must save 30 s for l101, and the
        // next assertion waits for the backend to report exactly that.
        idle(30000);
        row(a, 2).performClick();
        waitFor("l201, 30 s of l101 kept", () -> playing(a, 2) && learned("l101") == 30);
        // Clicking row 2 must also scroll the list so that the chosen row is the first one
        // visible.
        assertEquals(2, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
        row(a, 0).performClick();
        waitFor("l101 again", () -> playing(a, 0));
        // Returning to l101 resumes from the 30 s saved earlier, not from zero.
        assertEquals(30, player.getLocalPlayTime());

        // Row 3 is the lesson whose online label was checked visible above. Clicking it leaves
        // this screen for the live player and does not play in place.
        row(a, 3).performClick();
        waitFor("live lesson checked", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("VideoPlayLiveActivity l202", started("lessonId"));

        a.findViewById(R.id.ivFull_alyVideoPlayer).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // In landscape the player's height is set to the display width, which is the long side
        // once rotated.
        assertEquals(a.getWindowManager().getDefaultDisplay().getWidth(), player.getLayoutParams().height);
        // The first back press leaves full screen and restores the 200 dp height instead of
        // closing the screen.
        a.onBackPressed();
        assertEquals(UIUtils.dip2px(200), player.getLayoutParams().height);
        // Another 12 s of play, so the final save for l101 must reach 30 + 12 = 42 s when the
        // second back press finishes the activity.
        idle(12000);
        a.onBackPressed();
        idle(500);
        assertTrue(a.isFinishing());
        waitFor("42 s of l101 kept", () -> learned("l101") == 42);
    }

    private static <T extends View> T dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Gives "" when the item list is absent or empty. That lets waitFor keep checking while the
     * dialog is still loading or showing a different layout.
     */
    private static String firstItem() {
        LinearLayout items = dialogView(R.id.linearItems_noneAfterAssessDialog);
        return items == null || items.getChildCount() == 0 ? "" : ((TextView) items.getChildAt(0)).getText().toString();
    }

    @Test
    public void job16_abilityDialogAsksRatesAndOpensHandout() {
        VideoPlayAgoActivity a = playAgo("l101");
        waitFor("l101 playing", () -> playing(a, 0));
        Dialog ask = menu(a, R.id.tvQuestion_abilityDialog);
        EditText question = ask.findViewById(R.id.etQuestion_askQuestionDialog);
        question.setText("双元音怎么区分？");
        ask.findViewById(R.id.tvCommit_askQuestionDialog).performClick();
        // Success is three effects together: the dialog closes, a toast appears and the field is
        // cleared.
        waitFor("question sent", () -> !ask.isShowing() && "提问成功".equals(lastToast()) && question.length() == 0);

        menu(a, R.id.tvPingJia_abilityDialog);
        waitFor("5-star form", () -> "收获很大".equals(firstItem()));
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar stars = rate.findViewById(R.id.ratingBar_noneAfterAssessDialog);
        stars.setRating(3);
        // setRating alone is not treated as a user change here. The listener is called by hand
        // with fromUser true, as a touch would report it, so the dialog loads the 3-star
        // templates.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 3, true);
        waitFor("3-star template", () -> "内容一般".equals(firstItem()));
        ((LinearLayout) dialogView(R.id.linearItems_noneAfterAssessDialog)).getChildAt(2).performClick();
        ((EditText) dialogView(R.id.etContent_noneAfterAssessDialog)).setText("语速再慢一点");
        dialogView(R.id.tvCommit_noneAfterAssessDialog).performClick();
        waitFor("rating sent", () -> !rate.isShowing() && "评价成功".equals(lastToast()));
        // Once a rating is saved, the same menu item opens the after-assess dialog with the stored
        // stars and text instead of the form.
        menu(a, R.id.tvPingJia_abilityDialog);
        waitFor("rating shown", () -> dialogView(R.id.tvContent_afterAssessDialog) != null);
        assertEquals(3, (int) ((RatingBar) dialogView(R.id.ratingBar_afterAssessDialog)).getRating());
        assertEquals("语速再慢一点", ((TextView) dialogView(R.id.tvContent_afterAssessDialog)).getText().toString());

        menu(a, R.id.tvJiangYi_abilityDialog);
        // The handout is opened with both a PDF and an HTML URL for the lesson's handout h101.
        assertTrue(started("pdfUrl", "pdfH5Url").matches("JiangYiPlayActivity .*/h101.pdf .*/h101.html"));
        row(a, 1).performClick();
        waitFor("l102 playing", () -> playing(a, 1));
        // l102 has no handout, so the same item only toasts and starts nothing.
        menu(a, R.id.tvJiangYi_abilityDialog);
        assertEquals("暂无讲义", lastToast());
        // idle(0) runs the tasks already due on the main looper, so the toast and dialog state
        // settle before the next step.
        idle(0);
        menu(a, R.id.tvPingJia_abilityDialog);
        // The same Dialog object is shown again for l102 with the 5-star form reset, so the rating
        // dialog is reused across lessons and not rebuilt.
        waitFor("5-star form for l102", () -> rate.isShowing() && "收获很大".equals(firstItem()));
        // Submitted with the default rating and no text; the only check is that the dialog closes.
        dialogView(R.id.tvCommit_noneAfterAssessDialog).performClick();
        waitFor("l102 rated", () -> !rate.isShowing());
        idle(0);
    }

    @Test
    public void job17_liveLessonPlaysItsSource() {
        VideoPlayLiveActivity.toVideoPlayLiveActivity(host(), "l202");
        VideoPlayLiveActivity a = open(VideoPlayLiveActivity.class);
        waitFor("live playing", () -> a.findViewById(R.id.ivCover_alyVideoPlayer).getVisibility() == View.GONE);
        assertEquals("英语语音入门", text(a.findViewById(R.id.titleBar_videoLiveActivity), R.id.tv_center_titleBar));
        idle(5000);
        // 5000 ms of looper time becomes 5, so getLocalPlayTime counts whole seconds.
        assertEquals(5, ((ALYVideoPlayer) a.findViewById(R.id.aLYVideoPlayer_videoLive)).getLocalPlayTime());
    }

    @Test
    public void job18_courseDetailDirectoryCollectCallDownload() {
        CourseDetailActivity.navToCourseDetail(host(), "c1");
        CourseDetailActivity a = open(CourseDetailActivity.class);
        RecyclerView dir = a.findViewById(R.id.rlv_courseDirFragment);
        RecyclerView evaluations = a.findViewById(R.id.rlv_courseEvaluateFragment);
        TextView collect = a.findViewById(R.id.tv_collection_acCourseDetail);
        // The screen counts as loaded only when the directory has 4 rows, the evaluations have 2,
        // and the collect label reads "收藏".
        waitFor("course loaded", () -> dir.getAdapter().getItemCount() == 4 && evaluations.getAdapter().getItemCount() == 2
                && "收藏".contentEquals(collect.getText()));
        TabLayout tabs = a.findViewById(R.id.tabs_ac_couseDetail);
        assertEquals("目录评价", tabs.getTabAt(0).getText() + "" + tabs.getTabAt(1).getText());

        bind(dir, 1).findViewById(R.id.linear_video).performClick();
        assertEquals("VideoPlayAgoActivity c1 l101", started("courseId", "lessonId"));
        // Clicking the header at row 3 expands it in place, raising the count from 4 to 5. The new
        // row 4 has no video, so clicking it only toasts.
        bind(dir, 3).findViewById(R.id.relative_parent).performClick();
        assertEquals(5, dir.getAdapter().getItemCount());
        bind(dir, 4).findViewById(R.id.linear_video).performClick();
        assertEquals("暂无视频", lastToast());

        // Each click toggles the collect state. collected() then confirms on the backend that the
        // flag went 0 → 1 → 0, not just the label.
        a.findViewById(R.id.ll_collection_acCourseDetail).performClick();
        waitFor("collected", () -> "已收藏".contentEquals(collect.getText()));
        assertEquals(1, collected());
        a.findViewById(R.id.ll_collection_acCourseDetail).performClick();
        waitFor("not collected", () -> "收藏".contentEquals(collect.getText()));
        assertEquals(0, collected());

        a.findViewById(R.id.ll_call_acCourseDetail).performClick();
        waitFor("dialer", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-1234", dial.getAction() + " " + dial.getDataString());
        // The download button starts the download-selection screen with both the course id and the
        // course name.
        a.findViewById(R.id.iv_down_acCourseDetail).performClick();
        assertEquals("SelectDownLoadActivity c1 英语语音入门", started("courseId", "courseName"));
        idle(0);
        a.findViewById(R.id.iv_back_titleBar_acCourseDetail).performClick();
        assertTrue(a.isFinishing());
        idle(0);
    }

    /**
     * Reads isCollect for course c1 straight from the course-detail API. The value is 1 when
     * collected and 0 when not.
     */
    private static int collected() {
        return RetrofitAPIManager.getInstance().getApiService().courseDetail(Map.of("id", "c1"))
                .blockingFirst().response().body().getData().getIsCollect();
    }

    @Test
    public void dirAdaptersChaptersBackgroundsAndReplay() {
        // Five entries in two groups. Group 1 has one child row, and group 2 has two (types 2 and
        // 3). Entry 0 has guoQi set.
        DirBean[] rows = new Gson().fromJson("[{type:1,groupId:1,pageNum:1,guoQi:true},{type:3,groupId:1,pageNum:2,"
                + "videoType:2,haveVideo:true},{type:1,groupId:2,pageNum:1},{type:2,groupId:2,pageNum:3},"
                + "{type:3,groupId:2,pageNum:2,videoType:1}]", DirBean[].class);
        RecyclerView rv = new RecyclerView(UIUtils.getContext());
        rv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        DirAdapter adapter = new DirAdapter();
        rv.setAdapter(adapter);
        adapter.setDirBeanList(List.of(rows));
        int top = R.drawable.shape_dir_item_top, bottom = R.drawable.shape_dir_item_bottom, both = R.drawable.shape_dir_item_both;
        // The initial layout has 3 rows: group 1's header (top), its only child (bottom) and group
        // 2's collapsed header (both).
        assertBackgrounds(rv, top, bottom, both);
        // Expanding group 2 collapses group 1, giving 4 rows, so only one group is open at a time.
        // Group 2's rows then read top, white middle and bottom.
        bind(rv, 2).findViewById(R.id.relative_parent).performClick();
        assertBackgrounds(rv, both, top, R.color.white, bottom);
        // Child rows are indented by 30 dp.
        assertEquals(UIUtils.dip2px(30), bind(rv, 2).findViewById(R.id.linear_video).getPaddingLeft());
        // This is a row of group 2, yet the click toasts that the course has expired, from the
        // guoQi flag set on group 1's header.
        bind(rv, 3).findViewById(R.id.linear_video).performClick();
        assertEquals("课程已过期", lastToast());
        // Clicking the open group's header collapses it, leaving only the two headers.
        bind(rv, 1).findViewById(R.id.relative_parent).performClick();
        assertBackgrounds(rv, both, both);

        DirDetailAdapter detail = new DirDetailAdapter();
        rv.setAdapter(detail);
        // A lesson with lessonType 1 and type 1 shows the replay label, and a duration of 150 is
        // expected as "2分钟", so 2.5 minutes is cut to whole minutes.
        detail.setDirList(List.of(new Gson().fromJson("[{id:'x',lessonType:1,type:1,duration:150}]", DirListBean[].class)));
        assertEquals(View.VISIBLE, bind(rv, 0).findViewById(R.id.tvHuiFang_dirDetailAdapter).getVisibility());
        assertEquals("2分钟", text(bind(rv, 0), R.id.tvTime_dirDetailAdapter));
    }

    /**
     * The count is compared first, so the loop only binds positions that exist. Each background is
     * identified by the resource it was created from, which covers drawables and colours alike.
     */
    private static void assertBackgrounds(RecyclerView rv, int... backgrounds) {
        assertEquals(backgrounds.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < backgrounds.length; i++) {
            View row = bind(rv, i).findViewById(R.id.relative_parent);
            assertEquals(backgrounds[i], shadowOf(row.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void unknownLessonOfflineCopyAndLiveStatuses() throws Exception {
        // A one-byte file and a FINISH record for l102 are written before the screen opens. The
        // directory then shows l102 as cached, and it can later play from the local path.
        String path = UIUtils.getSDCardCachePATH("l102.mp4");
        Files.write(Paths.get(path), new byte[1]);
        DownLoadInfo info = new DownLoadInfo("l102", 1, "c1", null, null, null);
        info.setSavePath(path);
        info.setStatus(DownLoadHelper.FINISH);
        info.save();
        // l999 is not a lesson of the course. The first row is still marked, but the player shows
        // its error view instead of playing.
        VideoPlayAgoActivity a = playAgo("l999");
        waitFor("first row marked, error shown", () -> marked(a, 0)
                && a.findViewById(R.id.tvError_alyVideoPlayer).getVisibility() == View.VISIBLE);
        assertEquals("已缓存", text(row(a, 1), R.id.tvCache_dirDetailAdapter));

        // With the server stopped, l102 can only play from the cached file.
        server.stop();
        row(a, 1).performClick();
        waitFor("offline copy of l102", () -> playing(a, 1));

        // Statuses 0, 1 and 2 are fed in turn. Between them, exactly one course-detail screen must
        // start, and two toasts must appear, one for not started and one for ended.
        for (int status = 0; status < 3; status++) {
            a.isOnlineLogin(new Gson().fromJson("{status:" + status + "}", OnlineIsLoginBean.class), "l202", "c1");
        }
        assertEquals("CourseDetailActivity c1", started("courseId"));
        assertTrue(ShadowToast.showedToast("直播未开始") && ShadowToast.showedToast("直播已结束"));
    }
}
