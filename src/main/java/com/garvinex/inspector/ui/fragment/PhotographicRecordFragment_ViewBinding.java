/*
 * Assigns the three views PhotographicRecordFragment uses by looking them up by id, and clears
 * them again on unbind.
 */
package com.garvinex.inspector.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PhotographicRecordFragment_ViewBinding implements Unbinder {
  private PhotographicRecordFragment target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
   * name goes into that error message.
   */
  public PhotographicRecordFragment_ViewBinding(PhotographicRecordFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhotographicRecordFragment target = this.target;
    // The target is held only until the first unbind. A second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
    target.llContent = null;
  }
}
