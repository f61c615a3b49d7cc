/*
 * Wires SingleChoiceAnalysisFragment's ten view fields to views found by id under the given root
 * view, and clears them on unbind. The constructor fails on the first id that is absent or of the
 * wrong class, naming the field in the error. viewPager and homeworkDetail are not touched here.
 * unbind works once only: it forgets the target first, so a second call throws.
 */
package cn.valsaria.app.main.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valsaria.app.R;

public class SingleChoiceAnalysisFragment_ViewBinding implements Unbinder {
  private SingleChoiceAnalysisFragment target;

  @UiThread
  public SingleChoiceAnalysisFragment_ViewBinding(SingleChoiceAnalysisFragment target,
      View source) {
    this.target = target;

    // Each lookup casts to the field's declared type; the quoted string names the field in the
    // error raised when the lookup fails.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_singleChoiceAnalysisFragment, "field 'radioGroup'", RadioGroup.class);
    target.tvLocalPosition = Utils.findRequiredViewAsType(source, R.id.tvLocalPosition_singleChoiceAnalysisFragment, "field 'tvLocalPosition'", TextView.class);
    target.tvEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_endTitle_singleChoiceAnalysisFragment, "field 'tvEndTitle'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion_singleChoiceAnalysisFragment, "field 'tvQuestion'", TextView.class);
    target.tvTrueOrError = Utils.findRequiredViewAsType(source, R.id.tvRightOrError_singleChoiceAnalysisFragment, "field 'tvTrueOrError'", TextView.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tvRightAnswer_singleChoiceAnalysisFragment, "field 'tvRightAnswer'", TextView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tvMyAnswer_singleChoiceAnalysisFragment, "field 'tvMyAnswer'", TextView.class);
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tvAnalysis_singleChoiceAnalysisFragment, "field 'tvAnalysis'", TextView.class);
    target.ivErrorOrRightIcon = Utils.findRequiredViewAsType(source, R.id.ivErrorOrRightIcon_singleChoiceAnalysisFragment, "field 'ivErrorOrRightIcon'", ImageView.class);
    target.linearOption = Utils.findRequiredViewAsType(source, R.id.linearOption_singleChoiceAnalysisFragment, "field 'linearOption'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChoiceAnalysisFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the released view tree.
    target.radioGroup = null;
    target.tvLocalPosition = null;
    target.tvEndTitle = null;
    target.tvQuestion = null;
    target.tvTrueOrError = null;
    target.tvRightAnswer = null;
    target.tvMyAnswer = null;
    target.tvAnalysis = null;
    target.ivErrorOrRightIcon = null;
    target.linearOption = null;
  }
}
