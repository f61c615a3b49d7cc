/*
 * View callback that receives the scored result of a submitted answer sheet.
 */
package cn.valsaria.app.main.homework.inter;

import cn.valsaria.app.main.homework.bean.HomeworkResultBean;

public interface IHomeworkResultActivity {
    void getResult(HomeworkResultBean resultBean);
}
