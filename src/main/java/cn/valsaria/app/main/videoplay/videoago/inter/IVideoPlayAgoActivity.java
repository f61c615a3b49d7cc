/*
 * Callbacks through which the replay screen's presenter delivers its results. These are the lesson
 * directory, the homework list, rating data and the lesson detail. There are also notices for a
 * failed detail load, a submitted rating, a success dialog and an online-login check.
 */
package cn.valsaria.app.main.videoplay.videoago.inter;

import cn.valsaria.app.base.BaseView;
import cn.valsaria.app.bean.AfterAssessBean;
import cn.valsaria.app.bean.HomeworkBean;
import cn.valsaria.app.bean.NoneAfterAssessBean;
import cn.valsaria.app.bean.OnlineIsLoginBean;
import cn.valsaria.app.main.videoplay.bean.LiveOrAgoDetailBean;
import cn.valsaria.app.main.videoplay.videoago.bean.DirListBean;

import java.util.List;

public interface IVideoPlayAgoActivity extends BaseView {
    void getDirList(List<DirListBean> dirList);

    void getHomeworkList(List<HomeworkBean> homeworkList);

    void getNoneAfterAssess(NoneAfterAssessBean noneAfterAssessBean);

    void getAgoDetailData(LiveOrAgoDetailBean liveOrAgoDetailBean);

    void getAgoDetailFail();

    void assessSuccess();

    void getAfterAssess(AfterAssessBean afterAssessBean);

    void showSuccessDialog();

    /**
     * Hands back the lessonId and courseId that were checked, alongside the result.
     */
    void isOnlineLogin(OnlineIsLoginBean onlineIsLoginBean, String lessonId, String courseId);
}
