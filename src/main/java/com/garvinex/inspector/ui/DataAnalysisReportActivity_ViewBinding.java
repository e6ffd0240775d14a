/*
 * Connects DataAnalysisReportActivity to its inflated layout. The constructor finds the status bar
 * placeholder, back icon and title by id and writes them into the activity's fields. It also
 * attaches a click listener to the back icon and the three report entries, and each listener
 * forwards the click to the activity's onClick. unbind undoes all of this by clearing the
 * activity's fields and removing the listeners. It may run only once per binding.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;

public class DataAnalysisReportActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private DataAnalysisReportActivity target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners, including for
     * entries that have no field in the activity.
     */
    private View viewIvBaseBack;
    private View viewLlSituationDataAnalysis;
    private View viewLlDataPointSupervision;
    private View viewLlCommunityDataAnalysis;

    @UiThread
    public DataAnalysisReportActivity_ViewBinding(DataAnalysisReportActivity target) {
        // Binding against the window's decor view lets ids anywhere in the activity's content be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataAnalysisReportActivity_ViewBinding(final DataAnalysisReportActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when no view has this id, so
        // a layout missing one of these ids fails at bind time instead of later.
        target.fragmentStatusBar = Utils.findRequiredView(source, R.id.fragment_status_bar, "field 'fragmentStatusBar'");
        // The back icon is both a field and a click target, so it is looked up once and used for
        // both.
        view = Utils.findRequiredView(source, R.id.iv_base_back, "field 'ivBaseBack' and method 'onClick'");
        target.ivBaseBack = Utils.castView(view, R.id.iv_base_back, "field 'ivBaseBack'", ImageView.class);
        viewIvBaseBack = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick. doClick
        // passes the clicked view on so that onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The three report entries are click targets only, with no activity field, so they are
        // stored just in this binding.
        view = Utils.findRequiredView(source, R.id.ll_data_point_supervision, "method 'onClick'");
        viewLlDataPointSupervision = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_community_data_analysis, "method 'onClick'");
        viewLlCommunityDataAnalysis = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_situation_data_analysis, "method 'onClick'");
        viewLlSituationDataAnalysis = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DataAnalysisReportActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentStatusBar = null;
        target.ivBaseBack = null;
        target.tvTitle = null;

        // Removing each listener drops the anonymous class that holds the activity, so these views
        // no longer keep it reachable.
        viewIvBaseBack.setOnClickListener(null);
        viewIvBaseBack = null;
        viewLlSituationDataAnalysis.setOnClickListener(null);
        viewLlSituationDataAnalysis = null;
        viewLlDataPointSupervision.setOnClickListener(null);
        viewLlDataPointSupervision = null;
        viewLlCommunityDataAnalysis.setOnClickListener(null);
        viewLlCommunityDataAnalysis = null;
    }
}
