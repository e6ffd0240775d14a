/*
 * Assigns RectificationListFragment's six views by looking them up by id, routes clicks on the
 * task label and search icon to its onClick, and undoes all of this on unbind. The two clickable
 * views are kept in fields so unbind can remove their listeners after the fragment's fields are
 * cleared.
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

public class RectificationListFragment_ViewBinding implements Unbinder {
  private RectificationListFragment target;

  private View tvSearchDownView;

  private View ivSearchView;

  public RectificationListFragment_ViewBinding(RectificationListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_down, "field 'tvSearchDown' and method 'onClick'");
    target.tvSearchDown = Utils.castView(view, R.id.tv_search_down, "field 'tvSearchDown'", TextView.class);
    tvSearchDownView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled. It then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RectificationListFragment target = this.target;
    // The target is held only until the first unbind. A second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
    target.llContent = null;
    target.tvSearchDown = null;
    target.etSearch = null;
    target.ivSearch = null;

    // Both listeners are removed so these views no longer call into the fragment once its fields
    // are cleared.
    tvSearchDownView.setOnClickListener(null);
    tvSearchDownView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
