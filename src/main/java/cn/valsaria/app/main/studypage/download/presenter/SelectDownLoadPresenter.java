/*
 * Loads the list of downloadable items for one course and passes it to the view. getDownLoadList
 * shows the loading indicator first, then subscribes to the request. The subscription is kept in
 * compositeDisposable, so disposing it drops a reply that arrives late.
 */
package cn.valsaria.app.main.studypage.download.presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.studypage.download.bean.DownLoadSelectBean;
import cn.valsaria.app.main.studypage.download.inter.ISelectDownLoadPresenter;
import cn.valsaria.app.utils.UIUtils;

import java.util.List;

/**
 * 功能描述:课程的可下载列表
 */
public class SelectDownLoadPresenter extends BaseAbstractPresenter<ISelectDownLoadPresenter.View> implements ISelectDownLoadPresenter {

    public SelectDownLoadPresenter(ISelectDownLoadPresenter.View mView) {
        super(mView);
    }

    @Override
    public void getDownLoadList(String courseId) {
        mView.showLoading();
        compositeDisposable.add(BaseApiServiceHelper.getDownLoadList(courseId).subscribe(
                new BaseConsumer<BaseBean<List<DownLoadSelectBean>>>(mView) {
                    @Override
                    protected void onSuccessData(BaseBean<List<DownLoadSelectBean>> result) {
                        // A reply of either kind ends in exactly one setDownLoadSelectList call.
                        if (result.isRequestSuccess()) {
                            mView.setDownLoadSelectList(result.getData());
                        } else {
                            UIUtils.showToast(result.getMsg());
                            // The view still gets a call on failure, with null, so implementations
                            // of setDownLoadSelectList must handle a null list.
                            mView.setDownLoadSelectList(null);
                        }
                    }
                }));
    }
}
