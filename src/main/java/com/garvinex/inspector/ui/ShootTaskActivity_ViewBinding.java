/*
 * Binds ShootTaskActivity's rvData and refreshLayout fields to views in a view tree and clears
 * both fields again on unbind.
 */
package com.garvinex.inspector.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShootTaskActivity_ViewBinding implements Unbinder {
    private ShootTaskActivity target;

    public ShootTaskActivity_ViewBinding(ShootTaskActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ShootTaskActivity_ViewBinding(ShootTaskActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is absent or the view has another type.
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShootTaskActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvData = null;
        target.refreshLayout = null;
    }
}
