/*
 * Binds WebChartActivity's WebView, status-bar spacer, back icon, title text and title bar from
 * the layout, and sends clicks on the back icon to the activity's onClick. unbind sets those
 * fields to null and detaches the click listener. A binding can be unbound once.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;

public class WebChartActivity_ViewBinding implements Unbinder {
  private WebChartActivity target;

  /**
   * Holds the back icon so that unbind can remove its click listener.
   */
  private View view7f0900f9;

  public WebChartActivity_ViewBinding(WebChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebChartActivity_ViewBinding(final WebChartActivity target, View source) {
    this.target = target;

    View view;
    target.commonContent = Utils.findRequiredViewAsType(source, R.id.common_content, "field 'commonContent'", WebView.class);
    target.fragmentStatusBar = Utils.findRequiredView(source, R.id.fragment_status_bar, "field 'fragmentStatusBar'");
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.iv_base_back, "field 'ivBaseBack' and method 'onClick'");
    target.ivBaseBack = Utils.castView(view, R.id.iv_base_back, "field 'ivBaseBack'", ImageView.class);
    view7f0900f9 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebChartActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonContent = null;
    target.fragmentStatusBar = null;
    target.ivBaseBack = null;
    target.tvBaseTitle = null;
    target.baseTitlebar = null;

    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
  }
}
