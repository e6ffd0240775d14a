/*
 * Fills the activity's seven view fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root, so the
 * content view must already be set, as initViews does before ButterKnife.bind. Each lookup fails
 * with an exception naming the field if the id is missing or the view has another type.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.PicturePickerLayoutView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckMeasurementActivity_ViewBinding implements Unbinder {
  private CheckMeasurementActivity target;

  public CheckMeasurementActivity_ViewBinding(CheckMeasurementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckMeasurementActivity_ViewBinding(CheckMeasurementActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.picturePicker = Utils.findRequiredViewAsType(source, R.id.picture_picker, "field 'picturePicker'", PicturePickerLayoutView.class);
    target.tvAreaText = Utils.findRequiredViewAsType(source, R.id.tv_area_text, "field 'tvAreaText'", TextView.class);
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
    target.tvAddressText = Utils.findRequiredViewAsType(source, R.id.tv_address_text, "field 'tvAddressText'", TextView.class);
    target.tvPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_principal, "field 'tvPrincipal'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckMeasurementActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
    target.picturePicker = null;
    target.tvAreaText = null;
    target.tvTitleText = null;
    target.tvAddressText = null;
    target.tvPrincipal = null;
  }
}
