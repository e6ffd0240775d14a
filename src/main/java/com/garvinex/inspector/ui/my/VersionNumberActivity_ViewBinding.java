/*
 * Wires VersionNumberActivity's three view fields to views found under a root view, and routes
 * clicks on the version row to the activity's onClick. Unbind clears the fields and detaches that
 * listener. The row is also kept in view7f090162, so it can still be reached after target has been
 * set to null.
 */
package com.garvinex.inspector.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;

public class VersionNumberActivity_ViewBinding implements Unbinder {
  private VersionNumberActivity target;

  private View view7f090162;

  public VersionNumberActivity_ViewBinding(VersionNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionNumberActivity_ViewBinding(final VersionNumberActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    // The row is looked up once as a plain View, so the same reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_version_number, "field 'llVersionNumber' and method 'onClick'");
    target.llVersionNumber = Utils.castView(view, R.id.ll_version_number, "field 'llVersionNumber'", LinearLayout.class);
    view7f090162 = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VersionNumberActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionNumber = null;
    target.tvVersionName = null;
    target.llVersionNumber = null;

    // Removing the listener means the row no longer holds the anonymous listener, which references
    // the activity.
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
