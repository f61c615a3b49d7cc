/*
 * Ties JiangYiPlayActivity's annotated fields to views in its layout and sends clicks on the back
 * and download icons to onViewClicked. The constructor looks up each id under the source view and
 * casts it to the field's type, throwing when a required view is missing. unbind undoes this by
 * nulling the fields and removing both click listeners. It may run only once per binding.
 */
package cn.valsaria.app.main.studypage.jiangyiplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;

public class JiangYiPlayActivity_ViewBinding implements Unbinder {
  private JiangYiPlayActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still remove the listener after those
   * fields are nulled.
   */
  private View ivBackTitlebarView;

  private View ivRightDownJiangYiView;

  @UiThread
  public JiangYiPlayActivity_ViewBinding(JiangYiPlayActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiangYiPlayActivity_ViewBinding(final JiangYiPlayActivity target, View source) {
    this.target = target;

    View view;
    target.wbAcJiangyi = Utils.findRequiredViewAsType(source, R.id.wb_acJiangyi, "field 'wbAcJiangyi'", WebView.class);
    target.progressBarJiang = Utils.findRequiredViewAsType(source, R.id.progressbar_acJiangYiPlay, "field 'progressBarJiang'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back_titlebar, "field 'ivBackTitlebar' and method 'onViewClicked'");
    target.ivBackTitlebar = Utils.castView(view, R.id.iv_back_titlebar, "field 'ivBackTitlebar'", ImageView.class);
    ivBackTitlebarView = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenterTitlebar = Utils.findRequiredViewAsType(source, R.id.tv_center_titlebar, "field 'tvCenterTitlebar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_down_JiangYi, "field 'ivRightDownJiangYi' and method 'onViewClicked'");
    target.ivRightDownJiangYi = Utils.castView(view, R.id.iv_right_down_JiangYi, "field 'ivRightDownJiangYi'", ImageView.class);
    ivRightDownJiangYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeLayoutTitleBar = Utils.findRequiredViewAsType(source, R.id.relativeLayout_titleBar, "field 'relativeLayoutTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiangYiPlayActivity target = this.target;
    // A second unbind throws here because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbAcJiangyi = null;
    target.progressBarJiang = null;
    target.ivBackTitlebar = null;
    target.tvCenterTitlebar = null;
    target.ivRightDownJiangYi = null;
    target.relativeLayoutTitleBar = null;

    ivBackTitlebarView.setOnClickListener(null);
    ivBackTitlebarView = null;
    ivRightDownJiangYiView.setOnClickListener(null);
    ivRightDownJiangYiView = null;
  }
}
