/*
 * Static entry points for lesson, homework, practice, rating and watch-time requests. Each method
 * packs its arguments into a fresh map under the keys the backend expects and calls the matching
 * ApiServiceCYX method on the shared RetrofitAPIManager. It returns a Flowable that runs on an io
 * thread and delivers on the main thread, so a BaseConsumer may touch views. Nothing is sent until
 * a caller subscribes, and that caller keeps and disposes the subscription.
 */
package cn.valsaria.app.http.network;

import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.bean.AfterAssessBean;
import cn.valsaria.app.bean.HomeworkBean;
import cn.valsaria.app.bean.NoneAfterAssessBean;
import cn.valsaria.app.bean.OnlineIsLoginBean;
import cn.valsaria.app.main.coursedetail.bean.CourseDetailDirBean;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.bean.HomeworkResultBean;
import cn.valsaria.app.main.homework.bean.SubmitBean;
import cn.valsaria.app.main.homework.bean.SubmitResultBean;
import cn.valsaria.app.main.videoplay.bean.LiveOrAgoDetailBean;
import cn.valsaria.app.main.videoplay.videoago.bean.DirListBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;

public class BaseApiServiceHelperCYX {
    /**
     * Fetched when the class is first used, which builds the RetrofitAPIManager singleton if
     * nothing has yet.
     */
    private static final ApiServiceCYX apiService = RetrofitAPIManager.getInstance().getApiServiceCYX();

    //进行线程分配的工具方法
    private static <T> Flowable<T> getFlowable(Flowable<T> flowable) {
        // subscribeOn picks the io thread for the network call; observeOn, placed after it, moves
        // each result to the Android main thread.
        return flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Map<String, Object> map(String key, Object value) {
        // A new mutable map per call, so the two-key requests below can add more entries to it.
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static Flowable<Result<BaseBean<List<DirListBean>>>> requestDirDetailList(String courseId) {
        return getFlowable(apiService.dirList(map("courseId", courseId)));
    }

    public static Flowable<Result<BaseBean<LiveOrAgoDetailBean>>> requestLiveOrAgoDetail(String lessonId) {
        return getFlowable(apiService.liveOrAgoDetail(map("lessonId", lessonId)));
    }

    public static Flowable<Result<BaseBean<CourseDetailDirBean>>> requestCourseDetailDir(String courseId) {
        return getFlowable(apiService.courseDetailDir(map("courseId", courseId)));
    }

    public static Flowable<Result<BaseBean<List<HomeworkBean>>>> requestHomeworkList(String lessonId) {
        // Homework and practice lists use separate endpoints but the same HomeworkBean item and
        // lessonId key.
        return getFlowable(apiService.homeworkList(map("lessonId", lessonId)));
    }

    public static Flowable<Result<BaseBean<List<HomeworkBean>>>> requestTrainList(String lessonId) {
        return getFlowable(apiService.trainList(map("lessonId", lessonId)));
    }

    public static Flowable<Result<BaseBean<HomeworkDetailBean>>> requestHomeworkDetailList(String id) {
        return getFlowable(apiService.homeworkDetailList(map("id", id)));
    }

    /**
     * The questions together with the answers of one submitted sheet, for its analysis.
     */
    public static Flowable<Result<BaseBean<HomeworkDetailBean>>> requestHomeworkDetailList(String id, String stuAnswerId) {
        // Shares homeworkDetailList with the one-argument form; only the extra stuAnswerId key
        // differs.
        Map<String, Object> map = map("id", id);
        map.put("stuAnswerId", stuAnswerId);
        return getFlowable(apiService.homeworkDetailList(map));
    }

    public static Flowable<Result<BaseBean<HomeworkDetailBean>>> requestTrainDetailList(String id) {
        return getFlowable(apiService.trainDetailList(map("id", id)));
    }

    /**
     * Practice counterpart of the homework overload above, with the same keys, via
     * trainDetailList.
     */
    public static Flowable<Result<BaseBean<HomeworkDetailBean>>> requestTrainDetailList(String id, String stuAnswerId) {
        Map<String, Object> map = map("id", id);
        map.put("stuAnswerId", stuAnswerId);
        return getFlowable(apiService.trainDetailList(map));
    }

    public static Flowable<Result<BaseBean<SubmitResultBean>>> requestHomeworkSubmit(SubmitBean[] answers, String id) {
        Map<String, Object> map = map("id", id);
        // The SubmitBean array is put in as is; Gson writes it as a JSON array of answer objects.
        map.put("answers", answers);
        return getFlowable(apiService.homeworkSubmit(map));
    }

    public static Flowable<Result<BaseBean<SubmitResultBean>>> requestTrainSubmit(SubmitBean[] answers, String id) {
        Map<String, Object> map = map("id", id);
        map.put("answers", answers);
        return getFlowable(apiService.trainSubmit(map));
    }

    public static Flowable<Result<BaseBean<HomeworkResultBean>>> requestHomeworkAnswerResult(String stuAnswerId) {
        return getFlowable(apiService.homeworkAnswerResult(map("stuAnswerId", stuAnswerId)));
    }

    public static Flowable<Result<BaseBean<HomeworkResultBean>>> requestTrainAnswerResult(String stuAnswerId) {
        return getFlowable(apiService.trainAnswerResult(map("stuAnswerId", stuAnswerId)));
    }

    public static Flowable<Result<BaseBean<NoneAfterAssessBean>>> requestNoneAfterAssess(int score, int type) {
        // Example: score 4 and type 1 send the body {score: 4, type: 1}.
        Map<String, Object> map = map("score", score);
        map.put("type", type);
        return getFlowable(apiService.getAfterAssess(map));
    }

    public static Flowable<Result<BaseBean<String>>> requestSubmitAssess(String lessonId, int bizType, String content,
                                                                      int starScore, int[] assessList, int templateId) {
        // Keys differ from the parameter names: lessonId goes out as bizId, starScore as score and
        // assessList as assessIds, e.g. {bizId, bizType, content, score: 5, assessIds: [2, 7],
        // templateId}.
        Map<String, Object> map = map("bizId", lessonId);
        map.put("bizType", bizType);
        map.put("content", content);
        map.put("score", starScore);
        map.put("assessIds", assessList);
        map.put("templateId", templateId);
        return getFlowable(apiService.submitAfterAssess(map));
    }

    public static Flowable<Result<BaseBean<AfterAssessBean>>> requestGetAfterAssess(String lessonId) {
        // Reads the rating back under the same bizId key that requestSubmitAssess writes.
        return getFlowable(apiService.submitGetAfterAssess(map("bizId", lessonId)));
    }

    public static Flowable<Result<BaseBean<String>>> requestSubmitLearnTime(String lessonVideoId, int seconds) {
        Map<String, Object> map = map("lessonVideoId", lessonVideoId);
        // seconds is sent as duration, e.g. 90 for a minute and a half watched.
        map.put("duration", seconds);
        return getFlowable(apiService.submitVideoLearnTime(map));
    }

    public static Flowable<Result<BaseBean<OnlineIsLoginBean>>> requestOnlineIsLogin(String lessonId) {
        // The status values are read through OnlineIsLoginBean.
        return getFlowable(apiService.onlineIsLogin(map("lessonId", lessonId)));
    }
}
