/*
 * Declares Retrofit POST endpoints for the home page, live and course listings, course and lesson
 * details, homework and training, post-lesson assessment, watch time and update checks. Every
 * method returns a Flowable of Result wrapping BaseBean. A transport failure therefore arrives as
 * a Result carrying the error rather than through onError, and callers must check both the Result
 * and the BaseBean. Parameters travel as a Map serialized into the request body, and methods
 * without a Map post no parameters. No schedulers are declared here, so threading is left entirely
 * to the caller.
 */
package cn.valsaria.app.http.network;

import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.bean.AfterAssessBean;
import cn.valsaria.app.bean.AppUpdateBean;
import cn.valsaria.app.bean.HomeworkBean;
import cn.valsaria.app.bean.NoneAfterAssessBean;
import cn.valsaria.app.bean.OnlineIsLoginBean;
import cn.valsaria.app.main.coursedetail.bean.CourseDetailDirBean;
import cn.valsaria.app.main.coursepage.bean.CourseCenterBean;
import cn.valsaria.app.main.coursepage.bean.SlidingData;
import cn.valsaria.app.main.homepage.bean.GoodTeacherBean;
import cn.valsaria.app.main.homepage.bean.HomePageBean;
import cn.valsaria.app.main.homepage.bean.OnlineBean;
import cn.valsaria.app.main.homepage.bean.TeacherDetailBean;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.bean.HomeworkResultBean;
import cn.valsaria.app.main.homework.bean.SubmitResultBean;
import cn.valsaria.app.main.studypage.bean.StudyBean;
import cn.valsaria.app.main.videoplay.bean.LiveOrAgoDetailBean;
import cn.valsaria.app.main.videoplay.videoago.bean.DirListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiServiceCYX {

    /**
     * Posts to course/selectLiveCourse and decodes the reply as OnlineIsLoginBean; the map's keys
     * are chosen by the caller.
     */
    @POST("course/selectLiveCourse")
    Flowable<Result<BaseBean<OnlineIsLoginBean>>> onlineIsLogin(@Body Map<String,Object> map);

    /**
     * Takes no body parameters, like studyList, courseSliding and getAppUpdate, so the path alone
     * selects the data.
     */
    @POST("index/queryIndex")
    Flowable<Result<BaseBean<HomePageBean>>> homePage();

    @POST("index/queryTeacherDetail")
    Flowable<Result<BaseBean<TeacherDetailBean>>> teacherDetail(@Body Map<String,Object> map);

    @POST("index/queryLiveCourseList")
    Flowable<Result<BaseBean<OnlineBean>>> onlineList(@Body Map<String,Object> map);

    @POST("index/queryTeacherList")
    Flowable<Result<BaseBean<GoodTeacherBean>>> moreGoodTeacher(@Body Map<String,Object> map);

    /**
     * The payload is a list directly inside BaseBean rather than a wrapper bean, unlike most
     * endpoints here.
     */
    @POST("study/queryStudy")
    Flowable<Result<BaseBean<List<StudyBean>>>> studyList();

    @POST("courseList/list")
    Flowable<Result<BaseBean<CourseCenterBean>>> coursePage(@Body Map<String,Object> map);

    @POST("courseList/typeTree")
    Flowable<Result<BaseBean<List<SlidingData>>>> courseSliding();

    /**
     * 当前播放的课程详情
     */
    @POST("courseDetails/lessonDetails")
    Flowable<Result<BaseBean<LiveOrAgoDetailBean>>> liveOrAgoDetail(@Body Map<String,Object> map);

    /**
     * 播放的目录
     */
    @POST("courseDetails/findLessonList")
    Flowable<Result<BaseBean<List<DirListBean>>>> dirList(@Body Map<String,Object> map);

    /**
     * 课程详情的目录树
     */
    @POST("courseDetails/findLessonTree")
    Flowable<Result<BaseBean<CourseDetailDirBean>>> courseDetailDir(@Body Map<String,Object> map);

    /**
     * The homework endpoints under user/homework mirror the train endpoints under user/train one
     * for one (list, info, answers, submit) with identical bean types, so the same screens can
     * handle both by choosing which call to make.
     */
    @POST("user/homework/list")
    Flowable<Result<BaseBean<List<HomeworkBean>>>> homeworkList(@Body Map<String,Object> map);

    @POST("user/homework/info")
    Flowable<Result<BaseBean<HomeworkDetailBean>>> homeworkDetailList(@Body Map<String,Object> map);

    @POST("user/homework/answers")
    Flowable<Result<BaseBean<HomeworkResultBean>>> homeworkAnswerResult(@Body Map<String,Object> map);

    @POST("user/homework/submit")
    Flowable<Result<BaseBean<SubmitResultBean>>> homeworkSubmit(@Body Map<String,Object> map);

    /**
     * Reuses HomeworkBean for list items, so training rows can be shown by HomeworkListAdapter
     * without conversion.
     */
    @POST("user/train/list")
    Flowable<Result<BaseBean<List<HomeworkBean>>>> trainList(@Body Map<String,Object> map);

    @POST("user/train/info")
    Flowable<Result<BaseBean<HomeworkDetailBean>>> trainDetailList(@Body Map<String,Object> map);

    @POST("user/train/answers")
    Flowable<Result<BaseBean<HomeworkResultBean>>> trainAnswerResult(@Body Map<String,Object> map);

    @POST("user/train/submit")
    Flowable<Result<BaseBean<SubmitResultBean>>> trainSubmit(@Body Map<String,Object> map);

    /**
     * getAfterAssess fetches a template as NoneAfterAssessBean, submitAfterAssess posts the
     * evaluation and gets a plain String payload, and submitGetAfterAssess reads a submitted
     * evaluation back as AfterAssessBean.
     */
    @POST("user/study/lesson/queryevatemplate")
    Flowable<Result<BaseBean<NoneAfterAssessBean>>> getAfterAssess(@Body Map<String,Object> map);

    @POST("user/study/lesson/evaluate")
    Flowable<Result<BaseBean<String>>> submitAfterAssess(@Body Map<String,Object> map);

    @POST("user/study/lesson/evadetail")
    Flowable<Result<BaseBean<AfterAssessBean>>> submitGetAfterAssess(@Body Map<String,Object> map);

    /**
     * Reports watch time; the reply's payload is only a String.
     */
    @POST("user/study/lesson/watchvideo")
    Flowable<Result<BaseBean<String>>> submitVideoLearnTime(@Body Map<String,Object> map);

    /**
     * 检查是否有新的版本
     */
    @POST("app/version")
    Flowable<Result<BaseBean<AppUpdateBean>>> getAppUpdate();

}
