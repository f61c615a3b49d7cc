/*
 * Login screen that switches between an SMS-code mode and a password mode, both keyed on a phone
 * number. One shared text watcher enables the login and get-code buttons from the current field
 * contents. Clicks go through onViewClicked, which hands login to LoginPresenter and code requests
 * to SendSmsPresenter. startTimerService starts CodeTimerService, and local broadcasts with action
 * CODE then drive the get-code button and the isCounting flag. The isFinish extra decides whether
 * leaving, by either back control or through IntentActivity, only finishes this screen or opens
 * MainActivity.
 */
package cn.valsaria.app.main.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.MainActivity;
import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.login.Presenter.LoginPresenter;
import cn.valsaria.app.main.login.Presenter.SendSmsPresenter;
import cn.valsaria.app.main.login.aggrement.AgreementActivity;
import cn.valsaria.app.main.login.findPass.FindPassActivity;
import cn.valsaria.app.main.login.findPass.bean.FindPassEventMsgBean;
import cn.valsaria.app.main.login.inter.ILoginContract;
import cn.valsaria.app.main.login.inter.ISendSms;
import cn.valsaria.app.main.login.register.RegisterActivity;
import cn.valsaria.app.utils.CodeTimerService;
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.utils.ZhengZeConfirm;
import cn.valsaria.app.view.ClearEditText;

import de.greenrobot.event.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements ILoginContract.View, ISendSms.View {
    public static final String CODE = "Login";
    @BindView(R.id.iv_back_titleBarNoBg)
    ImageView ivBackTitleBarNoBg;
    @BindView(R.id.tv_right_titleBarNoBg)
    TextView tvRightTitleBarNoBg;
    @BindView(R.id.tv_phoneLogin_acLogin)
    TextView tvPhoneLoginAcLogin;
    @BindView(R.id.tv_passLogin_acLogin)
    TextView tvPassLoginAcLogin;
    @BindView(R.id.et_phoneNum_acLogin)
    ClearEditText etPhoneNumAcLogin;
    @BindView(R.id.et_verification_acLogin)
    ClearEditText etVerificationAcLogin;
    @BindView(R.id.tv_getVerificationCode)
    TextView tvGetVerificationCode;
    @BindView(R.id.et_pass_acLogin)
    EditText etPassAcLogin;
    @BindView(R.id.bt_login_acLogin)
    Button btLoginAcLogin;
    @BindView(R.id.tv_forgetPass_acLogin)
    TextView tvForgetPassAcLogin;
    @BindView(R.id.tv_agreement_acLogin)
    TextView tvAgreementAcLogin;
    @BindView(R.id.iv_WChat_acLogin)
    ImageView ivWChatAcLogin;
    @BindView(R.id.iv_qq_acLogin)
    ImageView ivQqAcLogin;
    @BindView(R.id.relativeLayout_titleBarNoBg)
    RelativeLayout relativeLayoutTitleBarNoBg;
    @BindView(R.id.rlv_verification_acLogin)
    RelativeLayout rlvVerificationAcLogin;
    @BindView(R.id.tv_text_acLogin)
    TextView tvTextAcLogin;
    @BindView(R.id.tv_text2_acLogin)
    TextView tvText2AcLogin;
    @BindView(R.id.rlv_acLogin)
    RelativeLayout rlvAcLogin;
    @BindView(R.id.ll_text_acLogin)
    LinearLayout llTextAcLogin;
    @BindView(R.id.rlv_et_pass_acLogin)
    RelativeLayout rlvEtPassAcLogin;
    @BindView(R.id.iv_eye_acLogin)
    ImageView ivEye_acLogin;
    /**
     * True while the SMS-code mode is shown. Only the two tab clicks flip it, and it is passed to
     * LoginPresenter.Login so the presenter knows which field counts.
     */
    private boolean isPhoneLogin = true;
    /**
     * True while the password is shown as plain text. It starts false to match a masked field, and
     * the eye click flips it after swapping the transformation.
     */
    private boolean cansee;
    private LoginPresenter loginPresenter;
    private SendSmsPresenter sendSmsPresenter;
    /**
     * Shared by the phone, password and code fields. onTextChanged ignores its arguments and
     * rereads all the fields, so an edit in any of them recomputes both button states.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isPhoneLogin) {
                // In password mode, a number that isMobile accepts plus a 5-character password
                // leaves login disabled, and a 6th character enables it.
                if (ZhengZeConfirm.isMobile(etPhoneNumAcLogin.getText().toString()) && etPassAcLogin.getText().length() >= 6) {
                    btLoginAcLogin.setEnabled(true);
                } else {
                    btLoginAcLogin.setEnabled(false);
                }
            } else {
                // Code mode accepts any non-empty code, so a single digit is enough to enable
                // login.
                if (ZhengZeConfirm.isMobile(etPhoneNumAcLogin.getText().toString()) && etVerificationAcLogin.getText().length() > 0) {
                    btLoginAcLogin.setEnabled(true);
                } else {
                    btLoginAcLogin.setEnabled(false);
                }

            }
            // This runs on every edit in any watched field, whatever the mode. While a countdown
            // runs, the get-code button stays disabled.
            if (!isCounting && ZhengZeConfirm.isMobile(etPhoneNumAcLogin.getText().toString())) {
                tvGetVerificationCode.setEnabled(true);
            } else {
                tvGetVerificationCode.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Built in initListener and used by startTimerService and destroyResources, so both depend on
     * initListener having run first. Its action, CODE, is what the service receives.
     */
    private Intent mCodeTimerServiceIntent;
    /**
     * Receives local broadcasts with action CODE and mirrors them onto the get-code button: its
     * enabled state, its label, and the isCounting flag that the watcher reads.
     */
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadcastAction = intent.getAction();
            if (CODE.equals(broadcastAction)) {
                // A broadcast without is_enable counts as disabled, so isCounting becomes true.
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                isCounting = !isEnable;
                tvGetVerificationCode.setEnabled(isEnable);
                // Only the exact reset label is shown as it is. Any other message is treated as a
                // countdown value: for example, message 59 is shown as (59) followed by the
                // re-fetch text.
                if (message.equals("获取验证码")) {
                    tvGetVerificationCode.setText(message);
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append("(").append(message).append(")").append("重新获取");
                    tvGetVerificationCode.setText(sb.toString());
                }
            }
        }
    };
    /**
     * Read from the launch intent. When true, the title-bar back button, the back key and
     * IntentActivity only finish this screen instead of opening MainActivity.
     */
    private boolean isFinish;
    /**
     * Set true by startTimerService and cleared only by a broadcast with is_enable true. While it
     * is true, the watcher never re-enables the get-code button.
     */
    private boolean isCounting;
    /**
     * Read from the position extra and passed on unchanged to the MainActivity intent in
     * IntentActivity.
     */
    private int currentPosition;

    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    /**
     * Static launcher that packs the two extras that initIntent reads back. For example, isFinish
     * true makes both back controls and IntentActivity return to the caller by finishing.
     */
    public static void navToLoginActivity(Context context, int position, boolean isFinish) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isFinish", isFinish);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        // Missing extras fall back to position 0 and isFinish false, so a launch without them
        // leads to MainActivity on leaving.
        currentPosition = intent.getIntExtra("position", 0);
        isFinish = intent.getBooleanExtra("isFinish", false);


    }

    @Override
    protected void initViewAndData() {
        tvRightTitleBarNoBg.setText("新用户注册");

    }

    @Override
    protected void initHttp() {
        // The SMS presenter is created here and the login presenter in initListener; both must
        // exist before onViewClicked uses them.
        sendSmsPresenter = new SendSmsPresenter(this);

    }

    @Override
    protected void initListener() {
        etPhoneNumAcLogin.addTextChangedListener(textWatcher);
        etPassAcLogin.addTextChangedListener(textWatcher);
        etVerificationAcLogin.addTextChangedListener(textWatcher);
        loginPresenter = new LoginPresenter(this);
        //验证码倒计时服务及其广播
        mCodeTimerServiceIntent = new Intent(LoginActivity.this, CodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter mCodeTimerFilter = new IntentFilter(CODE);
        // Registered through the LocalBroadcastManager instance from UIUtils.getContext().
        // destroyResources unregisters through the same instance, so change both together.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(mCodeTimerReceiver, mCodeTimerFilter);
    }

    @OnClick({R.id.tv_phoneLogin_acLogin, R.id.tv_passLogin_acLogin, R.id.tv_getVerificationCode, R.id.bt_login_acLogin,
            R.id.tv_forgetPass_acLogin, R.id.tv_agreement_acLogin, R.id.iv_back_titleBarNoBg, R.id.tv_right_titleBarNoBg, R.id.iv_eye_acLogin,
            R.id.iv_WChat_acLogin, R.id.iv_qq_acLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titleBarNoBg:
                //点返回回到首页
                if (isFinish) {
                    finish();
                } else {
                    openActivity(MainActivity.class);
                }
                break;
            case R.id.tv_right_titleBarNoBg:
                openActivity(RegisterActivity.class);
                break;
            case R.id.tv_phoneLogin_acLogin:
                // The password is cleared even when this tab is already active. The clear runs
                // before isPhoneLogin flips, so any watcher pass it triggers still judges the old
                // mode.
                etPassAcLogin.getText().clear();
                // The guard keeps a tap on the active tab from flipping the mode back.
                if (!isPhoneLogin) {
                    tvPhoneLoginAcLogin.setTextColor(getResources().getColor(R.color.colorMainText_select));
                    tvPassLoginAcLogin.setTextColor(getResources().getColor(R.color.firstGray));
                    rlvVerificationAcLogin.setVisibility(View.VISIBLE);
                    tvTextAcLogin.setVisibility(View.VISIBLE);
                    tvText2AcLogin.setVisibility(View.VISIBLE);
                    tvAgreementAcLogin.setVisibility(View.VISIBLE);
                    tvForgetPassAcLogin.setVisibility(View.GONE);
                    rlvEtPassAcLogin.setVisibility(View.GONE);
                    isPhoneLogin = !isPhoneLogin;

                }
                break;
            case R.id.tv_passLogin_acLogin:
                etVerificationAcLogin.getText().clear();
                if (isPhoneLogin) {
                    tvPhoneLoginAcLogin.setTextColor(getResources().getColor(R.color.firstGray));
                    tvPassLoginAcLogin.setTextColor(getResources().getColor(R.color.colorMainText_select));

                    // The code row goes INVISIBLE and keeps its layout space, while the other
                    // code-mode views go GONE.
                    rlvVerificationAcLogin.setVisibility(View.INVISIBLE);
                    tvTextAcLogin.setVisibility(View.GONE);
                    tvText2AcLogin.setVisibility(View.GONE);
                    tvAgreementAcLogin.setVisibility(View.GONE);
                    tvForgetPassAcLogin.setVisibility(View.VISIBLE);
                    rlvEtPassAcLogin.setVisibility(View.VISIBLE);
                    isPhoneLogin = !isPhoneLogin;
                }
                break;

            case R.id.tv_getVerificationCode:
                // Sends whatever the phone field holds; the button is enabled only when isMobile
                // accepts the number and no countdown runs. The countdown itself starts only
                // through startTimerService.
                sendSmsPresenter.SendSms("学生登录验证码", 1, etPhoneNumAcLogin.getText().toString(), 1);
                break;
            case R.id.iv_eye_acLogin:
                if (cansee) {
                    //当前可见，切换为隐藏密码
                    etPassAcLogin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye_acLogin.setImageDrawable(getResources().getDrawable(R.drawable.close_eye));
                } else {
                    //当前隐藏，切换为显示密码
                    etPassAcLogin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye_acLogin.setImageDrawable(getResources().getDrawable(R.drawable.open_eye));
                }
                // Flipped after the swap, so cansee always states the mode now applied.
                cansee = !cansee;
                etPassAcLogin.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etPassAcLogin.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.bt_login_acLogin:
                // All three fields are read whatever the mode. The tab switch cleared the inactive
                // field, and isPhoneLogin tells the presenter which field to use.
                String userName = etPhoneNumAcLogin.getText().toString();
                String password = etPassAcLogin.getText().toString();
                String code = etVerificationAcLogin.getText().toString();
                loginPresenter.Login(userName, password, code, isPhoneLogin);
                break;
            case R.id.tv_forgetPass_acLogin:
                // Posted sticky before the activity opens, so FindPassActivity can still receive
                // it after it subscribes.
                EventBus.getDefault().postSticky(new FindPassEventMsgBean(false));
                openActivity(FindPassActivity.class);
                break;
            case R.id.tv_agreement_acLogin:
                openActivity(AgreementActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * With isFinish set, the caller is reached again by finishing. Otherwise the given class is
     * started with currentPosition, and this screen finishes so it leaves the back stack.
     */
    @Override
    public void IntentActivity(Class<MainActivity> myDataAcClass) {
        if (isFinish) {
            finish();
        } else {

            Intent intent = new Intent(this, myDataAcClass);
            intent.putExtra("position", currentPosition);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void startTimerService() {
        // The flag and the disabled state are set before the service starts, so no watcher pass
        // between now and the first broadcast can re-enable the button.
        isCounting = true;
        tvGetVerificationCode.setEnabled(false);
        startService(mCodeTimerServiceIntent);

    }

    /**
     * Detaches each presenter only if it was created, then stops the countdown service and
     * unregisters the receiver so no broadcast reaches a destroyed screen.
     */
    @Override
    protected void destroyResources() {
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        if (sendSmsPresenter != null) {
            sendSmsPresenter.detachView();
        }
        stopService(mCodeTimerServiceIntent);
        LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(mCodeTimerReceiver);

    }

    @Override
    public void showNoNetWork() {
        super.showNoNetWork();
        UIUtils.showToast("网络错误位置~");
    }

    /**
     * The back key is consumed by returning true, so the default back handling never runs. It
     * repeats the title-bar back button's choice between finishing and opening MainActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键点击
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isFinish) {
                finish();
            } else {
                openActivity(MainActivity.class);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
