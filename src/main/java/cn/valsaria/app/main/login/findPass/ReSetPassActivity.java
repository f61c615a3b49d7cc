/*
 * Final step of password recovery. The user types a new password, the submit button is enabled
 * once it has at least six characters, and FindPassPresenter sends it with the phone number
 * received from CodeComeActivity. An eye icon switches between masked and plain display. A sticky
 * FindPassEventMsgBean from EventBus sets isSetPass, and ResetOver uses that flag to open either
 * MySetActivity or LoginActivity.
 */
package cn.valsaria.app.main.login.findPass;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.login.LoginActivity;
import cn.valsaria.app.main.login.findPass.bean.FindPassEventMsgBean;
import cn.valsaria.app.main.login.findPass.inter.IFindPass;
import cn.valsaria.app.main.login.findPass.presenter.FindPassPresenter;
import cn.valsaria.app.main.minepage.set.MySetActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ReSetPassActivity extends BaseActivity implements IFindPass.View {
    @BindView(R.id.iv_back_titleBarNoBg)
    ImageView ivBackTitleBarNoBg;
    @BindView(R.id.et_pass_acReset)
    EditText etPassAcReset;
    @BindView(R.id.bt_login_acReset)
    Button btLoginAcReset;
    @BindView(R.id.iv_eye_ac_reSetPass)
    ImageView ivEyeAcReSetPass;
    /**
     * False at start, so the field begins masked and the first tap on the eye reveals the text.
     */
    private boolean canSee;
    private String phoneNum;
    private FindPassPresenter findPassPresenter;
    /**
     * Stays false unless an event says otherwise, so by default the flow ends at the login screen.
     */
    private boolean isSetPass = false;

    @Override
    protected int initContentView() {
        return R.layout.activity_re_set_pass;
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        phoneNum = getIntent().getStringExtra("phoneNum");

    }

    @Override
    protected void initViewAndData() {
        // As a sticky subscriber, this object also receives a FindPassEventMsgBean that was posted
        // before it registered. That is how the flag can be known before the user submits.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initHttp() {
        findPassPresenter = new FindPassPresenter(this);
    }

    @Override
    protected void destroyResources() {
        if (findPassPresenter != null) {
            findPassPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each delivered event overwrites the flag, so the last one wins.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(FindPassEventMsgBean findPassEventMsgBean) {
        isSetPass = findPassEventMsgBean.isSetPass;
    }


    @Override
    protected void initListener() {
        etPassAcReset.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.iv_back_titleBarNoBg, R.id.bt_login_acReset, R.id.iv_eye_ac_reSetPass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titleBarNoBg:
                finish();
                break;
            case R.id.bt_login_acReset:
                // Sends the number and the new password. The watcher enables this button only at
                // six or more characters.
                findPassPresenter.FindPassTwo(phoneNum, etPassAcReset.getText().toString());
                break;
            case R.id.iv_eye_ac_reSetPass:
                if (canSee) {
                    etPassAcReset.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEyeAcReSetPass.setImageDrawable(getResources().getDrawable(R.drawable.close_eye));
                } else {
                    etPassAcReset.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEyeAcReSetPass.setImageDrawable(getResources().getDrawable(R.drawable.open_eye));
                }
                // Flipped after the change is applied, so canSee describes the display state that
                // was just set.
                canSee = !canSee;
                etPassAcReset.postInvalidate();
                CharSequence text = etPassAcReset.getText();
                // Changing the transformation method can move the cursor. Setting the selection to
                // the text length puts it back at the end; with six characters, that is position
                // 6.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // On every keystroke, five characters disable the button and six enable it.
            if (etPassAcReset.getText().toString().length() >= 6) {
                btLoginAcReset.setEnabled(true);
            } else {
                btLoginAcReset.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Interface callback after the reset. The sticky flag picks the destination screen.
     */
    @Override
    public void ResetOver() {
        if (isSetPass) {
            openActivity(MySetActivity.class);
        } else {
            openActivity(LoginActivity.class);
        }
    }

    @Override
    public void IntentActivity() {

    }
}
