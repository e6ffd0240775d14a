/*
 * Connects the annotated view fields of SubmitUpHandInDialogFragment to the views in its root
 * layout, and routes clicks on the date, submit and close views to its onClick. The constructor
 * looks up each view by id, casts it into the fragment's field and attaches a debouncing listener.
 * The three listener views are also kept in private fields so unbind can detach them later. unbind
 * clears the fragment fields and the listeners, and may run only once per binding.
 */
package com.garvinex.inspector.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;

public class SubmitUpHandInDialogFragment_ViewBinding implements Unbinder {
  private SubmitUpHandInDialogFragment target;

  private View view7f0900fa;

  private View view7f0902bc;

  private View view7f0902c2;

  /**
   * findRequiredView throws when an id is not found under source, so a layout without any of these
   * four views fails at bind time rather than later in onClick.
   */
  public SubmitUpHandInDialogFragment_ViewBinding(final SubmitUpHandInDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onClick'");
    target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    view7f0902bc = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap is still
    // pending, so a quick double tap on submit does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The note field has no click handler, so it is only looked up and cast, and no view is
    // remembered for unbind.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_data, "field 'tvSubmitData' and method 'onClick'");
    target.tvSubmitData = Utils.castView(view, R.id.tv_submit_data, "field 'tvSubmitData'", TextView.class);
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "field 'ivCloseDialog' and method 'onClick'");
    target.ivCloseDialog = Utils.castView(view, R.id.iv_close_dialog, "field 'ivCloseDialog'", ImageView.class);
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitUpHandInDialogFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectDate = null;
    target.etContent = null;
    target.tvSubmitData = null;
    target.ivCloseDialog = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
  }
}
