/*
 * Connects MineFragment's annotated view fields and its click handler to the views of an inflated
 * layout. The constructor finds each required id in source, casts the view to the field's type and
 * stores it on the target. For six clickable ids it also keeps its own reference and installs a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses all of this: it nulls
 * the target's fields, removes each listener and drops the references, and it may run only once.
 */
package cn.valsaria.app.main.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;
import cn.valsaria.app.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * Kept apart from the target's fields so unbind can still detach these listeners after it has
   * nulled those fields.
   */
  private View ivHeadFragMineView;
  private View tvCollectionFragMineView;
  private View tvMyDownLoadFragMineView;
  private View tvMyQaFragMineView;
  private View tvMySpecialtyFragMineView;
  private View tvSetFragMineView;

  /**
   * Expected on the UI thread. Each description string is used in the error that findRequiredView
   * or castView raises when an id is missing from source or has the wrong view type.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same order: find it, cast it into the field, remember it for
    // unbind, then attach the listener. The local view variable is reused for each one.
    view = Utils.findRequiredView(source, R.id.iv_head_fragMine, "field 'ivHeadFragMine' and method 'onViewClicked'");
    target.ivHeadFragMine = Utils.castView(view, R.id.iv_head_fragMine, "field 'ivHeadFragMine'", CircleImageView.class);
    ivHeadFragMineView = view;
    // A DebouncingOnClickListener drops further clicks on any bound view until a reset posted to
    // the view runs, so two quick taps open only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name and score views have no click handler, so they use the one-step typed lookup and
    // keep no extra reference.
    target.tvNameFragMine = Utils.findRequiredViewAsType(source, R.id.tv_name_fragMine, "field 'tvNameFragMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection_fragMine, "field 'tvCollectionFragMine' and method 'onViewClicked'");
    target.tvCollectionFragMine = Utils.castView(view, R.id.tv_collection_fragMine, "field 'tvCollectionFragMine'", TextView.class);
    tvCollectionFragMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCreditFragMine = Utils.findRequiredViewAsType(source, R.id.tv_credit_fragMine, "field 'tvCreditFragMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_myDownLoad_fragMine, "field 'tvMyDownLoadFragMine' and method 'onViewClicked'");
    target.tvMyDownLoadFragMine = Utils.castView(view, R.id.tv_myDownLoad_fragMine, "field 'tvMyDownLoadFragMine'", TextView.class);
    tvMyDownLoadFragMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myQa_fragMine, "field 'tvMyQaFragMine' and method 'onViewClicked'");
    target.tvMyQaFragMine = Utils.castView(view, R.id.tv_myQa_fragMine, "field 'tvMyQaFragMine'", TextView.class);
    tvMyQaFragMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mySpecialty_fragMine, "field 'tvMySpecialtyFragMine' and method 'onViewClicked'");
    target.tvMySpecialtyFragMine = Utils.castView(view, R.id.tv_mySpecialty_fragMine, "field 'tvMySpecialtyFragMine'", TextView.class);
    tvMySpecialtyFragMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_fragMine, "field 'tvSetFragMine' and method 'onViewClicked'");
    target.tvSetFragMine = Utils.castView(view, R.id.tv_set_fragMine, "field 'tvSetFragMine'", TextView.class);
    tvSetFragMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View, so no cast is needed.
    target.xuXianMySpecialtyFragMine = Utils.findRequiredView(source, R.id.xuXian_mySpecialty_fragMine, "field 'xuXianMySpecialtyFragMine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadFragMine = null;
    target.tvNameFragMine = null;
    target.tvCollectionFragMine = null;
    target.tvCreditFragMine = null;
    target.tvMyDownLoadFragMine = null;
    target.tvMyQaFragMine = null;
    target.tvMySpecialtyFragMine = null;
    target.tvSetFragMine = null;
    target.xuXianMySpecialtyFragMine = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable.
    ivHeadFragMineView.setOnClickListener(null);
    ivHeadFragMineView = null;
    tvCollectionFragMineView.setOnClickListener(null);
    tvCollectionFragMineView = null;
    tvMyDownLoadFragMineView.setOnClickListener(null);
    tvMyDownLoadFragMineView = null;
    tvMyQaFragMineView.setOnClickListener(null);
    tvMyQaFragMineView = null;
    tvMySpecialtyFragMineView.setOnClickListener(null);
    tvMySpecialtyFragMineView = null;
    tvSetFragMineView.setOnClickListener(null);
    tvSetFragMineView = null;
  }
}
