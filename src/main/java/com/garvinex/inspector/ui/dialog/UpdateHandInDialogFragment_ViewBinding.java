/*
 * Connects the annotated view fields of UpdateHandInDialogFragment to the views in its layout and
 * routes clicks on the date, submit and close views to its onClick. The constructor looks up each
 * view by id, casts it into the fragment's field and attaches a debouncing listener. The three
 * clickable views are also held here so unbind can detach them. unbind clears the four fragment
 * fields and the three listeners, and a second call throws.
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

public class UpdateHandInDialogFragment_ViewBinding implements Unbinder {
  private UpdateHandInDialogFragment target;

  private View view7f0902bc;

  private View view7f0902c2;

  private View view7f0900fa;

  public UpdateHandInDialogFragment_ViewBinding(final UpdateHandInDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, so a layout without this view
    // fails during binding rather than at the first tap.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onClick'");
    target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    view7f0902bc = view;
    // The debouncing listener drops a tap that arrives while an earlier debounced tap is still
    // pending, so a double tap on submit does not send two edits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The note field takes no clicks, so it is only looked up and cast.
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
    UpdateHandInDialogFragment target = this.target;
    // A second unbind throws here, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectDate = null;
    target.etContent = null;
    target.tvSubmitData = null;
    target.ivCloseDialog = null;

    // Detaching the listeners stops these views from keeping the fragment reachable through the
    // anonymous listener classes.
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
  }
}
