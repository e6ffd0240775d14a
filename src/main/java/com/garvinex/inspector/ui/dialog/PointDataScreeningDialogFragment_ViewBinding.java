/*
 * Connects the fragment's view fields to its layout and routes clicks to its onClick. The
 * constructor finds each view by id in the source view, casts it to the field's type and assigns
 * it on the fragment. The six clickable views also get a debouncing listener, and references to
 * them are kept so unbind can detach those listeners and clear every field. Binding needs the
 * inflated layout, and unbind may be called only once.
 */
package com.garvinex.inspector.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;

public class PointDataScreeningDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private PointDataScreeningDialogFragment target;

    /**
     * These six references are kept only so unbind can remove their click listeners.
     */
    private View llTaskDataView;
    private View llAreaDataView;
    private View llPointTypeDataView;
    private View llUnitDataView;
    private View tvCancelView;
    private View tvSubmitView;

    public PointDataScreeningDialogFragment_ViewBinding(PointDataScreeningDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.ivTaskData = Utils.findRequiredViewAsType(source, R.id.iv_task_data, "field 'ivTaskData'", ImageView.class);
        View view;
        // For clickable views the lookup and the cast are split, so the same View can both be
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_task_data, "field 'llTaskData' and method 'onClick'");
        target.llTaskData = Utils.castView(view, R.id.ll_task_data, "field 'llTaskData'", LinearLayout.class);
        llTaskDataView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, then passes
        // the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvTaskData = Utils.findRequiredViewAsType(source, R.id.rv_task_data, "field 'rvTaskData'", RecyclerView.class);
        target.rlTaskData = Utils.findRequiredViewAsType(source, R.id.rl_task_data, "field 'rlTaskData'", RelativeLayout.class);
        target.ivAreaData = Utils.findRequiredViewAsType(source, R.id.iv_area_data, "field 'ivAreaData'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_area_data, "field 'llAreaData' and method 'onClick'");
        target.llAreaData = Utils.castView(view, R.id.ll_area_data, "field 'llAreaData'", LinearLayout.class);
        llAreaDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvAreaData = Utils.findRequiredViewAsType(source, R.id.rv_area_data, "field 'rvAreaData'", RecyclerView.class);
        target.rlAreaData = Utils.findRequiredViewAsType(source, R.id.rl_area_data, "field 'rlAreaData'", RelativeLayout.class);
        target.ivPointTypeData = Utils.findRequiredViewAsType(source, R.id.iv_point_type_data, "field 'ivPointTypeData'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_point_type_data, "field 'llPointTypeData' and method 'onClick'");
        target.llPointTypeData = Utils.castView(view, R.id.ll_point_type_data, "field 'llPointTypeData'", LinearLayout.class);
        llPointTypeDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvPointTypeData = Utils.findRequiredViewAsType(source, R.id.rv_point_type_data, "field 'rvPointTypeData'", RecyclerView.class);
        target.rlPointTypeData = Utils.findRequiredViewAsType(source, R.id.rl_point_type_data, "field 'rlPointTypeData'", RelativeLayout.class);
        target.ivUnitData = Utils.findRequiredViewAsType(source, R.id.iv_unit_data, "field 'ivUnitData'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_unit_data, "field 'llUnitData' and method 'onClick'");
        target.llUnitData = Utils.castView(view, R.id.ll_unit_data, "field 'llUnitData'", LinearLayout.class);
        llUnitDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvUnitData = Utils.findRequiredViewAsType(source, R.id.rv_unit_data, "field 'rvUnitData'", RecyclerView.class);
        target.rlUnitData = Utils.findRequiredViewAsType(source, R.id.rl_unit_data, "field 'rlUnitData'", RelativeLayout.class);
        // Cancel and submit get the same forwarding listener, and onClick tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Must be bound here because initView resizes this layout right after binding.
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is set to null.
        PointDataScreeningDialogFragment target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to the view tree.
        target.ivTaskData = null;
        target.llTaskData = null;
        target.rvTaskData = null;
        target.rlTaskData = null;
        target.ivAreaData = null;
        target.llAreaData = null;
        target.rvAreaData = null;
        target.rlAreaData = null;
        target.ivPointTypeData = null;
        target.llPointTypeData = null;
        target.rvPointTypeData = null;
        target.rlPointTypeData = null;
        target.ivUnitData = null;
        target.llUnitData = null;
        target.rvUnitData = null;
        target.rlUnitData = null;
        target.tvCancel = null;
        target.tvSubmit = null;
        target.llLayout = null;

        // Listeners are removed before the stored references are dropped, so the views no longer
        // hold listeners that call back into the fragment.
        llTaskDataView.setOnClickListener(null);
        llTaskDataView = null;
        llAreaDataView.setOnClickListener(null);
        llAreaDataView = null;
        llPointTypeDataView.setOnClickListener(null);
        llPointTypeDataView = null;
        llUnitDataView.setOnClickListener(null);
        llUnitDataView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
