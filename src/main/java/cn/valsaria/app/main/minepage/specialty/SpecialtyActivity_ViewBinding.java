/*
 * Fills SpecialtyActivity's four view fields from a source view and clears them again on unbind.
 * Each lookup is required, so a missing id or a mismatched type fails while binding. There are no
 * click bindings, so unbind only drops field references.
 */
package cn.valsaria.app.main.minepage.specialty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valsaria.app.R;
import cn.valsaria.app.view.TitleBar;

public class SpecialtyActivity_ViewBinding implements Unbinder {
  private SpecialtyActivity target;

  @UiThread
  public SpecialtyActivity_ViewBinding(SpecialtyActivity target) {
    // The search starts at the window's decor view, which needs the content view to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialtyActivity_ViewBinding(SpecialtyActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.progressAcSpecialty = Utils.findRequiredViewAsType(source, R.id.progress_acSpecialty, "field 'progressAcSpecialty'", ProgressBar.class);
    target.repeatCreditsAcSpecialty = Utils.findRequiredViewAsType(source, R.id.repeat_credits_acSpecialty, "field 'repeatCreditsAcSpecialty'", TextView.class);
    target.rlvAcSpecialty = Utils.findRequiredViewAsType(source, R.id.rlv_acSpecialty, "field 'rlvAcSpecialty'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialtyActivity target = this.target;
    // A repeat unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.progressAcSpecialty = null;
    target.repeatCreditsAcSpecialty = null;
    target.rlvAcSpecialty = null;
  }
}
