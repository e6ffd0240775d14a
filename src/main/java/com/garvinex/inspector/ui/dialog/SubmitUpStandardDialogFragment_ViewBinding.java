/*
 * Connects the ivImage and llAddImg fields of SubmitUpStandardDialogFragment, and its onClick, to
 * the views in its layout. Four views get a debouncing listener that forwards to onClick. Only the
 * image and the placeholder are also written into fragment fields; the close and submit views are
 * kept only in private fields of this binder. unbind clears the two fragment fields and removes
 * all four listeners, and a second call throws.
 */
package com.garvinex.inspector.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;

public class SubmitUpStandardDialogFragment_ViewBinding implements Unbinder {
  private SubmitUpStandardDialogFragment target;

  private View view7f0900fd;

  private View view7f090120;

  private View view7f0900fa;

  private View view7f0902c4;

  public SubmitUpStandardDialogFragment_ViewBinding(final SubmitUpStandardDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // If iv_image is not found or is not an ImageView, binding fails at once with an exception
    // naming the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view7f0900fd = view;
    // The listener forwards the tapped view, so onClick can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_img, "field 'llAddImg' and method 'onClick'");
    target.llAddImg = Utils.castView(view, R.id.ll_add_img, "field 'llAddImg'", LinearLayout.class);
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fragment has no field for the close or submit view, so only the listener is attached,
    // and the view is remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_standard, "method 'onClick'");
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitUpStandardDialogFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.llAddImg = null;

    // Detaching the listeners means the views no longer reference the fragment once bindings are
    // cleared.
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}
