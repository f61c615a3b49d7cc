/*
 * Shows the user agreement screen. It sets the title and closes when the back arrow is tapped; no
 * request or listener is set up in code.
 */
package cn.valsaria.app.main.login.aggrement;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.tv_center_titleBarNoBg)
    TextView tvCenterTitleBarNoBg;

    @Override
    protected int initContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initViewAndData() {
        tvCenterTitleBarNoBg.setText("用户协议");
    }

    @Override
    protected void initHttp() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {

    }

    /**
     * The back arrow just finishes this screen.
     */
    @OnClick(R.id.iv_back_titleBarNoBg)
    public void onViewClicked() {
        finish();
    }
}
