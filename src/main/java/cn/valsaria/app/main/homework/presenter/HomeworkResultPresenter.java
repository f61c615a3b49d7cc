/*
 * Fetches the result of one answer sheet by stuAnswerId and hands it to the view. The homework
 * type picks which endpoint is called. The subscription is kept in the inherited
 * compositeDisposable.
 */
package cn.valsaria.app.main.homework.presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelperCYX;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.homework.bean.HomeworkResultBean;
import cn.valsaria.app.main.homework.inter.IHomeworkResultActivity;

import io.reactivex.Flowable;
import retrofit2.adapter.rxjava2.Result;

/**
 * Description: 作业/练习的答卷结果
 */
public class HomeworkResultPresenter extends BaseAbstractPresenter<IHomeworkResultActivity> {

    public HomeworkResultPresenter(IHomeworkResultActivity mView) {
        super(mView);
    }

    public void requestResult(int homeworkType, String stuAnswerId) {
        // 1 作业，其他为练习
        Flowable<Result<BaseBean<HomeworkResultBean>>> request = homeworkType == 1
                ? BaseApiServiceHelperCYX.requestHomeworkAnswerResult(stuAnswerId)
                : BaseApiServiceHelperCYX.requestTrainAnswerResult(stuAnswerId);
        // The same consumer handles either endpoint, because both return
        // BaseBean<HomeworkResultBean>.
        this.compositeDisposable.add(request.subscribe(
                new BaseConsumer<BaseBean<HomeworkResultBean>>() {
                    @Override
                    protected void onSuccessData(BaseBean<HomeworkResultBean> result) {
                        // On a failed response nothing reaches the view, and no message is shown
                        // here.
                        if (result.isRequestSuccess()) {
                            mView.getResult(result.getData());
                        }
                    }
                }));
    }
}
