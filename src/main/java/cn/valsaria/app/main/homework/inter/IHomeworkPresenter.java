/*
 * Presenter contract for answering: it loads questions by type and id, turns them into answer-card
 * entries, and submits the answer list.
 */
package cn.valsaria.app.main.homework.inter;

import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.bean.SubmitBean;

import java.util.List;

public interface IHomeworkPresenter {
    void requestHomeworkDetailList(int homeworkType, String id);

    List<SubmitBean> getTestCardList(List<HomeworkDetailBean.HomeworkDetail> homeworkDetailList);

    void submitResult(int homeworkType, List<SubmitBean> submitList, String id);
}
