/*
 * Binds CodeComeActivity's views from its window. It fills the five annotated fields and routes
 * clicks on the back icon and on the resend text to onViewClicked through debouncing listeners.
 * The two clickable views are also kept here, so unbind can detach their listeners after clearing
 * the activity's fields. unbind may be called only once.
 */
package cn.valsaria.app.main.login.findPass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;
import cn.valsaria.app.view.VerifyEditText;

public class CodeComeActivity_ViewBinding implements Unbinder {
  private CodeComeActivity target;

  private View ivBackTitleBarNoBgView;

  private View tvCountAcCodeComeView;

  @UiThread
  public CodeComeActivity_ViewBinding(CodeComeActivity target) {
    // Uses the decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeComeActivity_ViewBinding(final CodeComeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id. The view is then
    // cast, stored on the activity and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_back_titleBarNoBg, "field 'ivBackTitleBarNoBg' and method 'onViewClicked'");
    target.ivBackTitleBarNoBg = Utils.castView(view, R.id.iv_back_titleBarNoBg, "field 'ivBackTitleBarNoBg'", ImageView.class);
    ivBackTitleBarNoBgView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one was handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShowAcCodeCome = Utils.findRequiredViewAsType(source, R.id.tv_show_acCodeCome, "field 'tvShowAcCodeCome'", TextView.class);
    target.verifyEditAcCodeCome = Utils.findRequiredViewAsType(source, R.id.verifyEdit_acCodeCome, "field 'verifyEditAcCodeCome'", VerifyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_count_acCodeCome, "field 'tvCountAcCodeCome' and method 'onViewClicked'");
    target.tvCountAcCodeCome = Utils.castView(view, R.id.tv_count_acCodeCome, "field 'tvCountAcCodeCome'", TextView.class);
    tvCountAcCodeComeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvAcGetCode = Utils.findRequiredViewAsType(source, R.id.rlv_acGetCode, "field 'rlvAcGetCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeComeActivity target = this.target;
    // A second unbind fails fast rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackTitleBarNoBg = null;
    target.tvShowAcCodeCome = null;
    target.verifyEditAcCodeCome = null;
    target.tvCountAcCodeCome = null;
    target.rlvAcGetCode = null;

    // The listeners are removed so the views no longer reach the activity through the anonymous
    // classes.
    ivBackTitleBarNoBgView.setOnClickListener(null);
    ivBackTitleBarNoBgView = null;
    tvCountAcCodeComeView.setOnClickListener(null);
    tvCountAcCodeComeView = null;
  }
}
