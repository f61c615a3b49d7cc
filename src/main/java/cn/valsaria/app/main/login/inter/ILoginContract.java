/*
 * View contract for login and register; the single callback receives the MainActivity class to
 * open once the session is saved.
 */
package cn.valsaria.app.main.login.inter;

import cn.valsaria.app.MainActivity;
import cn.valsaria.app.base.BaseView;

public interface ILoginContract {

    interface View extends BaseView {

        /**
         * 登录（或注册）成功，登录信息已保存，进入首页
         */
        void IntentActivity(Class<MainActivity> myDataAcClass);
    }
}
