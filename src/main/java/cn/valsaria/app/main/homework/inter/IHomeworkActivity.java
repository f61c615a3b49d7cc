/*
 * View callbacks for the answering screen: one receives the question list, the other the
 * submission result.
 */
package cn.valsaria.app.main.homework.inter;

import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;

public interface IHomeworkActivity {
    void getHomeworkDetailList(HomeworkDetailBean homeworkDetailBean);

    void submitResultSuccess(boolean flag, String stuAnswerId, String totalScore);
}
