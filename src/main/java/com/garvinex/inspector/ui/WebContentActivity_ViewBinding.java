/*
 * Looks up the content WebView by id and stores it in WebContentActivity's commonContent field.
 * unbind clears that field; it works once, and a second call throws IllegalStateException.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;

public class WebContentActivity_ViewBinding implements Unbinder {
  private WebContentActivity target;

  /**
   * Searches from the window's decor view, so the whole activity hierarchy is searched.
   */
  public WebContentActivity_ViewBinding(WebContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebContentActivity_ViewBinding(WebContentActivity target, View source) {
    this.target = target;

    target.commonContent = Utils.findRequiredViewAsType(source, R.id.common_content, "field 'commonContent'", WebView.class);
  }

  @Override
  public void unbind() {
    WebContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonContent = null;
  }
}
