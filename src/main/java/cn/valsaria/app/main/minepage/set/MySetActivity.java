/*
 * Settings screen with back, change password and log out. Change password posts a sticky
 * FindPassEventMsgBean and opens FindPassActivity. Log out calls the server and, on success, wipes
 * all shared preferences and closes the screen. The logout subscription is kept so that
 * destroyResources can dispose it.
 */
package cn.valsaria.app.main.minepage.set;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.login.findPass.FindPassActivity;
import cn.valsaria.app.main.login.findPass.bean.FindPassEventMsgBean;
import cn.valsaria.app.utils.SharedPreferenceUtils;

import de.greenrobot.event.EventBus;
import io.reactivex.disposables.Disposable;

/**
 * 设置：修改密码、退出登录
 */
public class MySetActivity extends BaseActivity {
    @BindView(R.id.tv_center_titleBarNoBg)
    TextView tvCenterTitleBarNoBg;
    private Disposable logOutDisposable;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_set;
    }

    @Override
    protected void initViewAndData() {
        tvCenterTitleBarNoBg.setText("设置");
    }

    @Override
    protected void initHttp() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back_titleBarNoBg, R.id.tv_changePass_acMySet, R.id.tv_logOut_acMySet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titleBarNoBg:
                finish();
                break;
            // The event is posted sticky before the screen opens, so a subscriber that registers
            // afterwards still receives it.
            case R.id.tv_changePass_acMySet:
                //改完密码后回到设置页
                EventBus.getDefault().postSticky(new FindPassEventMsgBean(true));
                openActivity(FindPassActivity.class);
                break;
            case R.id.tv_logOut_acMySet:
                logOut();
                break;
            default:
                break;
        }
    }

    private void logOut() {
        showLoading();
        // Each tap replaces the stored disposable, so destroyResources disposes only the latest
        // request.
        logOutDisposable = BaseApiServiceHelper.logOut().subscribe(new BaseConsumer<BaseBean>(this) {
            @Override
            protected void onSuccessData(BaseBean result) {
                if (result.isRequestSuccess()) {
                    // Clears every stored preference, not only login data, e.g. also the imgUrl
                    // that HeadImgSetActivity reads.
                    SharedPreferenceUtils.clear();
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }
        });
    }

    @Override
    protected void destroyResources() {
        if (logOutDisposable != null) {
            logOutDisposable.dispose();
        }
    }
}
