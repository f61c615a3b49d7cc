/*
 * Drives the two-step password reset. FindPassOne verifies the phone and SMS code, and on success
 * calls IntentActivity so the view moves on. FindPassTwo sends the new password for that phone and
 * calls ResetOver. Both steps show loading first, show the server message on failure and keep the
 * subscription in the inherited compositeDisposable. No state is kept between steps, so the caller
 * must pass the phone again.
 */
package cn.valsaria.app.main.login.findPass.presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.login.findPass.bean.FindPassBean;
import cn.valsaria.app.main.login.findPass.inter.IFindPass;
import cn.valsaria.app.utils.UIUtils;

public class FindPassPresenter extends BaseAbstractPresenter<IFindPass.View> {

    public FindPassPresenter(IFindPass.View mView) {
        super(mView);
    }

    //第一步：校验手机号和验证码
    public void FindPassOne(String phone, String code) {
        mView.showLoading();
        compositeDisposable.add(BaseApiServiceHelper.findPass1(phone, code)
                .subscribe(new BaseConsumer<BaseBean>(mView) {
                    @Override
                    protected void onSuccessData(BaseBean result) {
                        if (result.isRequestSuccess()) {
                            mView.IntentActivity();
                        } else {
                            UIUtils.showToast(result.getMsg());
                        }
                    }
                }));
    }

    //第二步：设置新密码
    public void FindPassTwo(String phone, String newPass) {
        mView.showLoading();
        // Step two sends only the phone and the new password; the code was checked in step one.
        compositeDisposable.add(BaseApiServiceHelper.findPass2(phone, newPass)
                .subscribe(new BaseConsumer<BaseBean<FindPassBean>>(mView) {
                    @Override
                    protected void onSuccessData(BaseBean<FindPassBean> result) {
                        if (result.isRequestSuccess()) {
                            mView.ResetOver();
                        } else {
                            UIUtils.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
