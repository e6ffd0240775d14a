/*
 * Connects the activity's three view fields to views found by id, and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType throws if
 * a view is missing or has another type.
 */
package com.garvinex.inspector.ui.datacenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

public class SubmitCorrectiveActivity_ViewBinding implements Unbinder {
  private SubmitCorrectiveActivity target;

  public SubmitCorrectiveActivity_ViewBinding(SubmitCorrectiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitCorrectiveActivity_ViewBinding(SubmitCorrectiveActivity target, View source) {
    this.target = target;

    target.etDescribeProblem = Utils.findRequiredViewAsType(source, R.id.et_describe_problem, "field 'etDescribeProblem'", EditText.class);
    target.picturePicker = Utils.findRequiredViewAsType(source, R.id.picture_picker, "field 'picturePicker'", PicturePickerLayoutView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitCorrectiveActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.etDescribeProblem = null;
    target.picturePicker = null;
    target.tvSubmit = null;
  }
}
