/*
 * Registration screen that serves as the view for two presenters: SendSmsPresenter requests the
 * code, and LoginPresenter registers and saves the session. One TextWatcher re-evaluates both
 * buttons on every edit. A local broadcast receiver fed by CodeTimerService drives the countdown
 * label. Both read isCounting, so the get-code button stays disabled during a countdown even while
 * the phone field changes. Presenters are created in initHttp and the receiver is registered in
 * initListener. destroyResources detaches the presenters, stops the service and unregisters the
 * receiver.
 */
package cn.valsaria.app.main.login.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.MainActivity;
import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.base.MyApplication;
import cn.valsaria.app.main.login.LoginActivity;
import cn.valsaria.app.main.login.Presenter.LoginPresenter;
import cn.valsaria.app.main.login.Presenter.SendSmsPresenter;
import cn.valsaria.app.main.login.inter.ILoginContract;
import cn.valsaria.app.main.login.inter.ISendSms;
import cn.valsaria.app.utils.CodeTimerService;
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.utils.ZhengZeConfirm;
import cn.valsaria.app.view.ClearEditText;

/**
 * 新用户注册：手机号 + 短信验证码 + 密码（至少6位），成功后与登录一样保存登录信息并进入首页
 */
public class RegisterActivity extends BaseActivity implements ILoginContract.View, ISendSms.View {
    /**
     * Serves as both the timer service intent's action and the broadcast filter action, and the
     * receiver checks it again.
     */
    public static final String CODE = "Register";
    @BindView(R.id.tv_center_titleBarNoBg)
    TextView tvCenterTitleBarNoBg;
    @BindView(R.id.et_phoneNum_acRegister)
    ClearEditText etPhoneNumAcRegister;
    @BindView(R.id.et_code_acRegister)
    ClearEditText etCodeAcRegister;
    @BindView(R.id.tv_getCode_acRegister)
    TextView tvGetCodeAcRegister;
    @BindView(R.id.et_pass_acRegister)
    EditText etPassAcRegister;
    @BindView(R.id.bt_register_acRegister)
    Button btRegisterAcRegister;
    private LoginPresenter loginPresenter;
    private SendSmsPresenter sendSmsPresenter;
    /**
     * Built in initListener, then used by startTimerService to start the countdown and by
     * destroyResources to stop it.
     */
    private Intent mCodeTimerServiceIntent;
    //倒计时中获取验证码不可点
    private boolean isCounting;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // All three fields are checked whichever one changed. For example, with a valid phone,
            // code "1" and password "12345", register stays disabled; typing a sixth character
            // enables it.
            boolean isMobile = ZhengZeConfirm.isMobile(etPhoneNumAcRegister.getText().toString());
            tvGetCodeAcRegister.setEnabled(isMobile && !isCounting);
            btRegisterAcRegister.setEnabled(isMobile && etCodeAcRegister.getText().length() > 0
                    && etPassAcRegister.getText().length() >= 6);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                // A missing is_enable extra defaults to false, which counts as still counting.
                isCounting = !intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                // While counting, the message is wrapped, e.g. a message of 59 becomes "(59)重新获取".
                // When counting ends, the message is shown alone.
                tvGetCodeAcRegister.setText(isCounting ? "(" + message + ")重新获取" : message);
                // Re-enables the button only when the countdown is over and the current phone
                // number is valid.
                tvGetCodeAcRegister.setEnabled(!isCounting && ZhengZeConfirm.isMobile(etPhoneNumAcRegister.getText().toString()));
            }
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViewAndData() {
        tvCenterTitleBarNoBg.setText("新用户注册");
    }

    @Override
    protected void initHttp() {
        loginPresenter = new LoginPresenter(this);
        sendSmsPresenter = new SendSmsPresenter(this);
    }

    @Override
    protected void initListener() {
        etPhoneNumAcRegister.addTextChangedListener(textWatcher);
        etCodeAcRegister.addTextChangedListener(textWatcher);
        etPassAcRegister.addTextChangedListener(textWatcher);
        mCodeTimerServiceIntent = new Intent(RegisterActivity.this, CodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        // Registered on the application context's LocalBroadcastManager, so destroyResources must
        // unregister it or it will keep referencing this activity.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(mCodeTimerReceiver, new IntentFilter(CODE));
    }

    @OnClick({R.id.iv_back_titleBarNoBg, R.id.tv_getCode_acRegister, R.id.bt_register_acRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titleBarNoBg:
                finish();
                break;
            case R.id.tv_getCode_acRegister:
                // Sends the phone field as typed; the watcher keeps this button disabled unless
                // the number passes ZhengZeConfirm.isMobile.
                sendSmsPresenter.SendSms("学生注册验证码", 1, etPhoneNumAcRegister.getText().toString(), 1);
                break;
            case R.id.bt_register_acRegister:
                // No check is done here; the watcher enables this button only for a valid phone, a
                // non-empty code and a password of at least 6 characters.
                loginPresenter.Register(etPhoneNumAcRegister.getText().toString(),
                        etPassAcRegister.getText().toString(), etCodeAcRegister.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void startTimerService() {
        // Disables the button at once, before the service's first broadcast arrives, so a quick
        // second tap cannot request another code.
        isCounting = true;
        tvGetCodeAcRegister.setEnabled(false);
        startService(mCodeTimerServiceIntent);
    }

    @Override
    public void IntentActivity(Class<MainActivity> myDataAcClass) {
        //已登录，登录页不再需要
        MyApplication.getInstance().finishSomeOneActivity(LoginActivity.class);
        // Opens MainActivity and closes this registration screen.
        openActivityAndCloseThis(myDataAcClass);
    }

    @Override
    protected void destroyResources() {
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        if (sendSmsPresenter != null) {
            sendSmsPresenter.detachView();
        }
        // Stops the countdown service, so it does not keep broadcasting after this screen is gone.
        stopService(mCodeTimerServiceIntent);
        LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(mCodeTimerReceiver);
    }
}
