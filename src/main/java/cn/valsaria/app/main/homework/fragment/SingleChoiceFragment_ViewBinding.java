/*
 * Generated ButterKnife binding that fills the five view fields of SingleChoiceFragment from the
 * inflated layout and clears them again on unbind.
 */
package cn.valsaria.app.main.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valsaria.app.R;

public class SingleChoiceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null once unbound; this is how a repeated unbind is detected.
   */
  private SingleChoiceFragment target;

  @UiThread
  public SingleChoiceFragment_ViewBinding(SingleChoiceFragment target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_singleChoiceFragment, "field 'radioGroup'", RadioGroup.class);
    target.tvLocalPosition = Utils.findRequiredViewAsType(source, R.id.tvLocalPosition_singleChoiceFragment, "field 'tvLocalPosition'", TextView.class);
    target.tvEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_endTitle_singleChoiceFragment, "field 'tvEndTitle'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion_singleChoiceFragment, "field 'tvQuestion'", TextView.class);
    target.linearOption = Utils.findRequiredViewAsType(source, R.id.linearOption_singleChoiceFragment, "field 'linearOption'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChoiceFragment target = this.target;
    // A second unbind throws, since target is set to null on the first; the fields are then reset
    // so the fragment keeps no stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.tvLocalPosition = null;
    target.tvEndTitle = null;
    target.tvQuestion = null;
    target.linearOption = null;
  }
}
