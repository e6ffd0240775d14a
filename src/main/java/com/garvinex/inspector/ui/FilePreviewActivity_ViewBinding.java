/*
 * Binds six views of FilePreviewActivity's layout to its fields by resource id, and clears those
 * fields again in unbind. Each lookup is required, so a missing id or a view of the wrong type
 * fails at construction. Bindings last until unbind, which may run only once.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.ZzHorizontalProgressBar;

public class FilePreviewActivity_ViewBinding implements Unbinder {
  private FilePreviewActivity target;

  public FilePreviewActivity_ViewBinding(FilePreviewActivity target) {
    // Looks the views up under the window's decor view, so this must run after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public FilePreviewActivity_ViewBinding(FilePreviewActivity target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.m_progress_bar, "field 'mProgressBar'", ZzHorizontalProgressBar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.ivShowImg = Utils.findRequiredViewAsType(source, R.id.iv_show_img, "field 'ivShowImg'", ImageView.class);
    target.llShowImg = Utils.findRequiredViewAsType(source, R.id.ll_show_img, "field 'llShowImg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilePreviewActivity target = this.target;
    // A second call throws here, because the first call sets target to null before it clears the
    // six fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.mProgressBar = null;
    target.tvTips = null;
    target.llProgress = null;
    target.ivShowImg = null;
    target.llShowImg = null;
  }
}
