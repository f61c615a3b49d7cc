/*
 * View contract for profile edits; success is reported with only the fields that were submitted.
 */
package cn.valsaria.app.main.minepage.inter;

import cn.valsaria.app.base.BaseView;

public interface IUpdatePersonalData {

    interface View extends BaseView {

        /**
         * 修改个人资料成功，回传本次提交的值（未提交的为null）
         */
        void updateSuccess(String dateBirth, Integer gender, String nickName);

    }
}
