/*
 * Presenter contract for the analysis screen: it fetches the analysis by homework type, id and
 * student answer id, and it builds answer-card entries from questions.
 */
package cn.valsaria.app.main.homework.inter;

import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.bean.SubmitBean;

import java.util.List;

public interface IHomeworkAnalysisPresenter {
    void requestHomeworkAnalysis(int homeworkType, String id, String stuAnswerId);

    List<SubmitBean> getTestCardList(List<HomeworkDetailBean.HomeworkDetail> homeworkDetailList);
}
