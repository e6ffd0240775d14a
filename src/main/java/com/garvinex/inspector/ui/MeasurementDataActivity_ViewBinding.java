/*
 * Connects MeasurementDataActivity's list and refresh-layout fields to their views, looking them
 * up in the window's decor view by default. unbind clears both fields and the stored activity.
 */
package com.garvinex.inspector.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeasurementDataActivity_ViewBinding implements Unbinder {
  private MeasurementDataActivity target;

  public MeasurementDataActivity_ViewBinding(MeasurementDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeasurementDataActivity_ViewBinding(MeasurementDataActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MeasurementDataActivity target = this.target;
    // Calling unbind a second time throws, because the stored activity is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
  }
}
