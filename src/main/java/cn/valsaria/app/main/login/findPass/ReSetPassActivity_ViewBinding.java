/*
 * Binds ReSetPassActivity's back icon, password field, submit button and eye icon from its window.
 * Clicks on the three clickable views go to the single onViewClicked through debouncing listeners.
 * Each clickable view is also stored here, so unbind can remove its listener after nulling the
 * activity's four fields. A second unbind throws.
 */
package cn.valsaria.app.main.login.findPass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;

public class ReSetPassActivity_ViewBinding implements Unbinder {
  private ReSetPassActivity target;

  private View ivBackTitleBarNoBgView;

  private View btLoginAcResetView;

  private View ivEyeAcReSetPassView;

  @UiThread
  public ReSetPassActivity_ViewBinding(ReSetPassActivity target) {
    // Looks up ids under the decor view, the root of the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReSetPassActivity_ViewBinding(final ReSetPassActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.iv_back_titleBarNoBg, "field 'ivBackTitleBarNoBg' and method 'onViewClicked'");
    target.ivBackTitleBarNoBg = Utils.castView(view, R.id.iv_back_titleBarNoBg, "field 'ivBackTitleBarNoBg'", ImageView.class);
    ivBackTitleBarNoBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password field needs only a typed lookup, since it has no click handler.
    target.etPassAcReset = Utils.findRequiredViewAsType(source, R.id.et_pass_acReset, "field 'etPassAcReset'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login_acReset, "field 'btLoginAcReset' and method 'onViewClicked'");
    target.btLoginAcReset = Utils.castView(view, R.id.bt_login_acReset, "field 'btLoginAcReset'", Button.class);
    btLoginAcResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_ac_reSetPass, "field 'ivEyeAcReSetPass' and method 'onViewClicked'");
    target.ivEyeAcReSetPass = Utils.castView(view, R.id.iv_eye_ac_reSetPass, "field 'ivEyeAcReSetPass'", ImageView.class);
    ivEyeAcReSetPassView = view;
    // All three listeners call the same onViewClicked, which tells them apart by view id.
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
    ReSetPassActivity target = this.target;
    // Fails fast on a second call instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackTitleBarNoBg = null;
    target.etPassAcReset = null;
    target.btLoginAcReset = null;
    target.ivEyeAcReSetPass = null;

    // The listeners are cleared after the fields, which breaks the views' references to the
    // activity.
    ivBackTitleBarNoBgView.setOnClickListener(null);
    ivBackTitleBarNoBgView = null;
    btLoginAcResetView.setOnClickListener(null);
    btLoginAcResetView = null;
    ivEyeAcReSetPassView.setOnClickListener(null);
    ivEyeAcReSetPassView = null;
  }
}
