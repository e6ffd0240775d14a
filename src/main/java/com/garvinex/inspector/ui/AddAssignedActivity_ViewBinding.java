/*
 * Wires an AddAssignedActivity to its layout. The constructor looks up each required view by id,
 * stores the typed view in the activity's fields, and gives seven of the views a debounced click
 * listener that forwards to the activity's single onClick method. The views with listeners are
 * also kept in this object's own fields, so unbind can detach those listeners later. Call unbind
 * at most once after construction: it nulls the activity's fields and clears the listeners, and a
 * second call throws.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;

public class AddAssignedActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private AddAssignedActivity target;

  /**
   * Clickable views are kept here rather than read back from the activity, so their listeners can
   * still be removed after the activity's fields are cleared. ivAddProblemView has no matching
   * field in the activity.
   */
  private View tvTypeView;
  private View tvInstitutionsView;
  private View tvTaskRecordView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvInspectorUserView;
  private View ivAddProblemView;

  public AddAssignedActivity_ViewBinding(AddAssignedActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window, which must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddAssignedActivity_ViewBinding(final AddAssignedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names both the field and
    // the method so the error says what needed it. castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // Every clickable view funnels into the same onClick, so the activity can only tell them apart
    // through the View it receives. The debouncing listener ignores repeat clicks that arrive
    // before clicks are re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_institutions, "field 'tvInstitutions' and method 'onClick'");
    target.tvInstitutions = Utils.castView(view, R.id.tv_institutions, "field 'tvInstitutions'", TextView.class);
    tvInstitutionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_record, "field 'tvTaskRecord' and method 'onClick'");
    target.tvTaskRecord = Utils.castView(view, R.id.tv_task_record, "field 'tvTaskRecord'", TextView.class);
    tvTaskRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inspector_user, "field 'tvInspectorUser' and method 'onClick'");
    target.tvInspectorUser = Utils.castView(view, R.id.tv_inspector_user, "field 'tvInspectorUser'", TextView.class);
    tvInspectorUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views get no listener, so findRequiredViewAsType does the lookup and the cast in
    // one step. tvTitle and etTelPhone are bound as EditText.
    target.tvProblemData = Utils.findRequiredViewAsType(source, R.id.tv_problem_data, "field 'tvProblemData'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EditText.class);
    target.etTelPhone = Utils.findRequiredViewAsType(source, R.id.et_tel_phone, "field 'etTelPhone'", EditText.class);
    // Only a click handler is bound here, and the view is kept solely in ivAddProblemView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_add_problem, "method 'onClick'");
    ivAddProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddAssignedActivity target = this.target;
    // Clearing target right after the check makes a second unbind fail here, instead of calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be released while the activity itself
    // lives on.
    target.tvType = null;
    target.tvInstitutions = null;
    target.tvTaskRecord = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvInspectorUser = null;
    target.tvProblemData = null;
    target.tvSubmit = null;
    target.tvTitle = null;
    target.etTelPhone = null;

    // Each anonymous listener captures target, so it is removed before the view reference is
    // dropped.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvInstitutionsView.setOnClickListener(null);
    tvInstitutionsView = null;
    tvTaskRecordView.setOnClickListener(null);
    tvTaskRecordView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvInspectorUserView.setOnClickListener(null);
    tvInspectorUserView = null;
    ivAddProblemView.setOnClickListener(null);
    ivAddProblemView = null;
  }
}
