/*
 * Drives the app's own API helper calls end to end and checks what each one answers. call turns a
 * Retrofit Result flowable into its body. It waits for the first emission and fails on a transport
 * error, and ok also checks that the body's code is success. The first test is one ordered story
 * whose steps depend on each other: register, reset the password, log in by SMS and store the
 * token, then make profile, course, homework, training and assessment calls under that session,
 * and finally log out. The second test checks that calls needing a session answer NOT_LOGIN when
 * there is no token or a bad one.
 */
package cn.valsaria.app.http;

import static cn.valsaria.app.http.network.BaseApiServiceHelper.*;
import static cn.valsaria.app.http.network.BaseApiServiceHelperCYX.*;
import static org.junit.Assert.*;

import cn.valsaria.app.StandInTest;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.bean.SubmitBean;
import cn.valsaria.app.main.login.Bean.LoginBean;
import cn.valsaria.app.main.minepage.bean.PersonalBean;
import cn.valsaria.app.main.videoplay.bean.LiveOrAgoDetailBean;
import cn.valsaria.app.utils.SharedPreferenceUtils;

import io.reactivex.Flowable;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.adapter.rxjava2.Result;

public class ApiCallsTest extends StandInTest {

    /**
     * Collects every emitted Result and waits until at least one arrives, then uses only the
     * first. A transport failure arrives as a Result with isError set, not as an onError signal,
     * so it is rethrown here as an AssertionError carrying the cause.
     */
    private static <B extends BaseBean> B call(Flowable<Result<B>> flowable) {
        List<Result<B>> got = new ArrayList<>();
        flowable.subscribe(got::add);
        waitFor("answer", () -> !got.isEmpty());
        if (got.get(0).isError()) {
            throw new AssertionError(got.get(0).error());
        }
        return got.get(0).response().body();
    }

    private static <B extends BaseBean> B ok(Flowable<Result<B>> flowable) {
        B bean = call(flowable);
        // The server's message is the failure text, so a refused call shows why it was refused,
        // not just the mismatched code.
        assertEquals(bean.getMsg(), BaseBean.SUCCESS, bean.getCode());
        return bean;
    }

    private String sms(String phone) {
        ok(sendSms("验证码", 1, phone, 1));
        // Returns whatever code the server last recorded for this phone, so the caller always
        // types the code that was really issued.
        return server.lastSmsCode(phone);
    }

    private static void session(String token) {
        assertNotNull(token);
        // Later calls in these tests depend on the token stored under "token": without it, or with
        // a bad one, they answer NOT_LOGIN.
        SharedPreferenceUtils.put("token", token);
    }

    @Test
    public void everyCallAnswersThroughTheAppsRetrofit() throws Exception {
        assertEquals("400-800-1234", ok(getTel()).getData());
        // Registers a second number, so the account behind PHONE keeps its own data for the rest
        // of the story.
        assertEquals("学员9000", ok(register("13900139000", "abc123", sms("13900139000"))).getData().getNickName());
        ok(findPass1(PHONE, sms(PHONE)));
        // Sets PHONE's password to 654321, which updatePass below must quote as the old password.
        ok(findPass2(PHONE, "654321"));
        session(ok(login(PHONE, "", sms(PHONE), true)).getData().getToken());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        // Writes a tiny file that begins with the bytes the upload accepts, unlike the plain text
        // refused in nonImageAvatarIsRefused.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0});
        String img = ok(uploadHeadImg(png.getPath())).getData();
        assertTrue(img, img.startsWith(server.baseUrl() + "files/avatar/"));
        // Passes null for the fields that should stay as they are; the read-back below still shows
        // the original student number.
        ok(updatePersonalData(null, "2001-04-01", 1, img, "小林林", null, null));
        PersonalBean me = ok(queryPersonalData()).getData();
        assertEquals("小林林 1 2001-04-01 20190001",
                me.getNickName() + " " + me.getGender() + " " + me.getDateBirth() + " " + me.getStudentNo());
        ok(updatePass("654321", "111111"));
        // Logging in with the new password proves that updatePass took effect, and the stored
        // avatar URL must survive into the login answer.
        LoginBean account = ok(login(PHONE, "111111", "", false)).getData();
        session(account.getToken());
        assertEquals(img, account.getImgUrl());

        ok(quiz("l101", "重音怎么标？"));
        String qa = ok(QaList(1, 10, 2)).getData().getRows().get(0).getId();
        assertEquals("重音怎么标？", ok(QaDetail(qa)).getData().getQuestionContent());
        ok(collectOrNot("c1", 1));
        assertEquals("c1", ok(myCollectionList(1, 10)).getData().getRows().get(0).getCourseId());
        assertEquals(1, ok(courseDetail("c1")).getData().getIsCollect());
        assertEquals(2, ok(getEvaluate("c1", 1, 10)).getData().getList().size());
        assertEquals("h101", ok(getDownLoadList("c1")).getData().get(0).getList().get(1).getHandoutId());
        ok(getContinueStudy());

        ok(requestSubmitLearnTime("lv101", 300));
        LiveOrAgoDetailBean lesson = ok(requestLiveOrAgoDetail("l101")).getData();
        assertEquals(300, lesson.getLearningDuration());
        assertEquals(lesson.getAutoInfo(), ok(getAliyunAccess("l101")).getData().getPlayAuth());
        assertEquals(5, ok(requestDirDetailList("c1")).getData().size());
        assertEquals(7, ok(requestCourseDetailDir("c1")).getData().getLessonList().size());
        assertEquals(3, ok(requestHomeworkDetailList("hw101")).getData().getQuestionList().get(3).getChild().size());
        String sheet = ok(requestHomeworkSubmit(new SubmitBean[]{new SubmitBean("B", "q1", 0, -1, 1),
                new SubmitBean("CA", "q2", 1, -1, 2), new SubmitBean("B", "q3", 2, -1, 3),
                new SubmitBean("B", "q4-1", 3, 0, 4)}, "hw101")).getData().getStuAnswerId();
        assertEquals(sheet, ok(requestHomeworkList("l101")).getData().get(0).getStuAnswerId());
        assertEquals(Arrays.asList(1, 1, 0, 1, 0, 0), ok(requestHomeworkAnswerResult(sheet)).getData().getAnswerResults());
        HomeworkDetailBean.HomeworkDetail q2 = ok(requestHomeworkDetailList("hw101", sheet)).getData().getQuestionList().get(1);
        assertEquals("AC AC", q2.getSelectAnswer() + " " + q2.getRightAnswer());
        assertEquals(2, ok(requestTrainDetailList("tr101")).getData().getQuestionList().size());
        sheet = ok(requestTrainSubmit(new SubmitBean[]{new SubmitBean("A", "t1", 0, -1, 1)}, "tr101")).getData().getStuAnswerId();
        assertEquals(sheet, ok(requestTrainList("l101")).getData().get(0).getStuAnswerId());
        assertEquals(5, ok(requestTrainAnswerResult(sheet)).getData().getAnswerScore());
        assertEquals("A", ok(requestTrainDetailList("tr101", sheet)).getData().getQuestionList().get(0).getSelectAnswer());

        // The template id returned here must be passed to requestSubmitAssess, or the assessment
        // has no template to attach to.
        int template = ok(requestNoneAfterAssess(4, 1)).getData().getId();
        ok(requestSubmitAssess("l101", 1, "讲得清楚", 4, new int[]{41, 42}, template));
        assertEquals("讲得清楚", ok(requestGetAfterAssess("l101")).getData().getPublicContent());
        assertEquals(3, ok(requestOnlineIsLogin("l202")).getData().getStatus());

        ok(logOut());
        // call is used here rather than ok, because the expected answer is a refusal and ok would
        // fail on it.
        assertEquals(BaseBean.NOT_LOGIN, call(queryPersonalData()).getCode());
    }

    @Test
    public void callsNeedingASessionAreRefusedWithoutOne() {
        assertEquals(BaseBean.NOT_LOGIN, call(queryPersonalData()).getCode());
        assertEquals(BaseBean.NOT_LOGIN, call(requestHomeworkList("l101")).getCode());
        // A token the server does not know is refused the same way as having no token at all.
        session("expired");
        assertEquals(BaseBean.NOT_LOGIN, call(myCollectionList(1, 10)).getCode());
    }
}
