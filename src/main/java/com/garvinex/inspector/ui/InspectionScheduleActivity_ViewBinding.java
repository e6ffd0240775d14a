/*
 * Connects InspectionScheduleActivity's annotated fields to views in its layout and routes the
 * task selector's clicks to the activity's onClick; unbind reverses this. The single-argument
 * constructor searches the activity window's decor view, so the layout must already be set when it
 * runs, as initViews does before binding.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.garvinex.inspector.R;

public class InspectionScheduleActivity_ViewBinding implements Unbinder {
  /**
   * This is cleared by unbind, which is how a second unbind is detected.
   */
  private InspectionScheduleActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity's own field has
   * been cleared.
   */
  private View llSelectTaskView;

  public InspectionScheduleActivity_ViewBinding(InspectionScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InspectionScheduleActivity_ViewBinding(final InspectionScheduleActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type, so the layout and the fields must stay in step.
    target.tvPointNum = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tvPointNum'", TextView.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.tvTaskDays = Utils.findRequiredViewAsType(source, R.id.tv_task_days, "field 'tvTaskDays'", TextView.class);
    target.tvDangerPoint = Utils.findRequiredViewAsType(source, R.id.tv_danger_point, "field 'tvDangerPoint'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.m_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.tvProblemNum = Utils.findRequiredViewAsType(source, R.id.tv_problem_num, "field 'tvProblemNum'", TextView.class);
    target.tvSelectTask = Utils.findRequiredViewAsType(source, R.id.tv_select_task, "field 'tvSelectTask'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_select_task, "field 'llSelectTask' and method 'onClick'");
    target.llSelectTask = Utils.castView(view, R.id.ll_select_task, "field 'llSelectTask'", LinearLayout.class);
    llSelectTaskView = view;
    // The debouncing listener drops a repeat click that arrives while the previous one is still
    // being handled and forwards the rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    InspectionScheduleActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPointNum = null;
    target.tvUserNum = null;
    target.tvTaskDays = null;
    target.tvDangerPoint = null;
    target.mProgressBar = null;
    target.tvProblemNum = null;
    target.tvSelectTask = null;
    target.llSelectTask = null;
    target.lineChart = null;

    llSelectTaskView.setOnClickListener(null);
    llSelectTaskView = null;
  }
}
