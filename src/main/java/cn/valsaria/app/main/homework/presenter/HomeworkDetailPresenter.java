/*
 * Loads the questions of a homework or a practice for answering, turns the student's selections
 * into SubmitBeans and posts them. requestHomeworkDetailList and submitResult use the homework
 * endpoint for homeworkType 1 and the practice endpoint otherwise. Both call the view only when
 * the response reports success. getTestCardList numbers entries the same way as the analysis
 * presenter, but copies each selection unchanged, including null for unanswered questions.
 */
package cn.valsaria.app.main.homework.presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelperCYX;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.bean.SubmitBean;
import cn.valsaria.app.main.homework.bean.SubmitResultBean;
import cn.valsaria.app.main.homework.inter.IHomeworkActivity;
import cn.valsaria.app.main.homework.inter.IHomeworkPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 作业/作业练习
 */

public class HomeworkDetailPresenter extends BaseAbstractPresenter<IHomeworkActivity> implements IHomeworkPresenter {

    public HomeworkDetailPresenter(IHomeworkActivity mView) {
        super(mView);
    }


    @Override
    public void requestHomeworkDetailList(int homeworkType, final String id) {
        // Only the id is sent, unlike the analysis request, which also passes a student answer id.
        if (homeworkType == 1){//作业
            this.compositeDisposable.add(BaseApiServiceHelperCYX.requestHomeworkDetailList(id).subscribe(
                    new BaseConsumer<BaseBean<HomeworkDetailBean>>() {
                        @Override
                        protected void onSuccessData(BaseBean<HomeworkDetailBean> result) {
                            if (result.isRequestSuccess()) {

                                mView.getHomeworkDetailList(result.getData());
                            }
                        }
                    }));
        }else {
            this.compositeDisposable.add(BaseApiServiceHelperCYX.requestTrainDetailList(id).subscribe(
                    new BaseConsumer<BaseBean<HomeworkDetailBean>>() {
                        @Override
                        protected void onSuccessData(BaseBean<HomeworkDetailBean> result) {
                            if (result.isRequestSuccess()) {

                                mView.getHomeworkDetailList(result.getData());
                            }
                        }
                    }));
        }
    }

    @Override
    public List<SubmitBean> getTestCardList(List<HomeworkDetailBean.HomeworkDetail> homeworkDetailList) {

        List<SubmitBean> submitList = new ArrayList<>();

        // Same scheme as the analysis card: top-level index, child index or -1, and a 1-based
        // running number. A type-100 item with 3 children at index 2 yields (2,0,n), (2,1,n+1) and
        // (2,2,n+2).
        int outPosition = 0;//题型题目序号
        int localPosition = 1;//总题目序号

        for (HomeworkDetailBean.HomeworkDetail homeworkDetail : homeworkDetailList) {
            int type = homeworkDetail.getType();//  1单选 2多选 3判断 100大题

            switch (type) {
                default:

                    // The raw selection is kept, so unanswered questions are sent with a null
                    // answer.
                    SubmitBean submitBean = new SubmitBean(homeworkDetail.getSelectAnswer(),homeworkDetail.getId(),outPosition, -1, localPosition);
                    submitList.add(submitBean);

                    localPosition += 1;
                    break;
                case 100://大题

                    List<HomeworkDetailBean.HomeworkDetail> childHomeworkDetailList = homeworkDetail.getChild();

                    int childNum = 0;//小题题号
                    // Each child counts as its own question for localPosition, while outPosition
                    // stays on the parent until the inner loop ends.
                    for (HomeworkDetailBean.HomeworkDetail childHomeworkDetail : childHomeworkDetailList) {
                        SubmitBean childSubmitBean = new SubmitBean(childHomeworkDetail.getSelectAnswer(),childHomeworkDetail.getId(),outPosition, childNum, localPosition);
                        submitList.add(childSubmitBean);

                        childNum += 1;
                        localPosition += 1;
                    }
                    break;
            }
            // Runs once per top-level item, after all the children of a type-100 item.
            outPosition += 1;
        }

        return submitList;
    }

    @Override
    public void submitResult(int homeworkType, List<SubmitBean> submitList, String id) {
        // Copies the list into an array in iteration order, the form the submit helpers take.
        SubmitBean[] arr_submitList = new SubmitBean[submitList.size()];

        int num = 0;
        for (SubmitBean submitBean : submitList) {
            arr_submitList[num] = submitBean;
            num +=1;
        }

        if (homeworkType == 1){ //作业提交
            this.compositeDisposable.add(BaseApiServiceHelperCYX.requestHomeworkSubmit(arr_submitList,id).subscribe(
                    new BaseConsumer<BaseBean<SubmitResultBean>>() {
                        @Override
                        protected void onSuccessData(BaseBean<SubmitResultBean> result) {
                            if (result.isRequestSuccess()) {
                                SubmitResultBean data = result.getData();
                                // Concatenating with "" turns totalScore into its string form;
                                // flag and stuAnswerId are passed through as returned.
                                mView.submitResultSuccess(data.isFlag(), data.getStuAnswerId(),data.getTotalScore() + "");
                            }
                        }
                    }));
        }else {//作业练习提交
            this.compositeDisposable.add(BaseApiServiceHelperCYX.requestTrainSubmit(arr_submitList,id).subscribe(
                    new BaseConsumer<BaseBean<SubmitResultBean>>() {
                        @Override
                        protected void onSuccessData(BaseBean<SubmitResultBean> result) {
                            if (result.isRequestSuccess()) {
                                SubmitResultBean data = result.getData();
                                mView.submitResultSuccess(data.isFlag(), data.getStuAnswerId(), data.getTotalScore() + "");
                            }
                        }
                    }));
        }
    }

}
