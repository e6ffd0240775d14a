/*
 * Binds TakePicturesActivity's six view fields by id and routes clicks on the back view to its
 * onClick; unbind clears those fields and detaches the listener, and a second unbind throws.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;

public class TakePicturesActivity_ViewBinding implements Unbinder {
  private TakePicturesActivity target;

  /**
   * Kept only so unbind can remove the listener; the click target uses its own id, separate from
   * the id of the baseBack field.
   */
  private View ivBaseBackView;

  public TakePicturesActivity_ViewBinding(TakePicturesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakePicturesActivity_ViewBinding(final TakePicturesActivity target, View source) {
    this.target = target;

    View view;
    target.fragmentStatusBar = Utils.findRequiredView(source, R.id.fragment_status_bar, "field 'fragmentStatusBar'");
    target.baseBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'baseBack'", ImageView.class);
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", RelativeLayout.class);
    target.tvTakeCount = Utils.findRequiredViewAsType(source, R.id.tv_take_count, "field 'tvTakeCount'", TextView.class);
    target.ivAddTake = Utils.findRequiredViewAsType(source, R.id.iv_add_take, "field 'ivAddTake'", ImageView.class);
    target.llTake = Utils.findRequiredViewAsType(source, R.id.ll_take, "field 'llTake'", LinearLayout.class);
    // Found by id alone and given a debouncing listener that forwards the tapped view to onClick,
    // where this id finishes the activity.
    view = Utils.findRequiredView(source, R.id.iv_base_back, "method 'onClick'");
    ivBaseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakePicturesActivity target = this.target;
    // target is read before it is cleared, so a repeated unbind fails here instead of
    // dereferencing nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentStatusBar = null;
    target.baseBack = null;
    target.baseTitlebar = null;
    target.tvTakeCount = null;
    target.ivAddTake = null;
    target.llTake = null;

    ivBaseBackView.setOnClickListener(null);
    ivBaseBackView = null;
  }
}
