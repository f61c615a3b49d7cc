/*
 * Second step of password recovery. It shows the number the code was sent to and submits the typed
 * code through FindPassPresenter once the VerifyEditText reports complete input. It also lets the
 * user ask SendSmsPresenter for another SMS. A CodeTimerService started with the CodeCome action
 * drives the resend text through local broadcasts, and mCodeTimerReceiver turns each one into an
 * enabled state and a label. initListener has to run before startTimerService or destroyResources,
 * because both use the service intent that initListener builds.
 */
package cn.valsaria.app.main.login.findPass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.inter.OnVerifyInputCompleteListener;
import cn.valsaria.app.main.login.Presenter.SendSmsPresenter;
import cn.valsaria.app.main.login.findPass.inter.IFindPass;
import cn.valsaria.app.main.login.findPass.presenter.FindPassPresenter;
import cn.valsaria.app.main.login.inter.ISendSms;
import cn.valsaria.app.utils.CodeTimerService;
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.view.VerifyEditText;

public class CodeComeActivity extends BaseActivity implements ISendSms.View, IFindPass.View {
    @BindView(R.id.iv_back_titleBarNoBg)
    ImageView ivBackTitleBarNoBg;
    @BindView(R.id.tv_show_acCodeCome)
    TextView tvShowAcCodeCome;
    @BindView(R.id.verifyEdit_acCodeCome)
    VerifyEditText verifyEditAcCodeCome;
    @BindView(R.id.tv_count_acCodeCome)
    TextView tvCountAcCodeCome;
    @BindView(R.id.rlv_acGetCode)
    LinearLayout rlvAcGetCode;
    private Intent mCodeTimerServiceIntent;
    /**
     * The service intent, the broadcast filter and the receiver check all use this action.
     * FindPassActivity uses the same string, so both screens receive the same countdown
     * broadcasts.
     */
    public static final String CODE = "CodeCome";
    private SendSmsPresenter sendSmsPresenter;
    private FindPassPresenter findPassPresenter;
    private String phoneNum;
    @Override
    protected int initContentView() {
        return R.layout.activity_code_come;
    }

    @Override
    protected void initIntent() {
        // Reads the number FindPassActivity passed in. tvShowAcCodeCome must already be bound at
        // this point, or the setText call fails.
        phoneNum = getIntent().getStringExtra("phoneNum");
        tvShowAcCodeCome.setText("验证码已发送至 " + phoneNum);
    }

    @Override
    protected void initViewAndData() {

    }

    @Override
    protected void initHttp() {
        sendSmsPresenter = new SendSmsPresenter(this);
        findPassPresenter = new FindPassPresenter(this);
    }

    @Override
    protected void destroyResources() {
        if (sendSmsPresenter != null)
            sendSmsPresenter.detachView();
        if (findPassPresenter != null)
            findPassPresenter.detachView();
        // Both screens start the same service class, so this also stops the countdown that
        // FindPassActivity started.
        stopService(mCodeTimerServiceIntent);
        LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(mCodeTimerReceiver);
    }

    @Override
    protected void initListener() {

        mCodeTimerServiceIntent = new Intent(CodeComeActivity.this, CodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);

        IntentFilter filter = new IntentFilter(CODE);
        // The receiver is registered on the application context from UIUtils, and destroyResources
        // unregisters the same instance.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(mCodeTimerReceiver, filter);


        verifyEditAcCodeCome.setOnVerifyInputCompleteListener(new OnVerifyInputCompleteListener() {
            @Override
            public void onCompleteInput(String inputString) {
                // Sends the phone number with the widget's full text rather than with inputString,
                // as the first call of the reset.
                findPassPresenter.FindPassOne(phoneNum, verifyEditAcCodeCome.getText().toString());
            }
        });
    }

    @OnClick({R.id.iv_back_titleBarNoBg, R.id.tv_count_acCodeCome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titleBarNoBg:
                finish();
                break;
            case R.id.tv_count_acCodeCome:
                // Requests another SMS with the same arguments FindPassActivity uses. The
                // countdown restarts only when startTimerService is called.
                sendSmsPresenter.SendSms("学生改密验证码", 1, phoneNum, 1);
                break;
        }
    }

    @Override
    public void ResetOver() {

    }

    @Override
    public void startTimerService() {
        // Restarts the countdown by starting CodeTimerService with the CodeCome intent.
        startService(mCodeTimerServiceIntent);
    }


    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CODE.equals(action)) {
                // A missing is_enable extra reads as false, which leaves the resend text disabled.
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");

                tvCountAcCodeCome.setEnabled(isEnable);
                // The idle label from the service marks the end of the countdown and is replaced
                // by the retry label. Any other message is shown with a fixed suffix appended.
                if (message.equals("获取验证码")) {
                    tvCountAcCodeCome.setText("重新获取");
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append(message).append("后重新获取");


                    tvCountAcCodeCome.setText(sb.toString());

                }
            }
        }
    };

    @Override
    public void showNoNetWork() {
        super.showNoNetWork();
        UIUtils.showToast("网络错误位置~");
    }

    @Override
    public void IntentActivity() {
        // Opens the new-password screen and forwards the same phone number this screen was started
        // with.
        Intent intent = new Intent(CodeComeActivity.this,ReSetPassActivity.class);
        intent.putExtra("phoneNum",phoneNum);
        startActivity(intent);
    }
}
