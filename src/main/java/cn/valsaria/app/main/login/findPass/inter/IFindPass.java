/*
 * View contract for the two-step password reset: one callback after the code is verified, one
 * after the new password is saved.
 */
package cn.valsaria.app.main.login.findPass.inter;

import cn.valsaria.app.base.BaseView;

public interface IFindPass {

    interface View extends BaseView {

        /**
         * 验证码校验通过，进入设置新密码页面
         */
        void IntentActivity();

        /**
         * 新密码设置完成
         */
        void ResetOver();
    }
}
