/*
 * Connects SelectDownLoadActivity's annotated fields to the views in its layout by id, and sends
 * clicks on three of those views to onViewClicked. The constructor looks up each view under the
 * given root, casts it to the field's type and stores it. If a required view is absent, it fails
 * with a message naming the field. It also keeps the three clickable views so that unbind can
 * later remove their listeners. unbind nulls every field the constructor set and may run only
 * once.
 */
package cn.valsaria.app.main.studypage.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;

public class SelectDownLoadActivity_ViewBinding implements Unbinder {
  private SelectDownLoadActivity target;

  /**
   * The three clickable views are held here only so that unbind can clear their listeners.
   */
  private View ivBackTitlebarView;

  private View tvDownAllAcSelectDownLoadView;

  private View rlvSeeCourseDownView;

  @UiThread
  public SelectDownLoadActivity_ViewBinding(SelectDownLoadActivity target) {
    // With no explicit root, lookups start at the window's decor view, which contains the whole
    // layout set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDownLoadActivity_ViewBinding(final SelectDownLoadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_titlebar, "field 'ivBackTitlebar' and method 'onViewClicked'");
    target.ivBackTitlebar = Utils.castView(view, R.id.iv_back_titlebar, "field 'ivBackTitlebar'", ImageView.class);
    ivBackTitlebarView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run onViewClicked twice. The same wrapper is used for the download-all button
    // and the queue entry below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenterTitlebar = Utils.findRequiredViewAsType(source, R.id.tv_center_titlebar, "field 'tvCenterTitlebar'", TextView.class);
    target.tvRightTitlebar = Utils.findRequiredViewAsType(source, R.id.tv_right_titlebar, "field 'tvRightTitlebar'", TextView.class);
    target.relativeLayoutTitleBar = Utils.findRequiredViewAsType(source, R.id.relativeLayout_titleBar, "field 'relativeLayoutTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_downAll_acSelectDownLoad, "field 'tvDownAllAcSelectDownLoad' and method 'onViewClicked'");
    target.tvDownAllAcSelectDownLoad = Utils.castView(view, R.id.tv_downAll_acSelectDownLoad, "field 'tvDownAllAcSelectDownLoad'", TextView.class);
    tvDownAllAcSelectDownLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_seeCourseDown_acSelectDown, "field 'rlvSeeCourseDown' and method 'onViewClicked'");
    target.rlvSeeCourseDown = Utils.castView(view, R.id.rlv_seeCourseDown_acSelectDown, "field 'rlvSeeCourseDown'", RelativeLayout.class);
    rlvSeeCourseDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSpaceAcSelectDownLoad = Utils.findRequiredViewAsType(source, R.id.tv_space_acSelectDownLoad, "field 'tvSpaceAcSelectDownLoad'", TextView.class);
    target.rlvAcSelectDown = Utils.findRequiredViewAsType(source, R.id.rlv_acSelectDown, "field 'rlvAcSelectDown'", RecyclerView.class);
    target.tv_courseDownCount = Utils.findRequiredViewAsType(source, R.id.tv_courseDown_count_acSelectDown, "field 'tv_courseDownCount'", TextView.class);
    target.ivIncludeNoContent = Utils.findRequiredViewAsType(source, R.id.iv_include_noContent, "field 'ivIncludeNoContent'", ImageView.class);
    target.tvTextIncludeNoContent = Utils.findRequiredViewAsType(source, R.id.tv_text_include_noContent, "field 'tvTextIncludeNoContent'", TextView.class);
    // Bound as a plain View, since the activity only changes its visibility.
    target.noContentInclude = Utils.findRequiredView(source, R.id.include_noContent_AcSelectDownload, "field 'noContentInclude'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDownLoadActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of running the clear-out
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackTitlebar = null;
    target.tvCenterTitlebar = null;
    target.tvRightTitlebar = null;
    target.relativeLayoutTitleBar = null;
    target.tvDownAllAcSelectDownLoad = null;
    target.rlvSeeCourseDown = null;
    target.tvSpaceAcSelectDownLoad = null;
    target.rlvAcSelectDown = null;
    target.tv_courseDownCount = null;
    target.ivIncludeNoContent = null;
    target.tvTextIncludeNoContent = null;
    target.noContentInclude = null;

    // Each listener is removed before its reference is dropped, so the views no longer lead back
    // to onViewClicked on the activity.
    ivBackTitlebarView.setOnClickListener(null);
    ivBackTitlebarView = null;
    tvDownAllAcSelectDownLoadView.setOnClickListener(null);
    tvDownAllAcSelectDownLoadView = null;
    rlvSeeCourseDownView.setOnClickListener(null);
    rlvSeeCourseDownView = null;
  }
}
