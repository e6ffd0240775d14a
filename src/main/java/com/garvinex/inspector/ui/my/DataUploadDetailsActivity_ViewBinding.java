/*
 * Connects DataUploadDetailsActivity's annotated view fields to views in a layout and later clears
 * them. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. unbind nulls every field and may succeed only once per
 * binding.
 */
package com.garvinex.inspector.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

public class DataUploadDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  private DataUploadDetailsActivity target;

  public DataUploadDetailsActivity_ViewBinding(DataUploadDetailsActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DataUploadDetailsActivity_ViewBinding(DataUploadDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // field name appears in that error message.
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
    target.tvProblemTime = Utils.findRequiredViewAsType(source, R.id.tv_problem_time, "field 'tvProblemTime'", TextView.class);
    target.tvTypeText = Utils.findRequiredViewAsType(source, R.id.tv_type_text, "field 'tvTypeText'", TextView.class);
    target.tvAreaText = Utils.findRequiredViewAsType(source, R.id.tv_area_text, "field 'tvAreaText'", TextView.class);
    target.tvAddressText = Utils.findRequiredViewAsType(source, R.id.tv_address_text, "field 'tvAddressText'", TextView.class);
    target.tvDescribeProblem = Utils.findRequiredViewAsType(source, R.id.tv_describe_problem, "field 'tvDescribeProblem'", TextView.class);
    target.picturePicker = Utils.findRequiredViewAsType(source, R.id.picture_picker, "field 'picturePicker'", PicturePickerLayoutView.class);
    target.tvStatusText = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tvStatusText'", TextView.class);
  }

  @Override
  public void unbind() {
    DataUploadDetailsActivity target = this.target;
    // A second unbind call lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's view references once the binding is cleared.
    target.tvTitleText = null;
    target.tvProblemTime = null;
    target.tvTypeText = null;
    target.tvAreaText = null;
    target.tvAddressText = null;
    target.tvDescribeProblem = null;
    target.picturePicker = null;
    target.tvStatusText = null;
  }
}
