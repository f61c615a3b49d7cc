/*
 * Requests an SMS verification code. When the server accepts, it tells the view to start its
 * countdown; otherwise it shows the server's message. Business name, biz type and type are passed
 * to the helper unchanged.
 */
package cn.valsaria.app.main.login.Presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.login.inter.ISendSms;
import cn.valsaria.app.utils.UIUtils;

public class SendSmsPresenter extends BaseAbstractPresenter<ISendSms.View> {

    public SendSmsPresenter(ISendSms.View mView) {
        super(mView);
    }

    public void SendSms(String bizName, int bizType, String telephone, int type) {
        mView.showLoading();
        compositeDisposable.add(BaseApiServiceHelper.sendSms(bizName, bizType, telephone, type)
                .subscribe(new BaseConsumer<BaseBean>(mView) {
                    @Override
                    protected void onSuccessData(BaseBean result) {
                        if (result.isRequestSuccess()) {
                            // The countdown starts only after an accepted request, so a failed
                            // send leaves the get-code button usable.
                            mView.startTimerService();
                        } else {
                            UIUtils.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
