/*
 * View callback that receives homework analysis data for display.
 */
package cn.valsaria.app.main.homework.inter;

import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;

public interface IHomeworkAnalysisActivity {
    void getHomeworkAnalysis(HomeworkDetailBean homeworkDetailBean);
}
