/*
 * Binds HomeActivity's ten view fields by resource id and routes clicks on the message text view
 * to HomeActivity.onClick through a debouncing listener. The clicked view is kept in tvMessageView
 * so unbind can remove the listener after clearing the fields. unbind may run only once.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.banner.MZBannerView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View tvMessageView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.fragmentStatusBar = Utils.findRequiredView(source, R.id.fragment_status_bar, "field 'fragmentStatusBar'");
    target.mzBannerView = Utils.findRequiredViewAsType(source, R.id.mz_banner_view, "field 'mzBannerView'", MZBannerView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    // Found once as a plain View and then cast, so the same reference serves both the field and
    // the listener.
    View view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.m_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.rvMyDesk = Utils.findRequiredViewAsType(source, R.id.rv_my_desk, "field 'rvMyDesk'", RecyclerView.class);
    target.llMyDesk = Utils.findRequiredViewAsType(source, R.id.ll_my_desk, "field 'llMyDesk'", LinearLayout.class);
    target.rvDataCenter = Utils.findRequiredViewAsType(source, R.id.rv_data_center, "field 'rvDataCenter'", RecyclerView.class);
    target.llDataCenter = Utils.findRequiredViewAsType(source, R.id.ll_data_center, "field 'llDataCenter'", LinearLayout.class);
    target.tvModelTitle = Utils.findRequiredViewAsType(source, R.id.tv_model_title, "field 'tvModelTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentStatusBar = null;
    target.mzBannerView = null;
    target.rlBanner = null;
    target.tvMessage = null;
    target.mViewFlipper = null;
    target.rvMyDesk = null;
    target.llMyDesk = null;
    target.rvDataCenter = null;
    target.llDataCenter = null;
    target.tvModelTitle = null;

    // Removes the listener set in the constructor, so the view no longer refers back to the
    // activity.
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
  }
}
