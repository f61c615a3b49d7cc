/*
 * Retrofit interface for account, question and answer, profile, collection, course detail and
 * download calls. Every method is a POST whose path is resolved against the base address. Most
 * send a map as the JSON body; logout, queryPersonal, getTel and isNextStudy send none, and
 * uploadHeadImg sends multipart. Each returns a cold Flowable of Result, so nothing goes out until
 * subscribed, and transport failures arrive as a Result error rather than an onError.
 */
package cn.valsaria.app.http.network;

import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.bean.ContinueStudyBean;
import cn.valsaria.app.main.coursedetail.adapter.EvaluateBean;
import cn.valsaria.app.main.coursedetail.bean.CourseDetailBean;
import cn.valsaria.app.main.login.Bean.LoginBean;
import cn.valsaria.app.main.login.findPass.bean.FindPassBean;
import cn.valsaria.app.main.minepage.bean.PersonalBean;
import cn.valsaria.app.main.minepage.collection.bean.CollectBean;
import cn.valsaria.app.main.minepage.collection.bean.CollectionBean;
import cn.valsaria.app.main.minepage.question_answer.bean.QaDetailBean;
import cn.valsaria.app.main.minepage.question_answer.bean.QaListBean;
import cn.valsaria.app.main.studypage.download.bean.AliyunAccessBean;
import cn.valsaria.app.main.studypage.download.bean.DownLoadSelectBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("user/register")
    Flowable<Result<BaseBean<LoginBean>>> register(@Body Map<String, Object> map);

    /**
     * Raw BaseBean: only the code and message of the answer are typed.
     */
    @POST("sms/send")
    Flowable<Result<BaseBean>> sendSms(@Body Map<String, Object> map);

    @POST("user/login")
    Flowable<Result<BaseBean<LoginBean>>> Login(@Body Map<String, Object> map);

    @POST("user/findPass/check")
    Flowable<Result<BaseBean>> findPass1(@Body Map<String, Object> map);

    @POST("user/findPass/reset")
    Flowable<Result<BaseBean<FindPassBean>>> findPass2(@Body Map<String, Object> map);

    @POST("user/qa/quiz")
    Flowable<Result<BaseBean<String>>> quiz(@Body Map<String, Object> map);

    @POST("user/qa/list")
    Flowable<Result<BaseBean<QaListBean>>> QaList(@Body Map<String, Object> map);

    @POST("user/qa/detail")
    Flowable<Result<BaseBean<QaDetailBean>>> qaDetail(@Body Map<String, Object> map);

    /**
     * Sends no body; only the token header added to every request goes with it.
     */
    @POST("user/logout")
    Flowable<Result<BaseBean>> logout();

    @POST("user/personal/query")
    Flowable<Result<BaseBean<PersonalBean>>> queryPersonal();

    @POST("user/personal/update")
    Flowable<Result<BaseBean>> updatePersonal(@Body Map<String, Object> map);

    @POST("user/password/update")
    Flowable<Result<BaseBean>> updatePassWord(@Body Map<String, Object> map);

    /**
     * The caller builds the multipart body, so the image travels as a file part rather than JSON.
     */
    @POST("user/upload/headImg")
    Flowable<Result<BaseBean<String>>> uploadHeadImg(@Body MultipartBody body);

    /**
     * One path serves both collecting and cancelling, chosen by a value in the map.
     */
    @POST("user/collect")
    Flowable<Result<BaseBean<CollectBean>>> collectOrCancel(@Body Map<String, Object> map);

    @POST("user/collect/list")
    Flowable<Result<BaseBean<CollectionBean>>> myCollectionList(@Body Map<String, Object> map);

    @POST("courseDetails/detail")
    Flowable<Result<BaseBean<CourseDetailBean>>> courseDetail(@Body Map<String, Object> map);

    @POST("app/tel")
    Flowable<Result<BaseBean<String>>> getTel();

    @POST("courseDetails/evaluate")
    Flowable<Result<BaseBean<EvaluateBean>>> getEvaluate(@Body Map<String, Object> map);

    /**
     * The payload is a bare list, with no wrapping bean.
     */
    @POST("user/download/list")
    Flowable<Result<BaseBean<List<DownLoadSelectBean>>>> getDownLoadList(@Body Map<String, Object> map);

    @POST("user/download/access")
    Flowable<Result<BaseBean<AliyunAccessBean>>> getAliyunAccess(@Body Map<String, Object> map);

    /**
     * Like logout, a bodiless call that relies on the token header.
     */
    @POST("study/continue")
    Flowable<Result<BaseBean<ContinueStudyBean>>> isNextStudy();
}
