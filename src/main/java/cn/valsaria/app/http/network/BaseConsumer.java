/*
 * Screens subscribe a subclass to a helper Flowable and implement onSuccessData, which still has
 * to check the BaseBean code itself. onErrorData may be overridden; by default it shows a toast
 * and calls showNoNetWork on the view given to the constructor.
 */
package cn.valsaria.app.http.network;

import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.base.BaseView;
import cn.valsaria.app.base.MyApplication;
import cn.valsaria.app.main.login.LoginActivity;
import cn.valsaria.app.utils.UIUtils;

import io.reactivex.functions.Consumer;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

/**
 * Receives one backend answer: ends the view's loading, sends a refused session to the login
 * screen, a failed transport to onErrorData and any other body to onSuccessData.
 */
public abstract class BaseConsumer<T> implements Consumer<Result<T>> {
    private BaseView baseView;

    public BaseConsumer() {
    }

    public BaseConsumer(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void accept(Result<T> result) {
        // Runs first on every path, so a dialog from showLoading never stays up; the no-argument
        // form skips it.
        if (baseView != null) {
            baseView.hideLoading();
        }
        if (result.isError()) {
            onErrorData("网络连接失败");
            return;
        }
        Response<T> response = result.response();
        T body = response.body();
        // E.g. HTTP 500 shows 服务器错误500, and a 200 with no body shows 服务器错误200.
        if (!response.isSuccessful() || body == null) {
            onErrorData("服务器错误" + response.code());
            return;
        }
        // Checked on the raw type, so any BaseBean answer with code 401 goes to
        // LoginActivity.navToLoginActivity with the top live screen, and onSuccessData is skipped.
        if (body instanceof BaseBean && ((BaseBean) body).getCode() == BaseBean.NOT_LOGIN) {
            LoginActivity.navToLoginActivity(MyApplication.getInstance().getTopActivity(), 0, true);
            return;
        }
        onSuccessData(body);
    }

    protected abstract void onSuccessData(T result);

    protected void onErrorData(String errorString) {
        UIUtils.showToast(errorString);
        if (baseView != null) {
            baseView.showNoNetWork();
        }
    }
}
