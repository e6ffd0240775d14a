/*
 * Finds the tab strip and the pager in the activity window and stores them in AssignedActivity's
 * fields. unbind clears those two fields once, and a second call throws because target is already
 * null.
 */
package com.garvinex.inspector.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.magicIndicator.MagicIndicator;

public class AssignedActivity_ViewBinding implements Unbinder {
  private AssignedActivity target;

  public AssignedActivity_ViewBinding(AssignedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssignedActivity_ViewBinding(AssignedActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has a different type.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.m_magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AssignedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
