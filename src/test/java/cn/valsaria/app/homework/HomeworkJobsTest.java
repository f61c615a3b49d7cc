/*
 * Drives homework (homeworkType 1) and practice (homeworkType 2) flows against StubServer, with a
 * login before each test. Lists are opened from the more-function dialog of VideoPlayAgoActivity.
 * Answers are given in HomeworkActivity's ViewPager of question fragments and then submitted, and
 * HomeworkResultActivity shows the scores and an answer card. HomeworkAnalysisActivity opens at a
 * chosen question. Answer sheets can also be created directly through BaseApiServiceHelperCYX to
 * obtain a stuAnswerId. Pages are located by the tag FragmentPagerAdapter gives them, and each
 * answer card is reduced to number-plus-colour-letter tokens so a whole card state compares as one
 * string.
 */
package cn.valsaria.app.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.valsaria.app.R;
import cn.valsaria.app.StandInTest;
import cn.valsaria.app.http.network.BaseApiServiceHelperCYX;
import cn.valsaria.app.main.homework.HomeworkActivity;
import cn.valsaria.app.main.homework.HomeworkAnalysisActivity;
import cn.valsaria.app.main.homework.activity.HomeworkResultActivity;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.bean.SubmitBean;
import cn.valsaria.app.main.homework.presenter.HomeworkAnalysisPresenter;
import cn.valsaria.app.main.homework.presenter.HomeworkDetailPresenter;
import cn.valsaria.app.main.videoplay.videoago.VideoPlayAgoActivity;
import cn.valsaria.app.view.HomeworkDialog;

import com.google.gson.Gson;

import java.io.Serializable;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeworkJobsTest extends StandInTest {
    private static final int PAGER = R.id.viewPager_homeworkDetailActivity;
    private static final int CHILD = R.id.childViewPager_listenFragment;
    private static final int RADIO = R.id.radioGroup_singleChoiceFragment;
    /**
     * Read together by texts, giving the student's score followed by the total line.
     */
    private static final int[] SCORES = {R.id.tvMyScore_homeworkResultActivity, R.id.tvAllScore_homeworkResultActivity};
    private static final int TIME = R.id.tvTime_homeworkListViewHolder;
    /**
     * The list order must match the letters "bgco" used by cards: blue means answered, gray
     * unanswered, cyan right and orange wrong.
     */
    private static final List<Integer> CARD_BG = Arrays.asList(R.drawable.shape_circle_blue, R.drawable.shape_circle_gray,
            R.drawable.shape_circle_cyan, R.drawable.shape_circle_orange);

    @Before
    public void login() {
        loginAsStudent();
    }

    @Test
    public void job12_listFromVideoScreen() {
        Dialog dialog = list(video("l101"), R.id.tvHomework_abilityDialog);
        View open = row(dialog, 0);
        View closed = row(dialog, 1);
        // startsWith is used because the time text may continue past the remaining-days part.
        assertTrue(texts(open, R.id.tvTitle_homeworkListViewHolder, R.id.ivHomeworkCount_homeworkListViewHolder, TIME).startsWith("1.1 课后作业 0/6 剩余6天"));
        assertEquals("提交作业时间已截止", texts(closed, TIME));
        // A closed homework only shows a toast. The open one starts HomeworkActivity with its id
        // and type 1, and the dialog is dismissed.
        closed.performClick();
        assertEquals("移动端暂不支持该题型", lastToast());
        open.performClick();
        Intent next = started(HomeworkActivity.class);
        assertEquals("hw101 1", next.getStringExtra("id") + " " + next.getIntExtra("homeworkType", 0));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void job12_practiceDoneItemAndEmptyLists() {
        // Submitting one practice answer first makes row 0 a done item. It shows 1/2 with no time
        // line, and clicking it opens the result for that sheet.
        String sheet = submit(2, "tr101", new SubmitBean("A", "t1", 0, -1, 1));
        View done = row(list(video("l101"), R.id.tvLianXi_abilityDialog), 0);
        assertEquals("1.1 随堂练习 1/2", texts(done, R.id.tvTitle_homeworkListViewHolder, R.id.ivHomeworkCount_homeworkListViewHolder));
        assertEquals(View.GONE, done.findViewById(TIME).getVisibility());
        done.performClick();
        Intent next = started(HomeworkResultActivity.class);
        assertEquals(sheet + " 2", next.getStringExtra("stuAnswerId") + " " + next.getIntExtra("homeworkType", 0));

        // Lesson l102 has neither homework nor practice, so each list button only shows its own
        // empty toast.
        VideoPlayAgoActivity empty = video("l102");
        list(empty, R.id.tvHomework_abilityDialog);
        assertEquals("老师还没有配置作业哦~", lastToast());
        list(empty, R.id.tvLianXi_abilityDialog);
        assertEquals("老师还没有配置练习哦~", lastToast());
    }

    @Test
    public void job13_answerHomeworkAndSubmit() {
        HomeworkActivity a = open(HomeworkActivity.class, "id", "hw101", "homeworkType", 1);
        FragmentManager fm = a.getSupportFragmentManager();
        ViewPager pager = a.findViewById(PAGER);
        // Choosing a single-choice option moves the pager on to the next page.
        click(frag(fm, PAGER, 0), RADIO, 1);
        assertEquals(1, pager.getCurrentItem());
        // On the multi-choice page option 3 is clicked twice, which leaves options 0 and 2 checked
        // (checked later reads "02"). The pager does not advance on this page.
        click(frag(fm, PAGER, 1), R.id.linearOption_singleChoiceFragment, 2, 3, 0, 3);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        click(frag(fm, PAGER, 2), RADIO, 0);
        // Page 2 is reached by hand, and answering it advances to the listening page at index 3.
        assertEquals(3, pager.getCurrentItem());
        Fragment listen = frag(fm, PAGER, 3);
        assertEquals("听录音，回答下列问题。", texts(listen.getView(), R.id.tvContent_listenFragment));
        // Inside the listening page a child pager holds the sub-questions, and a radio answer
        // advances that child pager the same way.
        click(frag(listen.getChildFragmentManager(), CHILD, 0), R.id.radioGroup_listenChildFragment, 1);
        assertEquals(1, ((ViewPager) listen.getView().findViewById(CHILD)).getCurrentItem());
        click(frag(listen.getChildFragmentManager(), CHILD, 1), R.id.linearOption_listenChildFragment, 0);
        // The seek bar maximum equals the 60000 ms duration given by the media provider in the
        // base class.
        assertEquals(60000, ((SeekBar) listen.getView().findViewById(R.id.seekBar_mp3Player)).getMax());

        RecyclerView card = card(a, R.id.recyclerCard_homeworkActivity, 6);
        // Six cards: three main questions plus three listening children. Only the last child is
        // unanswered, so it is gray.
        assertEquals("1b 2b 3b 4b 5b 6g", cards(card));
        cardClick(card, 0);
        assertEquals(0, pager.getCurrentItem());
        // Jumping back through the card keeps the multi-choice selection.
        assertEquals("02", checked(frag(fm, PAGER, 1), R.id.linearOption_singleChoiceFragment));
        cardClick(card(a, R.id.recyclerCard_homeworkActivity, 6), 5);
        // Advancing the clock by one second lets delayed posts run before the child pager position
        // is read. Card 6 lands on listening page 3, child 2.
        idle(1000);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(2, ((ViewPager) frag(fm, PAGER, 3).getView().findViewById(CHILD)).getCurrentItem());

        // idle(0) runs pending posts before the click, including the one ButterKnife uses to
        // re-enable clicks, so the submit click is not swallowed.
        idle(0);
        a.findViewById(R.id.tvSubmit_homeworkActivity).performClick();
        waitFor("submit", a::isFinishing);
        HomeworkResultActivity result = next(HomeworkResultActivity.class);
        RecyclerView cards = card(result, R.id.recyclerView_homeworkResultActivity, 6);
        assertEquals("1c 2c 3c 4c 5o 6o", cards(cards));
        // With answers of varying correctness, three right and two wrong, the score is 40 out of
        // 60.
        assertEquals("40 共60分", texts(result.getWindow().getDecorView(), SCORES));
    }

    @Test
    public void job14_practiceResultAnalysisAndRetake() {
        // Practice t1 is answered B (wrong) and t2 A (right), so the result shows 1o 2c and 5 out
        // of 10.
        String sheet = submit(2, "tr101", new SubmitBean("B", "t1", 0, -1, 1), new SubmitBean("A", "t2", 1, -1, 2));
        HomeworkResultActivity result = open(HomeworkResultActivity.class, "stuAnswerId", sheet, "id", "tr101", "homeworkType", 2);
        RecyclerView cards = card(result, R.id.recyclerView_homeworkResultActivity, 2);
        assertEquals("1o 2c", cards(cards));
        assertEquals("5 共10分", texts(result.getWindow().getDecorView(), SCORES));
        // The button for viewing the homework result is hidden for practice.
        assertEquals(View.GONE, result.findViewById(R.id.linearLookHomeworkResult_homeworkResultActivity).getVisibility());
        cardClick(cards, 1);
        HomeworkAnalysisActivity analysis = next(HomeworkAnalysisActivity.class);
        // Card 2 opens the analysis at page 1, showing "A A" with the correct-answer message and 5
        // points.
        assertEquals("A A 回答正确，得5分", texts(frag(analysis.getSupportFragmentManager(), PAGER, 1).getView(), R.id.tvMyAnswer_singleChoiceAnalysisFragment,
                R.id.tvRightAnswer_singleChoiceAnalysisFragment, R.id.tvRightOrError_singleChoiceAnalysisFragment));
        assertEquals(1, ((ViewPager) analysis.findViewById(PAGER)).getCurrentItem());
        idle(0);
        result.findViewById(R.id.linearLookTestResult_homeworkResultActivity).performClick();
        // The look-at-test-result button starts its screen at position 0.
        assertEquals(0, nextStarted().getIntExtra("position", -1));
        idle(0);
        result.findViewById(R.id.linearRepeatTest_homeworkResultActivity).performClick();

        HomeworkActivity retake = next(HomeworkActivity.class);
        click(frag(retake.getSupportFragmentManager(), PAGER, 0), RADIO, 0);
        click(frag(retake.getSupportFragmentManager(), PAGER, 1), RADIO, 0);
        assertEquals(1, ((ViewPager) retake.findViewById(PAGER)).getCurrentItem());
        idle(0);
        retake.findViewById(R.id.tvSubmit_homeworkActivity).performClick();
        waitFor("submit", retake::isFinishing);
        // Submitting the retake finishes both the retake and the earlier result screen, and the
        // new result shows every answer right.
        assertTrue(result.isFinishing());
        assertEquals("1c 2c", cards(card(next(HomeworkResultActivity.class), R.id.recyclerView_homeworkResultActivity, 2)));
    }

    @Test
    public void job15_analysisOpensAtMaterialChild() {
        String sheet = submit(1, "hw101", new SubmitBean("B", "q1", 0, -1, 1), new SubmitBean("CA", "q2", 1, -1, 2),
                new SubmitBean("A", "q4-2", 3, 1, 5));
        // position 4 is the zero-based card index, meaning the fifth card. That is the second
        // child of the listening question on page 3, so the analysis opens at page 3, child 1.
        HomeworkAnalysisActivity a = open(HomeworkAnalysisActivity.class, "id", "hw101",
                "stuAnswerId", sheet, "position", 4, "homeworkType", 1);
        Fragment listen = frag(a.getSupportFragmentManager(), PAGER, 3);
        idle(1000);
        assertEquals(3, ((ViewPager) a.findViewById(PAGER)).getCurrentItem());
        assertEquals(1, ((ViewPager) listen.getView().findViewById(CHILD)).getCurrentItem());
        assertEquals("听录音，回答下列问题。", texts(listen.getView(), R.id.tvContent_listenFragment));
        assertEquals("2 /3 多选题(10分)", texts(listen.getView(), R.id.tvChildLocalPosition_listenFragment, R.id.tvChildEndTitle_listenFragment));
        assertEquals("A AC 回答错误，得0分 sheep 与 food 中的 /iː/、/uː/。", texts(frag(listen.getChildFragmentManager(), CHILD, 1).getView(),
                R.id.tvMyAnswer_listenChildAnalysisFragment, R.id.tvRightAnswer_listenChildAnalysisFragment,
                R.id.tvRightOrError_listenChildAnalysisFragment, R.id.tvAnalysis_listenChildAnalysisFragment));

        RecyclerView card = card(a, R.id.recyclerCard_homeworkActivity, 6);
        // Only the first two sheet answers are right. The child answered A is wrong, and the cards
        // for unsubmitted questions show as wrong too.
        assertEquals("1c 2c 3o 4o 5o 6o", cards(card));
        cardClick(card, 5);
        idle(1000);
        assertEquals(2, ((ViewPager) listen.getView().findViewById(CHILD)).getCurrentItem());
    }

    @Test
    public void cardListsOfBothPresenters() {
        // Gson's fromJson(String) reads leniently, so unquoted keys and values parse.
        List<HomeworkDetailBean.HomeworkDetail> list = new Gson().fromJson("{questionList:[{type:1,selectAnswer:B,rightAnswer:B},"
                + "{type:100,child:[{type:6,selectAnswer:AC,rightAnswer:AC},{type:5,selectAnswer:A,rightAnswer:B}]},"
                + "{type:2}]}", HomeworkDetailBean.class).getQuestionList();
        // Each token is answer,parent,child,local. A plain question gets child -1, the type 100
        // question gives one card per child with its child index, and local positions keep
        // counting 1 to 4 across all of them. For example, the wrong child A becomes "A,1,1,3".
        assertEquals("B,0,-1,1 AC,1,0,2 A,1,1,3 null,2,-1,4 ", describe(new HomeworkDetailPresenter(null).getTestCardList(list)));
        // The two presenters differ only in that card: the detail list keeps the selected A, while
        // the analysis list gives null.
        assertEquals("B,0,-1,1 AC,1,0,2 null,1,1,3 null,2,-1,4 ", describe(new HomeworkAnalysisPresenter(null).getTestCardList(list)));
    }

    private static String describe(List<SubmitBean> cards) {
        String s = "";
        for (SubmitBean b : cards) {
            s += b.getAnswer() + "," + b.getParentPosition() + "," + b.getChildPosition() + "," + b.getLocalPosition() + " ";
        }
        return s;
    }

    private static void idle(int ms) {
        // Advances the clock by ms and runs tasks that fall due; idle(0) runs only tasks already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Extras are key/value pairs, so an odd count throws. Integer values go in through the
     * Serializable overload as boxed Integers, which getIntExtra still reads back.
     */
    private static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent started(Class<?> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T next(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    private static VideoPlayAgoActivity video(String lessonId) {
        return open(VideoPlayAgoActivity.class, "courseId", "c1", "lessonId", lessonId);
    }

    /**
     * idle(0) first lets clicks be re-enabled. The toast count is taken before the dialog button
     * is clicked, so the wait ends on either a HomeworkDialog or a new toast (the empty-list
     * case).
     */
    private static Dialog list(VideoPlayAgoActivity video, int item) {
        idle(0);
        video.findViewById(R.id.ivMoreFunction_videoPlayAgoActivity).performClick();
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        waitFor("list", () -> ShadowDialog.getLatestDialog() instanceof HomeworkDialog || ShadowToast.shownToastCount() > toasts);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Uses laid-out child index, not adapter position, and waits until child i exists.
     */
    private static View row(Dialog dialog, int i) {
        RecyclerView rows = dialog.findViewById(R.id.recyclerView_homeworkDialog);
        waitFor("rows", () -> rows.getChildCount() > i);
        return rows.getChildAt(i);
    }

    /**
     * Texts are trimmed and joined by single spaces; substring(1) drops the leading space, so an
     * empty ids array would throw. For example, texts "2" and "/3 多选题(10分)" give "2 /3 多选题(10分)".
     */
    private static String texts(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(' ').append(((TextView) root.findViewById(id)).getText().toString().trim());
        }
        return s.substring(1);
    }

    private static String submit(int type, String id, SubmitBean... answers) {
        // The one-element array lets the subscriber lambda store the id. waitFor pumps the looper
        // until it is set, or fails after 10 s if no response arrives.
        String[] sheet = new String[1];
        (type == 1 ? BaseApiServiceHelperCYX.requestHomeworkSubmit(answers, id) : BaseApiServiceHelperCYX.requestTrainSubmit(answers, id))
                .subscribe(r -> sheet[0] = r.response().body().getData().getStuAnswerId());
        waitFor("sheet", () -> sheet[0] != null);
        return sheet[0];
    }

    private static Fragment frag(FragmentManager fm, int pager, int i) {
        // FragmentPagerAdapter tags each page with "android:switcher:" plus the pager's view id
        // and the item id, which is the position by default. The wait covers pages not created yet
        // and pages whose view is not yet inflated.
        String tag = "android:switcher:" + pager + ":" + i;
        waitFor(tag, () -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag);
    }

    /**
     * Clicks the children of group in the order given. A repeated index clicks the same option
     * again.
     */
    private static void click(Fragment page, int group, int... options) {
        for (int i : options) {
            ((ViewGroup) page.getView().findViewById(group)).getChildAt(i).performClick();
        }
    }

    /**
     * Concatenates the indexes of checked children, so "02" means options 0 and 2. Every child
     * must be a CompoundButton.
     */
    private static String checked(Fragment page, int group) {
        ViewGroup options = page.getView().findViewById(group);
        String s = "";
        for (int i = 0; i < options.getChildCount(); i++) {
            s += ((CompoundButton) options.getChildAt(i)).isChecked() ? i : "";
        }
        return s;
    }

    private static RecyclerView card(Activity a, int recycler, int count) {
        idle(0);
        // Answering and analysis screens open the card through a button. The result screen has no
        // such button and shows its card list directly.
        View button = a.findViewById(R.id.tvCard_homeworkActivity);
        if (button != null) {
            button.performClick();
        }
        RecyclerView card = a.findViewById(recycler);
        // Waits for exactly count cards, so a card with the wrong number of questions times out
        // here.
        waitFor("cards", () -> card.getChildCount() == count);
        return card;
    }

    private static void cardClick(RecyclerView card, int i) {
        // i is a laid-out child index; every card must be bound for it to match the question
        // number.
        card.getChildAt(i).findViewById(R.id.tvCard_testCardViewHolder).performClick();
    }

    /** Numbers and colours: b answered, g unanswered, c right, o wrong. */
    private static String cards(RecyclerView card) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < card.getChildCount(); i++) {
            TextView t = card.getChildAt(i).findViewById(R.id.tvCard_testCardViewHolder);
            // A background outside CARD_BG gives indexOf -1, which makes charAt throw.
            s.append(t.getText()).append("bgco".charAt(CARD_BG.indexOf(shadowOf(t.getBackground()).getCreatedFromResId()))).append(' ');
        }
        return s.toString().trim();
    }
}
