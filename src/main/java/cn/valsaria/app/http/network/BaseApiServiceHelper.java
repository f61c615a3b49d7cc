/*
 * Static facade over ApiService that builds request maps from plain arguments and returns
 * Flowables set to run on the io scheduler and deliver on the Android main thread. Every method
 * follows the same path. Arguments go into a fresh HashMap under the server's key names, then the
 * matching ApiService method is called. The scheduler pair is applied last, through getFlowable or
 * inline in register and sendSms, which is equivalent. Password values are never put into the map
 * raw; they go through MD5Utils.md5File first. The shared apiService is fetched once when the
 * class loads, and nothing is sent until the returned Flowable is subscribed.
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
import cn.valsaria.app.utils.MD5Utils;
import cn.valsaria.app.utils.UIUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;

public class BaseApiServiceHelper {
    /**
     * Initialized during class loading, so RetrofitAPIManager must be able to build its service by
     * the first call to any method here; every method then shares this one instance.
     */
    private static final ApiService apiService = RetrofitAPIManager.getInstance().getApiService();
    //进行线程分配的工具方法
    private static <T>Flowable<T> getFlowable(Flowable<T> flowable){
        // subscribeOn puts the request on the io pool wherever it sits in the chain, while
        // observeOn moves results and errors to the main thread so subscribers can touch views;
        // without observeOn they would arrive on an io thread.
        return flowable
                .subscribeOn(Schedulers.io())//分配处理工作在后台，可以是定义的线程
                .observeOn(AndroidSchedulers.mainThread());//返回前台主线程进行接收
    }

    public static Flowable<Result<BaseBean<LoginBean>>> register(String phone, String passWord,
                                                                 String code){
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        // The hashed value replaces the raw password in the map; login, findPass2,
        // updatePersonalData and updatePass do the same.
        map.put("password", MD5Utils.md5File(passWord));
        map.put("code",code);
        return apiService.register(map)
                .subscribeOn(Schedulers.io())//分配处理工作在后台，可以是定义的线程
                .observeOn(AndroidSchedulers.mainThread());//返回前台主线程进行接收
    }

    public static Flowable<Result<BaseBean>> sendSms(String bizName,int bizType,String telephone,
                                                       int type){
        Map<String,Object> map = new HashMap<>();
        map.put("bizName",bizName);
        map.put("bizType",bizType);
        map.put("telephone",telephone);
        map.put("type",type);
        return apiService.sendSms(map)
                .subscribeOn(Schedulers.io())//分配处理工作在后台，可以是定义的线程
                .observeOn(AndroidSchedulers.mainThread());//返回前台主线程进行接收
    }

    public static Flowable<Result<BaseBean<LoginBean>>> login(String phone,String passWord,
                                                                      String code,boolean IsPhoneLogin){
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("password", MD5Utils.md5File(passWord));
        map.put("code",code);
        // Both branches set type, 2 for phone login and 1 otherwise, so the key is always present.
        if (IsPhoneLogin){
            map.put("type",2);
        }else {
            map.put("type",1);
        }
        return getFlowable(apiService.Login(map));
    }

    public static Flowable<Result<BaseBean>> findPass1(String phone,String code){
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("code",code);
        return getFlowable(apiService.findPass1(map));
    }

    public static Flowable<Result<BaseBean<FindPassBean>>> findPass2(String phone,String newPass){
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("password",MD5Utils.md5File(newPass));
        return getFlowable(apiService.findPass2(map));
    }

    public static Flowable<Result<BaseBean<String>>> quiz(String lessonId,String question){
        Map<String,Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("questionContent",question);
        return getFlowable(apiService.quiz(map));
    }

    /**
     * Paging values are passed through without range checks, e.g. page 1, rows 10, status 0
     * produce {page=1, rows=10, status=0}.
     */
    public static Flowable<Result<BaseBean<QaListBean>>> QaList(int page,int rows,int status){
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows",rows);
        map.put("status",status);
        return getFlowable(apiService.QaList(map));
    }

    public static Flowable<Result<BaseBean<QaDetailBean>>> QaDetail(String id){
        Map<String,Object> map = new HashMap<>();
        map.put("id", id);
        return getFlowable(apiService.qaDetail(map));
    }

    public static Flowable<Result<BaseBean>> logOut(){
        return getFlowable(apiService.logout());
    }

    public static Flowable<Result<BaseBean<PersonalBean>>> queryPersonalData(){
        return getFlowable(apiService.queryPersonal());
    }

    public static Flowable<Result<BaseBean>> updatePersonalData(String code, String dateBirth,
                                                                Integer gender, String imgUrl, String nickName,
                                                                String password, String phone){
        Map<String,Object> map = new HashMap<>();
        // Each field is added only when non-null, so the server receives just the fields being
        // changed. For example, passing only gender 1 and nickName "nick" sends {gender=1,
        // nickName=nick}, and an all-null call sends an empty map.
        if (code !=null){
            map.put("code",code);
        }
        if (dateBirth !=null){
            map.put("dateBirth",dateBirth);
        }
        if (gender !=null){
            map.put("gender",gender);
        }
        if (imgUrl !=null){
            map.put("imgUrl",imgUrl);
        }
        if (nickName !=null){
            map.put("nickName",nickName);
        }
        // A supplied password is hashed the same way as at login before it is sent.
        if (password !=null){
            map.put("password",MD5Utils.md5File(password));
        }
        if (phone !=null){
            map.put("phone",phone);
        }
        return getFlowable(apiService.updatePersonal(map));
    }

    public static Flowable<Result<BaseBean>> updatePass(String oldPass,String newPass){
        Map<String,Object> map = new HashMap<>();
        // Either password may be null and is then left out rather than hashed.
        if (oldPass !=null){
            map.put("password",MD5Utils.md5File(oldPass));
        }
        if (newPass !=null){
            map.put("newPassword",MD5Utils.md5File(newPass));
        }
        return getFlowable(apiService.updatePassWord(map));
    }

    public static Flowable<Result<BaseBean<String>>> uploadHeadImg(String fileUrl){
        // The single path is wrapped in a one-element list because filesToMultipartBody takes a
        // list; the multipart body is built on the calling thread, before getFlowable's io
        // scheduling applies.
        List<String> files = new ArrayList<>();
        files.add(fileUrl);
        return getFlowable(apiService.uploadHeadImg(UIUtils.filesToMultipartBody(files)));
    }

    public static Flowable<Result<BaseBean<CollectBean>>> collectOrNot(String courseId,int type){
        Map<String,Object> map = new HashMap<>();
        // The course id travels under the key id, as in courseDetail, getEvaluate and
        // getDownLoadList; type is passed through as given.
        map.put("id",courseId);
        map.put("type",type);
        return getFlowable(apiService.collectOrCancel(map));
    }

    public static Flowable<Result<BaseBean<CollectionBean>>> myCollectionList(int page,int rows){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("rows",rows);
        return getFlowable(apiService.myCollectionList(map));
    }

    public static Flowable<Result<BaseBean<CourseDetailBean>>> courseDetail(String courseId){
        Map<String,Object> map = new HashMap<>();
        map.put("id",courseId);
        return getFlowable(apiService.courseDetail(map));
    }

    public static Flowable<Result<BaseBean<String>>> getTel(){
        return getFlowable(apiService.getTel());
    }

    public static Flowable<Result<BaseBean<EvaluateBean>>> getEvaluate(String courseId,int page,
                                                                       int rows){
        Map<String,Object> map = new HashMap<>();
        map.put("id",courseId);
        map.put("page",page);
        map.put("rows",rows);
        return getFlowable(apiService.getEvaluate(map));
    }

    public static Flowable<Result<BaseBean<List<DownLoadSelectBean>>>> getDownLoadList(String courseId){
        Map<String,Object> map = new HashMap<>();
        map.put("id",courseId);
        return getFlowable(apiService.getDownLoadList(map));
    }

    public static Flowable<Result<BaseBean<AliyunAccessBean>>> getAliyunAccess(String lessonId){
        Map<String,Object> map = new HashMap<>();
        // The lesson id is also sent under id, so that key names a course in some calls and a
        // lesson here.
        map.put("id",lessonId);
        return getFlowable(apiService.getAliyunAccess(map));
    }

    public static Flowable<Result<BaseBean<ContinueStudyBean>>> getContinueStudy(){
        // Takes no arguments and builds no map; the request carries nothing beyond the path.
        return getFlowable(apiService.isNextStudy());
    }
}
