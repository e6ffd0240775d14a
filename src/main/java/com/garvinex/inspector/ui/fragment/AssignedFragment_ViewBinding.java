/*
 * Connects AssignedFragment's annotated fields to the views in its layout, and sends clicks on the
 * year label and the search icon to its onClick. The constructor throws if an id is missing or has
 * the wrong type. unbind clears every field and listener, and it can run only once.
 */
package com.garvinex.inspector.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssignedFragment_ViewBinding implements Unbinder {
  private AssignedFragment target;

  /**
   * These two views carry click listeners, so they are kept for unbind to detach them.
   */
  private View tvSearchDownView;
  private View ivSearchView;

  public AssignedFragment_ViewBinding(final AssignedFragment target, View source) {
    this.target = target;

    View view;
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // A single lookup serves both the field and the click listener for the year label.
    view = Utils.findRequiredView(source, R.id.tv_search_down, "field 'tvSearchDown' and method 'onClick'");
    target.tvSearchDown = Utils.castView(view, R.id.tv_search_down, "field 'tvSearchDown'", TextView.class);
    tvSearchDownView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap opens the year picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The search icon gets the same debounced routing to onClick as the year label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssignedFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
    target.llContent = null;
    target.tvSearchDown = null;
    target.etSearch = null;
    target.ivSearch = null;

    // Removing the listeners stops these views from calling back into the fragment's onClick after
    // unbind.
    tvSearchDownView.setOnClickListener(null);
    tvSearchDownView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
