/*
 * First step of password recovery. The user enters a phone number, and the button is enabled only
 * for a number ZhengZeConfirm accepts. A tap either asks SendSmsPresenter to send a code or, while
 * a countdown from an earlier send is still running, goes straight to CodeComeActivity. The
 * startTimerService callback starts CodeTimerService and opens CodeComeActivity with the number
 * that was sent. mCodeTimerReceiver keeps isNeedSendSms in step with the service's is_enable
 * broadcasts.
 */
package cn.valsaria.app.main.login.findPass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.login.Presenter.SendSmsPresenter;
import cn.valsaria.app.main.login.inter.ISendSms;
import cn.valsaria.app.utils.CodeTimerService;
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.utils.ZhengZeConfirm;
import cn.valsaria.app.view.ClearEditText;

public class FindPassActivity extends BaseActivity implements ISendSms.View {
    @BindView(R.id.iv_back_titleBarNoBg)
    ImageView ivBackTitleBarNoBg;
    @BindView(R.id.et_phoneNum_acFindPass)
    ClearEditText etPhoneNumAcFindPass;
    @BindView(R.id.bt_login_acFindPass)
    Button btLoginAcFindPass;
    private SendSmsPresenter sendSmsPresenter;
    private Intent mCodeTimerServiceIntent;
    public static final String CODE = "CodeCome";
    /**
     * Starts true so the first tap sends an SMS. After that it is set from each countdown
     * broadcast.
     */
    private boolean isNeedSendSms = true;
    private String sentPhoneNum;

    @Override
    protected int initContentView() {
        return R.layout.activity_find_pass;
    }

    @Override
    protected void initViewAndData() {

    }

    @Override
    protected void initHttp() {
        sendSmsPresenter = new SendSmsPresenter(this);
    }

    @Override
    protected void destroyResources() {
        if (sendSmsPresenter != null)
            sendSmsPresenter.detachView();
        stopService(mCodeTimerServiceIntent);
        LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(mCodeTimerReceiver);

    }

    @Override
    protected void initListener() {
        etPhoneNumAcFindPass.addTextChangedListener(textWatcher);
        mCodeTimerServiceIntent = new Intent(FindPassActivity.this, CodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter filter = new IntentFilter(CODE);
        // The receiver stays registered until destroyResources, so it still gets broadcasts while
        // CodeComeActivity is on top of this screen.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(mCodeTimerReceiver, filter);
    }

    @OnClick({R.id.iv_back_titleBarNoBg, R.id.bt_login_acFindPass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titleBarNoBg:
                finish();
                break;
            case R.id.bt_login_acFindPass:
                // While the last broadcast carried is_enable false, no new SMS is requested. The
                // user moves on with whatever number is in the field now.
                if (isNeedSendSms) {
                    // The number the code goes to is kept, so startTimerService passes it on even if
                    // the field is edited before the callback.
                    sentPhoneNum = etPhoneNumAcFindPass.getText().toString();
                    sendSmsPresenter.SendSms("学生改密验证码", 1, sentPhoneNum, 1);
                } else {
                    Intent intent = new Intent(FindPassActivity.this, CodeComeActivity.class);
                    intent.putExtra("phoneNum", etPhoneNumAcFindPass.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void startTimerService() {
        // Runs after a send. The service and the next screen share the CodeCome action, so
        // CodeComeActivity can show this same countdown.
        startService(mCodeTimerServiceIntent);
        Intent intent = new Intent(FindPassActivity.this, CodeComeActivity.class);
        intent.putExtra("phoneNum", sentPhoneNum);
        startActivity(intent);
    }

    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CODE.equals(action)) {
                // A missing extra reads as false, which makes the next tap skip sending.
                isNeedSendSms = intent.getBooleanExtra("is_enable", false);
            }
        }
    };

    @Override
    public void showNoNetWork() {
        super.showNoNetWork();
        UIUtils.showToast("网络错误位置~");
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Re-checks the whole field on every change, so deleting one digit of a valid number
            // disables the button again.
            if (ZhengZeConfirm.isMobile(etPhoneNumAcFindPass.getText().toString())) {
                btLoginAcFindPass.setEnabled(true);
            } else {
                btLoginAcFindPass.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
