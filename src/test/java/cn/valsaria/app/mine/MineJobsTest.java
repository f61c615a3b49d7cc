/*
 * Exercises the personal area: the mine tab of MainActivity, profile editing, avatar upload,
 * collections, questions, specialties and the shopping cart. Activities are built with Robolectric
 * and driven through real views; asynchronous loads are awaited with waitFor, and list forces a
 * RecyclerView to lay out so its rows exist as child views. Started intents are read from the
 * recorded queue, and results between activities are handed back by hand with receiveResult.
 * onServer reads the stored profile straight from the API, so each edit is checked both on screen
 * and on the server.
 */
package cn.valsaria.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.valsaria.app.MainActivity;
import cn.valsaria.app.R;
import cn.valsaria.app.StandInTest;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.RetrofitAPIManager;
import cn.valsaria.app.main.coursedetail.CourseDetailActivity;
import cn.valsaria.app.main.login.LoginActivity;
import cn.valsaria.app.main.minepage.bean.PersonalBean;
import cn.valsaria.app.main.minepage.collection.CollectionActivity;
import cn.valsaria.app.main.minepage.personaldata.ChangeNickNameActivity;
import cn.valsaria.app.main.minepage.personaldata.PersonalDataActivity;
import cn.valsaria.app.main.minepage.question_answer.MyQaActivity;
import cn.valsaria.app.main.minepage.set.HeadImgSetActivity;
import cn.valsaria.app.main.minepage.set.MySetActivity;
import cn.valsaria.app.main.minepage.shopping_cart.ShoppingCartActivity;
import cn.valsaria.app.main.minepage.specialty.SpecialtyActivity;
import cn.valsaria.app.main.studypage.download.DownLoadActivity;
import cn.valsaria.app.utils.SharedPreferenceUtils;


import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MineJobsTest extends StandInTest {

    private String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /**
     * Depth-first search that tests each view before its children and returns the first match in
     * child order, or null when none matches.
     */
    private View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), match);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Takes started intents off the queue until one targets cls; intents for other screens that
     * come first are thrown away. The one-element array lets the lambda hand back the last polled
     * intent.
     */
    private Intent awaitStarted(Class<?> cls) {
        Intent[] got = new Intent[1];
        waitFor(cls.getSimpleName(), () -> (got[0] = nextStarted()) != null && got[0].getComponent() != null
                && got[0].getComponent().getClassName().equals(cls.getName()));
        return got[0];
    }

    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private RecyclerView list(Activity a, int id, int rows) {
        RecyclerView rv = a.findViewById(id);
        waitFor(rows + " rows", () -> {
            // An exact 720-pixel width with an unspecified height lays out every item, so once
            // loading is done the child count equals the number of rows.
            rv.measure(makeMeasureSpec(720, EXACTLY), UNSPECIFIED);
            rv.layout(0, 0, 720, rv.getMeasuredHeight());
            return rv.getChildCount() == rows;
        });
        return rv;
    }

    private String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog has been shown, so polling with equals or contains simply
        // keeps waiting.
        return d == null ? "" : text(d.getWindow().getDecorView(), android.R.id.message);
    }

    private void pickImage(HeadImgSetActivity head, byte[] data) {
        click(head.findViewById(R.id.tv_select_acHeadImgSet));
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Putting the data length in the URI gives different payloads different URIs, and the
        // bytes are served through the shadow content resolver.
        Uri image = Uri.parse("content://media/" + data.length);
        shadowOf(head.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(data));
        // Hands the picked URI back as if the picker had returned RESULT_OK, which starts the
        // screen's upload.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    private PersonalBean onServer() {
        return RetrofitAPIManager.getInstance().getApiService().queryPersonal().blockingFirst().response().body().getData();
    }

    @Test
    public void mineShowsSessionScoreAndOpensScreens() {
        loginAsStudent();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        for (int id : new int[]{R.id.iv_head_fragMine, R.id.tv_name_fragMine, R.id.tv_credit_fragMine, R.id.tv_set_fragMine}) {
            assertTrue(shown(main, id));
        }
        assertEquals("小林", text(main, R.id.tv_name_fragMine));
        // The score comes from the server after the tab opens, so it is awaited, while the name is
        // read from the stored nickName at once.
        waitFor("score", () -> text(main, R.id.tv_credit_fragMine).equals("120"));
        SharedPreferenceUtils.put("nickName", "阿林");
        // Pausing and resuming makes the tab read the stored nickName again, so the changed value
        // shows without rebuilding the activity.
        c.pause().resume();
        assertEquals("阿林", text(main, R.id.tv_name_fragMine));

        int[] rows = {R.id.tv_myDownLoad_fragMine, R.id.tv_collection_fragMine, R.id.tv_myQa_fragMine,
                R.id.tv_mySpecialty_fragMine, R.id.tv_set_fragMine};
        Class<?>[] screens = {DownLoadActivity.class, CollectionActivity.class, MyQaActivity.class,
                SpecialtyActivity.class, MySetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        click(main.findViewById(R.id.iv_head_fragMine));
        // The profile screen gets the whole PersonalBean as a serializable extra, and the score of
        // 120 shows it is the same data the tab loaded.
        PersonalBean bean = (PersonalBean) awaitStarted(PersonalDataActivity.class).getSerializableExtra("personalBean");
        assertEquals("林小雨", bean.getRealName());
        assertEquals(120, bean.getScore());
    }

    @Test
    public void loggedOutMineRefusesAndOpensLogin() {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.iv_head_fragMine));
        // When logged out, tapping the avatar opens login with isFinish true, so logging in
        // returns here instead of opening a new main screen.
        assertTrue(awaitStarted(LoginActivity.class).getBooleanExtra("isFinish", false));
        assertEquals("0", text(main, R.id.tv_credit_fragMine));
    }

    @Test
    public void personalDataEditsEveryField() {
        loginAsStudent();
        click(start(MainActivity.class, null).findViewById(R.id.iv_head_fragMine));
        PersonalDataActivity personal = start(PersonalDataActivity.class, awaitStarted(PersonalDataActivity.class));
        assertEquals("小林", text(personal, R.id.tv_nickName_acPersonal));
        assertEquals("女", text(personal, R.id.tv_gender_acPersonal));
        // For this account the real-name and student-number rows are hidden;
        // studentTypeRulesAndCancelledResult shows them for studentType 1.
        assertFalse(shown(personal, R.id.rlv_realName_acPersonal));
        assertFalse(shown(personal, R.id.rlv_studentNum_acPersonal));

        click(personal.findViewById(R.id.rlv_gender_acPersonal));
        Dialog gender = ShadowDialog.getLatestDialog();
        click(find(gender.getWindow().getDecorView(), "男"));
        waitFor("gender", () -> text(personal, R.id.tv_gender_acPersonal).equals("男"));
        assertFalse(gender.isShowing());
        // Choosing the male option is saved on the server as gender 1.
        assertEquals(Integer.valueOf(1), onServer().getGender());

        click(personal.findViewById(R.id.rlv_birthday_acPersonal));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DatePicker date = (DatePicker) find(picker, v -> v instanceof DatePicker);
        assertEquals(2001, date.getYear());
        // DatePicker months start at 0, so month 4 is May and the screen shows "2002-05-20".
        date.updateDate(2002, 4, 20);
        click(find(picker, "确定"));
        waitFor("birthday", () -> text(personal, R.id.tv_birthday_acPersonal).equals("2002-05-20"));
        assertEquals("2002-05-20", onServer().getDateBirth());

        click(personal.findViewById(R.id.rlv_nickName_acPersonal));
        Intent request = awaitStarted(ChangeNickNameActivity.class);
        ChangeNickNameActivity change = start(ChangeNickNameActivity.class, request);
        ((TextView) change.findViewById(R.id.et_nickName_acChangeNickName)).setText("阿林");
        click(change.findViewById(R.id.tv_save_acChangeNickName));
        waitFor("saved", change::isFinishing);
        // The nickname screen finishes with result code 2, and the test delivers that result to
        // the profile screen itself because the two activities were built separately.
        assertEquals(2, shadowOf(change).getResultCode());
        shadowOf(personal).receiveResult(request, 2, shadowOf(change).getResultIntent());
        assertEquals("阿林", text(personal, R.id.tv_nickName_acPersonal));
        assertEquals("阿林", SharedPreferenceUtils.get("nickName", ""));
        assertEquals("阿林", onServer().getNickName());

        click(personal.findViewById(R.id.rlv_headImg_acPersonal));
        HeadImgSetActivity head = start(HeadImgSetActivity.class, awaitStarted(HeadImgSetActivity.class));
        pickImage(head, new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        waitFor("avatar", () -> "头像修改成功".equals(lastToast()));
        String url = (String) SharedPreferenceUtils.get("imgUrl", "");
        assertTrue(url, url.startsWith(server.baseUrl() + "files/avatar/"));
        // Logging in again must return the uploaded avatar URL, which shows the upload reached the
        // account and not just the local preferences.
        loginAsStudent();
        assertEquals(url, SharedPreferenceUtils.get("imgUrl", ""));
    }

    @Test
    public void studentTypeRulesAndCancelledResult() {
        loginAsStudent();
        // studentType 1 shows the real-name and student-number rows and makes gender and birthday
        // read-only.
        PersonalBean bean = new Gson().fromJson("{nickName:'小林',realName:'林小雨',studentNo:'20190001',"
                + "gender:2,dateBirth:'2001-03-15',studentType:1}", PersonalBean.class);
        PersonalDataActivity personal = start(PersonalDataActivity.class, new Intent().putExtra("personalBean", bean));
        assertTrue(shown(personal, R.id.rlv_realName_acPersonal));
        assertEquals("20190001", text(personal, R.id.tv_studentNum_acPersonal));
        click(personal.findViewById(R.id.rlv_gender_acPersonal));
        click(personal.findViewById(R.id.rlv_birthday_acPersonal));
        // Tapping gender or birthday for this student type must open no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        click(personal.findViewById(R.id.rlv_nickName_acPersonal));
        // A cancelled result with no data must leave both the shown and the stored nickname
        // unchanged.
        shadowOf(personal).receiveResult(awaitStarted(ChangeNickNameActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("小林", text(personal, R.id.tv_nickName_acPersonal));
        assertEquals("小林", SharedPreferenceUtils.get("nickName", ""));
    }

    @Test
    public void nonImageAvatarIsRefused() {
        loginAsStudent();
        Object avatar = SharedPreferenceUtils.get("imgUrl", "");
        HeadImgSetActivity head = start(HeadImgSetActivity.class, null);
        pickImage(head, "not an image".getBytes());
        waitFor("refusal", () -> "请上传图片文件".equals(lastToast()));
        // A refused upload must not change the stored avatar URL.
        assertEquals(avatar, SharedPreferenceUtils.get("imgUrl", ""));
    }

    @Test
    public void collectionFollowsCollectToggle() {
        loginAsStudent();
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class).setup();
        CollectionActivity collection = c.get();
        // Starts from an empty collection, so the single row that appears later can only come from
        // the toggle below.
        waitFor("empty", () -> shown(collection, R.id.include_noContent_acCollection));

        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("courseId", "c1"));
        waitFor("detail", () -> text(detail, R.id.tv_collection_acCourseDetail).equals("收藏"));
        click(detail.findViewById(R.id.ll_collection_acCourseDetail));
        waitFor("collected", () -> text(detail, R.id.tv_collection_acCourseDetail).equals("已收藏"));

        // The collection list reloads on resume, so pausing and resuming shows the course just
        // collected.
        c.pause().resume();
        RecyclerView rv = list(collection, R.id.rlv_acCollection, 1);
        assertFalse(shown(collection, R.id.include_noContent_acCollection));
        assertEquals("英语语音入门", text(rv.getChildAt(0), R.id.tv_courseName_itemCollection));
        click(rv.getChildAt(0));
        Intent open = awaitStarted(CourseDetailActivity.class);
        assertEquals("c1", open.getStringExtra("courseId"));

        CourseDetailActivity again = start(CourseDetailActivity.class, open);
        waitFor("detail", () -> text(again, R.id.tv_collection_acCourseDetail).equals("已收藏"));
        click(again.findViewById(R.id.ll_collection_acCourseDetail));
        waitFor("cancelled", () -> text(again, R.id.tv_collection_acCourseDetail).equals("收藏"));
        c.pause().resume();
        // After un-collecting, the list must lay out with no rows and the empty view must show
        // again.
        list(collection, R.id.rlv_acCollection, 0);
        assertTrue(shown(collection, R.id.include_noContent_acCollection));
    }

    @Test
    public void myQaListsQuestionsAndDetail() {
        loginAsStudent();
        String[] said = new String[1];
        // Posts a question through the helper directly, so the list below holds the new,
        // unanswered question first and an older answered one second.
        BaseApiServiceHelper.quiz("l101", "重音怎么标？").subscribe(r -> said[0] = r.response().body().getData());
        waitFor("quiz", () -> said[0] != null);

        MyQaActivity qa = start(MyQaActivity.class, null);
        RecyclerView rv = list(qa, R.id.rlv_acMyQa, 2);
        assertEquals("重音怎么标？", text(rv.getChildAt(0), R.id.tv_question_itemMyQa));
        assertEquals("待回答", text(rv.getChildAt(0), R.id.tv_status_itemMyQa));
        assertEquals("已回答", text(rv.getChildAt(1), R.id.tv_status_itemMyQa));

        click(rv.getChildAt(0));
        // An unanswered question's dialog shows the question followed by the not-yet-answered text
        // in place of an answer.
        waitFor("detail", () -> dialogText().equals("问：重音怎么标？\n\n答：老师还未回答"));
        click(rv.getChildAt(1));
        waitFor("answer", () -> dialogText().contains("答：不只是时长"));
    }

    @Test
    public void specialtyShowsThreeEmptyCategories() {
        SpecialtyActivity specialty = start(SpecialtyActivity.class, null);
        RecyclerView rv = list(specialty, R.id.rlv_acSpecialty, 3);
        String[] titles = {"通识必修课", "专业核心课", "选修课"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(rv.getChildAt(i), R.id.tv_title_item_acSpecialty));
            // Every category row shows its included view, which the test name treats as the empty
            // state.
            assertTrue(rv.getChildAt(i).findViewById(R.id.include_item_acSpecialty).isShown());
        }
    }

    @Test
    public void shoppingCartShowsTwentyRows() {
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, null);
        assertEquals("我的购物车", text(cart, R.id.tv_center_titleBar));
        // The adapter's item count is checked directly, so no layout pass is needed here, unlike
        // list.
        assertEquals(20, ((RecyclerView) cart.findViewById(R.id.slide_recyclerView)).getAdapter().getItemCount());
    }
}
