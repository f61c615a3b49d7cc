/*
 * Binds FindPassActivity's back icon, phone field and send button from its window. The two
 * clickable views are wired to onViewClicked with debouncing listeners. They are also held here,
 * so unbind, which may run only once, can clear the activity's fields and detach the listeners.
 */
package cn.valsaria.app.main.login.findPass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;
import cn.valsaria.app.view.ClearEditText;

public class FindPassActivity_ViewBinding implements Unbinder {
  private FindPassActivity target;

  private View ivBackTitleBarNoBgView;

  private View btLoginAcFindPassView;

  @UiThread
  public FindPassActivity_ViewBinding(FindPassActivity target) {
    // The decor view is the lookup root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassActivity_ViewBinding(final FindPassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_titleBarNoBg, "field 'ivBackTitleBarNoBg' and method 'onViewClicked'");
    target.ivBackTitleBarNoBg = Utils.castView(view, R.id.iv_back_titleBarNoBg, "field 'ivBackTitleBarNoBg'", ImageView.class);
    ivBackTitleBarNoBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone field has no click binding, so only the field is set and no view is kept for
    // unbind.
    target.etPhoneNumAcFindPass = Utils.findRequiredViewAsType(source, R.id.et_phoneNum_acFindPass, "field 'etPhoneNumAcFindPass'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login_acFindPass, "field 'btLoginAcFindPass' and method 'onViewClicked'");
    target.btLoginAcFindPass = Utils.castView(view, R.id.bt_login_acFindPass, "field 'btLoginAcFindPass'", Button.class);
    btLoginAcFindPassView = view;
    // The send button is debounced too, so a quick double tap reaches onViewClicked once.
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
    FindPassActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackTitleBarNoBg = null;
    target.etPhoneNumAcFindPass = null;
    target.btLoginAcFindPass = null;

    ivBackTitleBarNoBgView.setOnClickListener(null);
    ivBackTitleBarNoBgView = null;
    // Detaching the listener drops the view's link to the activity, which the anonymous class
    // held.
    btLoginAcFindPassView.setOnClickListener(null);
    btLoginAcFindPassView = null;
  }
}
