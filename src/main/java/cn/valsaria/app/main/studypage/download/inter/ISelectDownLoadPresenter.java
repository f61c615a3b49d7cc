/*
 * Pairs a request for one course's downloadable items with the view that receives them;
 * SelectDownLoadPresenter implements the request.
 */
package cn.valsaria.app.main.studypage.download.inter;

import cn.valsaria.app.base.BaseView;
import cn.valsaria.app.main.studypage.download.bean.DownLoadSelectBean;

import java.util.List;

public interface ISelectDownLoadPresenter {

    /**
     * 获取课程的可下载列表
     */
    void getDownLoadList(String courseId);

    interface View extends BaseView {

        /**
         * Called with the list, or with null when the server reports a failed request.
         */
        void setDownLoadSelectList(List<DownLoadSelectBean> downLoadSelectBeanList);
    }
}
