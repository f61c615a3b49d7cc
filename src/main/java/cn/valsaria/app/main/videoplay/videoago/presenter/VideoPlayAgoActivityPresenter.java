/*
 * Presenter for the past-video play screen. Each method starts one request through
 * BaseApiServiceHelperCYX or BaseApiServiceHelper, subscribes a BaseConsumer to it, and adds the
 * subscription to the compositeDisposable shared through BaseAbstractPresenter. A result is passed
 * to the matching IVideoPlayAgoActivity callback only when isRequestSuccess is true; a few methods
 * toast or report failure, and the rest drop failed replies silently. requestHomeworkList,
 * getNoneAfterAssess, requestAgoDetail and requestOnlineIsLogin call mView.showLoading before
 * requesting. Those four and requestDirDetailList build their consumer with mView, while quiz,
 * submitAfterAssess, savePlayTime and requestGetAfterAssess build it without a view.
 */
package cn.valsaria.app.main.videoplay.videoago.presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.bean.AfterAssessBean;
import cn.valsaria.app.bean.HomeworkBean;
import cn.valsaria.app.bean.NoneAfterAssessBean;
import cn.valsaria.app.bean.OnlineIsLoginBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseApiServiceHelperCYX;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.videoplay.bean.LiveOrAgoDetailBean;
import cn.valsaria.app.main.videoplay.videoago.bean.DirListBean;
import cn.valsaria.app.main.videoplay.videoago.inter.IVideoPlayAgoActivity;
import cn.valsaria.app.main.videoplay.videoago.inter.IVideoPlayAgoActivityPresenter;
import cn.valsaria.app.utils.LogUtil;
import cn.valsaria.app.utils.UIUtils;

import java.util.List;

public class VideoPlayAgoActivityPresenter extends BaseAbstractPresenter<IVideoPlayAgoActivity> implements
        IVideoPlayAgoActivityPresenter {
    /**
     * The view is handed to BaseAbstractPresenter, which provides the mView and
     * compositeDisposable used throughout.
     */
    public VideoPlayAgoActivityPresenter(IVideoPlayAgoActivity mView) {
        super(mView);
    }

    @Override
    public void requestDirDetailList(String id) {
        // Adding to the CompositeDisposable lets this subscription be disposed together with every
        // other one the presenter holds.
        compositeDisposable.add(
                BaseApiServiceHelperCYX.requestDirDetailList(id)
                        .subscribe(new BaseConsumer<BaseBean<List<DirListBean>>>(mView) {
                            @Override
                            protected void onSuccessData(BaseBean<List<DirListBean>> result) {
                                // A reply that is not a success leaves the view's list unchanged,
                                // with no message shown.
                                if (result.isRequestSuccess()) {
                                    mView.getDirList(result.getData());
                                }
                            }
                        })
        );
    }

    @Override
    public void requestHomeworkList(int homeworkType, String lessonId) {
        mView.showLoading();
        // homeworkType 1 selects requestHomeworkList and any other value selects requestTrainList.
        // Both deliver to the same getHomeworkList callback and show the same toast on failure.
        if (homeworkType == 1) {
            compositeDisposable.add(
                    BaseApiServiceHelperCYX.requestHomeworkList(lessonId)
                            .subscribe(new BaseConsumer<BaseBean<List<HomeworkBean>>>(mView) {
                                @Override
                                protected void onSuccessData(BaseBean<List<HomeworkBean>> result) {
                                    if (result.isRequestSuccess()) {
                                        mView.getHomeworkList(result.getData());
                                    } else {
                                        UIUtils.showToast("作业列表请求失败");
                                    }
                                }
                            })
            );
        } else {
            compositeDisposable.add(
                    BaseApiServiceHelperCYX.requestTrainList(lessonId)
                            .subscribe(new BaseConsumer<BaseBean<List<HomeworkBean>>>(mView) {
                                @Override
                                protected void onSuccessData(BaseBean<List<HomeworkBean>> result) {
                                    if (result.isRequestSuccess()) {
                                        mView.getHomeworkList(result.getData());
                                    } else {
                                        UIUtils.showToast("作业列表请求失败");
                                    }
                                }
                            })
            );
        }

    }

    public void quiz(String lessonId, String questionContent) {
        compositeDisposable.add(
                BaseApiServiceHelper.quiz(lessonId, questionContent)
                        .subscribe(new BaseConsumer<BaseBean<String>>() {
                            @Override
                            protected void onSuccessData(BaseBean<String> result) {
                                if (result.isRequestSuccess()) {
                                    mView.showSuccessDialog();
                                }
                            }
                        })
        );
    }

    /**
     * score and type are forwarded unchanged; the reply goes to getNoneAfterAssess only on
     * success.
     */
    public void getNoneAfterAssess(int score, int type) {
        mView.showLoading();
        compositeDisposable.add(
                BaseApiServiceHelperCYX.requestNoneAfterAssess(score, type)
                        .subscribe(new BaseConsumer<BaseBean<NoneAfterAssessBean>>(mView) {
                            @Override
                            protected void onSuccessData(BaseBean<NoneAfterAssessBean> result) {
                                if (result.isRequestSuccess()) {
                                    mView.getNoneAfterAssess(result.getData());
                                }
                            }
                        })
        );
    }

    /**
     * On success the server's data string is toasted before assessSuccess is called, so the view
     * is told only after the message is shown.
     */
    public void submitAfterAssess(String lessonId, int bizType, String content, int starScore, int[] assessList, int templateId) {
        compositeDisposable.add(BaseApiServiceHelperCYX.requestSubmitAssess(lessonId, bizType, content, starScore, assessList, templateId)
                .subscribe(new BaseConsumer<BaseBean<String>>() {
                    @Override
                    protected void onSuccessData(BaseBean<String> result) {
                        if (result.isRequestSuccess()) {
                            UIUtils.showToast(result.getData());
                            mView.assessSuccess();
                        }
                    }
                })
        );
    }

    /**
     * The view hears of failure both through a non-success reply and through onErrorData, so each
     * request ends in either getAgoDetailFail or getAgoDetailData.
     */
    public void requestAgoDetail(String id) {
        mView.showLoading();
        compositeDisposable.add(
                BaseApiServiceHelperCYX.requestLiveOrAgoDetail(id)
                        .subscribe(new BaseConsumer<BaseBean<LiveOrAgoDetailBean>>(mView) {
                            @Override
                            protected void onSuccessData(BaseBean<LiveOrAgoDetailBean> result) {
                                if (result.isRequestSuccess()) {
                                    mView.getAgoDetailData(result.getData());
                                } else {
                                    mView.getAgoDetailFail();
                                }
                            }

                            @Override
                            protected void onErrorData(String errorString) {
                                // Calling super first keeps BaseConsumer's own error handling
                                // before the screen-specific failure callback runs.
                                super.onErrorData(errorString);
                                mView.getAgoDetailFail();
                            }
                        })
        );
    }

    /**
     * The reply is only logged; nothing in the view changes and failures go unreported.
     */
    public void savePlayTime(String videoId, int currentPlayPosition) {
        compositeDisposable.add(
                BaseApiServiceHelperCYX.requestSubmitLearnTime(videoId, currentPlayPosition)
                        .subscribe(new BaseConsumer<BaseBean<String>>() {
                            @Override
                            protected void onSuccessData(BaseBean<String> result) {
                                if (result.isRequestSuccess()) {
                                    LogUtil.i1(result.getData());
                                }
                            }
                        })
        );
    }

    /**
     * id and courseId are final so the consumer can echo them back to isOnlineLogin alongside the
     * reply.
     */
    public void requestOnlineIsLogin(final String id, final String courseId) {
        mView.showLoading();
        compositeDisposable.add(
                BaseApiServiceHelperCYX.requestOnlineIsLogin(id)
                        .subscribe(new BaseConsumer<BaseBean<OnlineIsLoginBean>>(mView) {
                            @Override
                            protected void onSuccessData(BaseBean<OnlineIsLoginBean> result) {
                                if (result.isRequestSuccess()) {
                                    mView.isOnlineLogin(result.getData(), id, courseId);
                                }
                            }
                        })
        );
    }

    /**
     * No loading call is made, and a non-success reply never reaches getAfterAssess.
     */
    public void requestGetAfterAssess(String id) {
        compositeDisposable.add(
                BaseApiServiceHelperCYX.requestGetAfterAssess(id)
                        .subscribe(new BaseConsumer<BaseBean<AfterAssessBean>>() {
                            @Override
                            protected void onSuccessData(BaseBean<AfterAssessBean> result) {
                                if (result.isRequestSuccess()) {
                                    AfterAssessBean assessBean = result.getData();
                                    mView.getAfterAssess(assessBean);
                                }
                            }
                        })
        );
    }
}
