/*
 * Connects HomeworkResultActivity's annotated fields to views found under a root view, and routes
 * clicks from four views into target.click. Each listener is a DebouncingOnClickListener, which
 * drops a click that follows another too closely. The clicked views are kept in fields so that
 * unbind can detach their listeners. unbind then nulls every bound field on the activity, and it
 * may run only once per binding.
 */
package cn.valsaria.app.main.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;

public class HomeworkResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and a second unbind call is rejected on that
   * basis.
   */
  private HomeworkResultActivity target;

  /**
   * These references exist only so unbind can remove the click listeners. Only
   * linearLookHomeworkResult is also stored on the activity.
   */
  private View linearLookHomeworkResultView;
  private View backView;
  private View linearLookTestResultView;
  private View linearRepeatTestView;

  @UiThread
  public HomeworkResultActivity_ViewBinding(HomeworkResultActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkResultActivity_ViewBinding(final HomeworkResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_titlebar, "field 'tvTitle'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tvMyScore_homeworkResultActivity, "field 'tvMyScore'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime_homeworkResultActivity, "field 'tvTime'", TextView.class);
    target.tvSumScore = Utils.findRequiredViewAsType(source, R.id.tvAllScore_homeworkResultActivity, "field 'tvSumScore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_homeworkResultActivity, "field 'recyclerView'", RecyclerView.class);
    // This view serves two roles: it becomes a field on the activity and also gets the click
    // handler.
    view = Utils.findRequiredView(source, R.id.linearLookHomeworkResult_homeworkResultActivity, "field 'linearLookHomeworkResult' and method 'click'");
    target.linearLookHomeworkResult = Utils.castView(view, R.id.linearLookHomeworkResult_homeworkResultActivity, "field 'linearLookHomeworkResult'", LinearLayout.class);
    linearLookHomeworkResultView = view;
    // All four listeners forward the clicked view, so click tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.click(clickView);
      }
    });
    target.linearTrainResult = Utils.findRequiredViewAsType(source, R.id.linearTrain_homeworkResultActivity, "field 'linearTrainResult'", LinearLayout.class);
    // The back, test-result and repeat views are only wired for clicks, not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back_titlebar, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.click(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLookTestResult_homeworkResultActivity, "method 'click'");
    linearLookTestResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.click(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearRepeatTest_homeworkResultActivity, "method 'click'");
    linearRepeatTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.click(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkResultActivity target = this.target;
    // The local copy is taken before the field is nulled, so the cleanup below can still reach the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMyScore = null;
    target.tvTime = null;
    target.tvSumScore = null;
    target.recyclerView = null;
    target.linearLookHomeworkResult = null;
    target.linearTrainResult = null;

    // Removes the listeners so the views no longer reference this binding or the activity through
    // the anonymous classes.
    linearLookHomeworkResultView.setOnClickListener(null);
    linearLookHomeworkResultView = null;
    backView.setOnClickListener(null);
    backView = null;
    linearLookTestResultView.setOnClickListener(null);
    linearLookTestResultView = null;
    linearRepeatTestView.setOnClickListener(null);
    linearRepeatTestView = null;
  }
}
