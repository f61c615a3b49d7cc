/*
 * Turns a download request into a DownLoadInfo row and hands it to DownLoadHelper's task queue. A
 * video needs a play auth first, so its row is built only inside the success callback of the
 * access request: type 1, its videoId and the returned play auth. A failed reply shows the
 * server's message and queues nothing. A handout needs no request, so its row (type 2, with url
 * and handOutId) is queued at once. The view is never called, so both paths behave the same
 * whether or not the screen is still showing.
 */
package cn.valsaria.app.main.studypage.download.presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.studypage.download.bean.AliyunAccessBean;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadHelper;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadInfo;
import cn.valsaria.app.main.studypage.download.inter.IGetaLiYunAccess;
import cn.valsaria.app.utils.UIUtils;

/**
 * 功能描述:获取视频的播放凭证并加入下载队列, 讲义直接加入下载队列
 */
public class GetaLiYunAccessPresenter extends BaseAbstractPresenter<IGetaLiYunAccess.View> implements IGetaLiYunAccess {

    public GetaLiYunAccessPresenter(IGetaLiYunAccess.View mView) {
        super(mView);
    }

    @Override
    public void startVideoDownLoad(final String videoId, final String courseId, final String courseName,
                                   final String lessonId, final String courseUrl, final String name) {
        // Not added to compositeDisposable: the download is queued even when the screen closes first.
        BaseApiServiceHelper.getAliyunAccess(lessonId).subscribe(new BaseConsumer<BaseBean<AliyunAccessBean>>() {
            @Override
            protected void onSuccessData(BaseBean<AliyunAccessBean> result) {
                // getData() is read only in this branch, because only a successful reply carries
                // the play auth.
                if (result.isRequestSuccess()) {
                    // The access request is keyed by lessonId; the caller's videoId is only stored
                    // on the row.
                    DownLoadInfo info = new DownLoadInfo(lessonId, 1, courseId, courseName, name, courseUrl);
                    info.setVideoId(videoId);
                    info.setPlayAuth(result.getData().getPlayAuth());
                    DownLoadHelper.getInstance().addTask(info);
                } else {
                    UIUtils.showToast(result.getMsg());
                }
            }
        });
    }

    @Override
    public void startJiangDownload(String url, String courseId, String courseName, String handOutId,
                                   String name, String lessonId, String courseUrl) {
        // No network step here, so the handout is queued synchronously on the caller's thread.
        DownLoadInfo info = new DownLoadInfo(lessonId, 2, courseId, courseName, name, courseUrl);
        info.setUrl(url);
        info.setHandOutId(handOutId);
        DownLoadHelper.getInstance().addTask(info);
    }
}
