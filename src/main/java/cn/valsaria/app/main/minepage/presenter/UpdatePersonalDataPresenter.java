/*
 * Sends a profile change and reports success back to the view. upDatePersonalData passes its seven
 * arguments, in order, to one update request tracked by the inherited compositeDisposable. On a
 * successful result it calls updateSuccess with only dateBirth, gender and nickName; on failure it
 * shows the server message as a toast.
 */
package cn.valsaria.app.main.minepage.presenter;

import cn.valsaria.app.base.BaseAbstractPresenter;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.minepage.inter.IUpdatePersonalData;
import cn.valsaria.app.utils.UIUtils;

/**
 * 修改个人资料，只提交不为null的项
 */
public class UpdatePersonalDataPresenter extends BaseAbstractPresenter<IUpdatePersonalData.View> {

    public UpdatePersonalDataPresenter(IUpdatePersonalData.View mView) {
        super(mView);
    }

    public void upDatePersonalData(String code, final String dateBirth, final Integer gender, String imgUrl,
                                   final String nickName, String password, String phone) {
        compositeDisposable.add(BaseApiServiceHelper.updatePersonalData(code, dateBirth, gender, imgUrl, nickName, password, phone).subscribe(
                new BaseConsumer<BaseBean>(mView) {
                    @Override
                    protected void onSuccessData(BaseBean result) {
                        if (result.isRequestSuccess()) {
                            // Only these three values come back to the view. A caller that changes
                            // only imgUrl, as HeadImgSetActivity does, gets three nulls here and
                            // must keep its own copy of what it sent.
                            mView.updateSuccess(dateBirth, gender, nickName);
                        } else {
                            UIUtils.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
