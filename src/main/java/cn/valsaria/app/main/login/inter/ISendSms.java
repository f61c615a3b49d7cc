/*
 * View contract with one callback, fired once the SMS code request succeeds.
 */
package cn.valsaria.app.main.login.inter;

import cn.valsaria.app.base.BaseView;

public interface ISendSms {

    interface View extends BaseView {

        /**
         * 验证码已发送，开始倒计时
         */
        void startTimerService();
    }
}
