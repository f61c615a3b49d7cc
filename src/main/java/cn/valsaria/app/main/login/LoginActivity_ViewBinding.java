/*
 * Wires LoginActivity's annotated view fields and its click handler. The constructor looks up each
 * view by id under a root view, stores it in the activity's field, and for the eleven clickable
 * views attaches a listener that forwards to onViewClicked. Each clickable view is also kept in a
 * field here, so unbind can later null every activity field and detach every listener. The
 * constructor needs the layout already in place, since each lookup requires its id to be present,
 * and unbind may run only once.
 */
package cn.valsaria.app.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;
import cn.valsaria.app.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign of a second call.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after it has already nulled
   * the activity's own fields.
   */
  private View ivBackClickView;
  private View tvRightClickView;
  private View tvPhoneLoginClickView;
  private View tvPassLoginClickView;
  private View tvGetVerificationClickView;
  private View btLoginClickView;
  private View tvForgetPassClickView;
  private View tvAgreementClickView;
  private View ivWChatClickView;
  private View ivQqClickView;
  private View ivEyeClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout. This
    // needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup stands alone. A missing id aborts the constructor, and the fields bound before it
   * stay set.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and uses the description string in its
    // message. castView then checks that the view is an ImageView before the field is set.
    view = Utils.findRequiredView(source, R.id.iv_back_titleBarNoBg, "field 'ivBackTitleBarNoBg' and method 'onViewClicked'");
    target.ivBackTitleBarNoBg = Utils.castView(view, R.id.iv_back_titleBarNoBg, "field 'ivBackTitleBarNoBg'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops a click that arrives before its shared reset has run on the
    // main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener forwards to the same method, which dispatches on the view's id, so
        // the listeners differ only in the view they are set on.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_titleBarNoBg, "field 'tvRightTitleBarNoBg' and method 'onViewClicked'");
    target.tvRightTitleBarNoBg = Utils.castView(view, R.id.tv_right_titleBarNoBg, "field 'tvRightTitleBarNoBg'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phoneLogin_acLogin, "field 'tvPhoneLoginAcLogin' and method 'onViewClicked'");
    target.tvPhoneLoginAcLogin = Utils.castView(view, R.id.tv_phoneLogin_acLogin, "field 'tvPhoneLoginAcLogin'", TextView.class);
    tvPhoneLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passLogin_acLogin, "field 'tvPassLoginAcLogin' and method 'onViewClicked'");
    target.tvPassLoginAcLogin = Utils.castView(view, R.id.tv_passLogin_acLogin, "field 'tvPassLoginAcLogin'", TextView.class);
    tvPassLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference here.
    target.etPhoneNumAcLogin = Utils.findRequiredViewAsType(source, R.id.et_phoneNum_acLogin, "field 'etPhoneNumAcLogin'", ClearEditText.class);
    target.etVerificationAcLogin = Utils.findRequiredViewAsType(source, R.id.et_verification_acLogin, "field 'etVerificationAcLogin'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode'", TextView.class);
    tvGetVerificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etPassAcLogin is typed as a plain EditText, while the phone and code fields are
    // ClearEditText; each cast must match the activity's declared field type.
    target.etPassAcLogin = Utils.findRequiredViewAsType(source, R.id.et_pass_acLogin, "field 'etPassAcLogin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login_acLogin, "field 'btLoginAcLogin' and method 'onViewClicked'");
    target.btLoginAcLogin = Utils.castView(view, R.id.bt_login_acLogin, "field 'btLoginAcLogin'", Button.class);
    btLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPass_acLogin, "field 'tvForgetPassAcLogin' and method 'onViewClicked'");
    target.tvForgetPassAcLogin = Utils.castView(view, R.id.tv_forgetPass_acLogin, "field 'tvForgetPassAcLogin'", TextView.class);
    tvForgetPassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_acLogin, "field 'tvAgreementAcLogin' and method 'onViewClicked'");
    target.tvAgreementAcLogin = Utils.castView(view, R.id.tv_agreement_acLogin, "field 'tvAgreementAcLogin'", TextView.class);
    tvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_WChat_acLogin, "field 'ivWChatAcLogin' and method 'onViewClicked'");
    target.ivWChatAcLogin = Utils.castView(view, R.id.iv_WChat_acLogin, "field 'ivWChatAcLogin'", ImageView.class);
    ivWChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_acLogin, "field 'ivQqAcLogin' and method 'onViewClicked'");
    target.ivQqAcLogin = Utils.castView(view, R.id.iv_qq_acLogin, "field 'ivQqAcLogin'", ImageView.class);
    ivQqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout containers are bound as fields only. LoginActivity changes the visibility of some of
    // them when it switches modes.
    target.relativeLayoutTitleBarNoBg = Utils.findRequiredViewAsType(source, R.id.relativeLayout_titleBarNoBg, "field 'relativeLayoutTitleBarNoBg'", RelativeLayout.class);
    target.rlvVerificationAcLogin = Utils.findRequiredViewAsType(source, R.id.rlv_verification_acLogin, "field 'rlvVerificationAcLogin'", RelativeLayout.class);
    target.tvTextAcLogin = Utils.findRequiredViewAsType(source, R.id.tv_text_acLogin, "field 'tvTextAcLogin'", TextView.class);
    target.tvText2AcLogin = Utils.findRequiredViewAsType(source, R.id.tv_text2_acLogin, "field 'tvText2AcLogin'", TextView.class);
    target.rlvAcLogin = Utils.findRequiredViewAsType(source, R.id.rlv_acLogin, "field 'rlvAcLogin'", RelativeLayout.class);
    target.llTextAcLogin = Utils.findRequiredViewAsType(source, R.id.ll_text_acLogin, "field 'llTextAcLogin'", LinearLayout.class);
    target.rlvEtPassAcLogin = Utils.findRequiredViewAsType(source, R.id.rlv_et_pass_acLogin, "field 'rlvEtPassAcLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_eye_acLogin, "field 'ivEye_acLogin' and method 'onViewClicked'");
    target.ivEye_acLogin = Utils.castView(view, R.id.iv_eye_acLogin, "field 'ivEye_acLogin'", ImageView.class);
    ivEyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second call hits the guard.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound view field on the activity is null, so activity code that touches
    // them after unbind would throw NullPointerException.
    target.ivBackTitleBarNoBg = null;
    target.tvRightTitleBarNoBg = null;
    target.tvPhoneLoginAcLogin = null;
    target.tvPassLoginAcLogin = null;
    target.etPhoneNumAcLogin = null;
    target.etVerificationAcLogin = null;
    target.tvGetVerificationCode = null;
    target.etPassAcLogin = null;
    target.btLoginAcLogin = null;
    target.tvForgetPassAcLogin = null;
    target.tvAgreementAcLogin = null;
    target.ivWChatAcLogin = null;
    target.ivQqAcLogin = null;
    target.relativeLayoutTitleBarNoBg = null;
    target.rlvVerificationAcLogin = null;
    target.tvTextAcLogin = null;
    target.tvText2AcLogin = null;
    target.rlvAcLogin = null;
    target.llTextAcLogin = null;
    target.rlvEtPassAcLogin = null;
    target.ivEye_acLogin = null;

    // Each listener is removed before its reference is dropped. The listeners capture target, so a
    // view left holding one would keep the activity reachable.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvPhoneLoginClickView.setOnClickListener(null);
    tvPhoneLoginClickView = null;
    tvPassLoginClickView.setOnClickListener(null);
    tvPassLoginClickView = null;
    tvGetVerificationClickView.setOnClickListener(null);
    tvGetVerificationClickView = null;
    btLoginClickView.setOnClickListener(null);
    btLoginClickView = null;
    tvForgetPassClickView.setOnClickListener(null);
    tvForgetPassClickView = null;
    tvAgreementClickView.setOnClickListener(null);
    tvAgreementClickView = null;
    ivWChatClickView.setOnClickListener(null);
    ivWChatClickView = null;
    ivQqClickView.setOnClickListener(null);
    ivQqClickView = null;
    ivEyeClickView.setOnClickListener(null);
    ivEyeClickView = null;
  }
}
