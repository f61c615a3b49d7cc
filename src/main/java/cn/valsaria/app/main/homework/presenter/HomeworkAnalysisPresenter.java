/*
 * Loads the graded answer sheet of a homework or a practice and flattens it into one result entry
 * per question. requestHomeworkAnalysis picks the endpoint by homeworkType and passes the student
 * answer id. It hands the data to the view only when the response reports success; other responses
 * cause no view call here. getTestCardList walks the top-level questions and expands each type-100
 * item into its children. It builds one SubmitBean per answerable question, keeping the answer
 * only when it was right.
 */
package cn.valsaria.app.main.homework.presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelperCYX;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.bean.SubmitBean;
import cn.valsaria.app.main.homework.inter.IHomeworkAnalysisActivity;
import cn.valsaria.app.main.homework.inter.IHomeworkAnalysisPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 解析的展示(作业详情，答案，答案解析)/答案是否正确
 */

public class HomeworkAnalysisPresenter extends BaseAbstractPresenter<IHomeworkAnalysisActivity> implements IHomeworkAnalysisPresenter {

    public HomeworkAnalysisPresenter(IHomeworkAnalysisActivity mView) {
        super(mView);
    }

    @Override
    public void requestHomeworkAnalysis(int homeworkType, final String id, String stuAnswerId) {
        // 1 selects the homework endpoint and any other value the practice one; subscriptions are
        // added to compositeDisposable from the base presenter.
        if (homeworkType == 1){//作业
            this.compositeDisposable.add(BaseApiServiceHelperCYX.requestHomeworkDetailList(id,stuAnswerId).subscribe(
                    new BaseConsumer<BaseBean<HomeworkDetailBean>>() {
                        @Override
                        protected void onSuccessData(BaseBean<HomeworkDetailBean> result) {
                            if (result.isRequestSuccess()) {
                                mView.getHomeworkAnalysis(result.getData());
                            }
                        }
                    }));
        }else {
            this.compositeDisposable.add(BaseApiServiceHelperCYX.requestTrainDetailList(id,stuAnswerId).subscribe(
                    new BaseConsumer<BaseBean<HomeworkDetailBean>>() {
                        @Override
                        protected void onSuccessData(BaseBean<HomeworkDetailBean> result) {
                            if (result.isRequestSuccess()) {
                                mView.getHomeworkAnalysis(result.getData());
                            }
                        }
                    }));
        }
    }

    @Override
    public List<SubmitBean> getTestCardList(List<HomeworkDetailBean.HomeworkDetail> homeworkDetailList) {
        List<SubmitBean> submitList = new ArrayList<>();

        // outPosition indexes top-level items, childNum indexes the children of a type-100 item
        // (-1 for others), and localPosition is a 1-based running count of answerable questions.
        // For [single, big with 2 children, multi] the entries are (0,-1,1), (1,0,2), (1,1,3),
        // (2,-1,4).
        int outPosition = 0;//题型题目序号
        int localPosition = 1;//总题目序号

        for (HomeworkDetailBean.HomeworkDetail homeworkDetail : homeworkDetailList) {
            int type = homeworkDetail.getType();//  1单选 2多选 3判断 100大题

            // default is written first, but Java still sends 100 to its own case; every other type
            // takes default.
            switch (type) {
                default:
                    String answerSelect = homeworkDetail.getSelectAnswer();//选项答案
                    String answerRight = homeworkDetail.getRightAnswer();//正确答案
                    // Uses exact string equality, so letter order matters for multi-choice
                    // answers; a null or wrong selection stores null as the answer.
                    if (answerRight != null && answerRight.equals(answerSelect)){//答对
                        SubmitBean submitBean = new SubmitBean(answerRight, homeworkDetail.getId(), outPosition, -1, localPosition);
                        submitList.add(submitBean);
                    }else {//答错或未答
                        SubmitBean submitBean = new SubmitBean(null, homeworkDetail.getId(), outPosition, -1, localPosition);
                        submitList.add(submitBean);
                    }
                    localPosition += 1;
                    break;
                case 100://大题
                    List<HomeworkDetailBean.HomeworkDetail> childHomeworkDetailList = homeworkDetail.getChild();

                    int childNum = 0;//小题题号
                    for (HomeworkDetailBean.HomeworkDetail childHomeworkDetail : childHomeworkDetailList) {
                        String childAnswerSelect = childHomeworkDetail.getSelectAnswer();//小题选项答案
                        String childAnswerRight = childHomeworkDetail.getRightAnswer();//小题正确答案
                        if (childAnswerRight != null && childAnswerRight.equals(childAnswerSelect)){//答对
                            // Here the selection equals the right answer, so storing
                            // getSelectAnswer gives the same value the single-question branch
                            // stores.
                            SubmitBean submitBean = new SubmitBean(childHomeworkDetail.getSelectAnswer(), childHomeworkDetail.getId(), outPosition, childNum, localPosition);
                            submitList.add(submitBean);
                        }else {//答错或未答
                            SubmitBean submitBean = new SubmitBean(null, childHomeworkDetail.getId(), outPosition, childNum, localPosition);
                            submitList.add(submitBean);
                        }

                        childNum += 1;
                        localPosition += 1;
                    }
                    break;
            }

            outPosition += 1;
        }

        return submitList;
    }
}
