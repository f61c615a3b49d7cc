/*
 * Binds a DirDetailAdapter.DirViewHolder's view fields to the child views of one row layout, and
 * clears them again on unbind. The constructor looks up each view by id and casts it to the
 * field's type. unbind nulls every field and drops the target, so a second unbind throws instead
 * of silently doing nothing.
 */
package cn.valsaria.app.main.videoplay.videoago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valsaria.app.R;

public class DirDetailAdapter$DirViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private DirDetailAdapter.DirViewHolder target;

  @UiThread
  public DirDetailAdapter$DirViewHolder_ViewBinding(DirDetailAdapter.DirViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or has another view type; the
    // quoted field name is only used in that failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle_dirDetailAdapter, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime_dirDetailAdapter, "field 'tvTime'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache_dirDetailAdapter, "field 'tvCache'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord_dirDetailAdapter, "field 'tvRecord'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tvOnline_dirDetailAdapter, "field 'tvOnline'", TextView.class);
    target.tvHuiFang = Utils.findRequiredViewAsType(source, R.id.tvHuiFang_dirDetailAdapter, "field 'tvHuiFang'", TextView.class);
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linear_dirDetailViewHolder, "field 'linearParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirDetailAdapter.DirViewHolder target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvCache = null;
    target.tvRecord = null;
    target.tvOnline = null;
    target.tvHuiFang = null;
    target.linearParent = null;
  }
}
