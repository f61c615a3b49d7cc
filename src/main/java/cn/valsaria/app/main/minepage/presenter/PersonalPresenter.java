/*
 * Fetches the signed-in user's profile and hands it to the view. queryPersonalData adds one
 * subscription to the inherited compositeDisposable. BaseConsumer, given mView, delivers the
 * response to onSuccessData. When the server reports success, onSuccessData passes the data and
 * the caller's isJump flag unchanged to setPersonalData; otherwise it only shows the server's
 * message as a toast.
 */
package cn.valsaria.app.main.minepage.presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.minepage.bean.PersonalBean;
import cn.valsaria.app.main.minepage.inter.IPersonal;
import cn.valsaria.app.utils.UIUtils;

/**
 * 获取个人资料
 */
public class PersonalPresenter extends BaseAbstractPresenter<IPersonal.View> {

    public PersonalPresenter(IPersonal.View mView) {
        super(mView);
    }

    public void queryPersonalData(final boolean isJump) {
        compositeDisposable.add(BaseApiServiceHelper.queryPersonalData().subscribe(
                new BaseConsumer<BaseBean<PersonalBean>>(mView) {
                    @Override
                    protected void onSuccessData(BaseBean<PersonalBean> result) {
                        if (result.isRequestSuccess()) {
                            mView.setPersonalData(result.getData(), isJump);
                        } else {
                            UIUtils.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
