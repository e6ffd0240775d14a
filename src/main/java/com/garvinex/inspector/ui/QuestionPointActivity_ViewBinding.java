/*
 * Connects QuestionPointActivity's annotated fields and click handler to views in its layout, and
 * later detaches them. Each required lookup fails with an exception when the id is absent or holds
 * a view of another type. Both the drop-down label and the search icon forward clicks to the
 * activity's onClick through a debouncing listener, which ignores rapid repeat taps.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionPointActivity_ViewBinding implements Unbinder {
  private QuestionPointActivity target;

  private View view7f0902bb;

  private View view7f090101;

  public QuestionPointActivity_ViewBinding(QuestionPointActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionPointActivity_ViewBinding(final QuestionPointActivity target, View source) {
    this.target = target;

    View view;
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_down, "field 'tvSearchDown' and method 'onClick'");
    target.tvSearchDown = Utils.castView(view, R.id.tv_search_down, "field 'tvSearchDown'", TextView.class);
    // The clicked views are kept in fields so unbind can remove their listeners.
    view7f0902bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionPointActivity target = this.target;
    // A second unbind fails instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
    target.tvSearchDown = null;
    target.etSearch = null;
    target.ivSearch = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    view7f0902bb.setOnClickListener(null);
    view7f0902bb = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
  }
}
