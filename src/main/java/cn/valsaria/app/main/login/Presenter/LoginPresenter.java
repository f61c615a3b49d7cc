/*
 * Runs login and registration requests, and on success saves the session to shared preferences
 * before telling the view to open MainActivity. Both requests show loading first and subscribe a
 * fresh consumer from saveSessionConsumer. Both subscriptions are kept in the inherited
 * compositeDisposable.
 */
package cn.valsaria.app.main.login.Presenter;

import cn.valsaria.app.MainActivity;
import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.login.Bean.LoginBean;
import cn.valsaria.app.main.login.inter.ILoginContract;
import cn.valsaria.app.utils.SharedPreferenceUtils;
import cn.valsaria.app.utils.UIUtils;

/**
 * Login and register both answer with a LoginBean and end the same way: the session is stored and
 * the view opens MainActivity.
 */
public class LoginPresenter extends BaseAbstractPresenter<ILoginContract.View> {

    public LoginPresenter(ILoginContract.View mView) {
        super(mView);
    }

    public void Login(String userName, String password, String code, boolean isPhoneLogin) {
        mView.showLoading();
        compositeDisposable.add(BaseApiServiceHelper.login(userName, password, code, isPhoneLogin)
                .subscribe(saveSessionConsumer()));
    }

    public void Register(String phone, String password, String code) {
        mView.showLoading();
        compositeDisposable.add(BaseApiServiceHelper.register(phone, password, code)
                .subscribe(saveSessionConsumer()));
    }

    /**
     * Each call builds a new consumer, so login and register share the handling but never a
     * subscriber instance.
     */
    private BaseConsumer<BaseBean<LoginBean>> saveSessionConsumer() {
        return new BaseConsumer<BaseBean<LoginBean>>(mView) {
            @Override
            protected void onSuccessData(BaseBean<LoginBean> result) {
                if (result.isRequestSuccess()) {
                    //保存登录信息
                    LoginBean loginBean = result.getData();
                    // All four values are written before navigation, so the next screen already
                    // finds the login state and token stored.
                    SharedPreferenceUtils.put("isLogin", true);
                    SharedPreferenceUtils.put("token", loginBean.getToken());
                    SharedPreferenceUtils.put("nickName", loginBean.getNickName());
                    SharedPreferenceUtils.put("imgUrl", loginBean.getImgUrl());
                    mView.IntentActivity(MainActivity.class);
                } else {
                    // On failure the server's message is shown and the view stays on the current
                    // screen.
                    UIUtils.showToast(result.getMsg());
                }
            }
        };
    }
}
