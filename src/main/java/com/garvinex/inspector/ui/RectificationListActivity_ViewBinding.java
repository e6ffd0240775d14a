/*
 * Binds RectificationListActivity's indicator and pager fields to views in a view tree and clears
 * both fields again when unbind is called.
 */
package com.garvinex.inspector.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.magicIndicator.MagicIndicator;

public class RectificationListActivity_ViewBinding implements Unbinder {
    private RectificationListActivity target;

    public RectificationListActivity_ViewBinding(RectificationListActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public RectificationListActivity_ViewBinding(RectificationListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is absent or the view has another type.
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.m_magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RectificationListActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.mViewPager = null;
    }
}
