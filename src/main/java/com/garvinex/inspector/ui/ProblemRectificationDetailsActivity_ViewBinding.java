/*
 * Connects the activity's annotated view fields to views found by id under a root view and routes
 * clicks on the add-picture image to the activity's onClick. The one-argument constructor uses the
 * window's decor view as that root. Every lookup is required, so a missing id or a view of the
 * wrong type fails during binding rather than later. unbind clears all fields and the click
 * listener, and it can run only once.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

public class ProblemRectificationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ProblemRectificationDetailsActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the activity's own field
   * is cleared.
   */
  private View ivAddProblemRectificationView;

  public ProblemRectificationDetailsActivity_ViewBinding(ProblemRectificationDetailsActivity target) {
    // Binds against the whole window content, so setContentView-style inflation must already have
    // happened.
    this(target, target.getWindow().getDecorView());
  }

  public ProblemRectificationDetailsActivity_ViewBinding(final ProblemRectificationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tvDetailsTitle'", TextView.class);
    target.tvDetailsAreaName = Utils.findRequiredViewAsType(source, R.id.tv_details_area_name, "field 'tvDetailsAreaName'", TextView.class);
    target.tvDetailsTypeName = Utils.findRequiredViewAsType(source, R.id.tv_details_type_name, "field 'tvDetailsTypeName'", TextView.class);
    target.tvDetailsAddress = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'tvDetailsAddress'", TextView.class);
    target.tvDetailsTeamName = Utils.findRequiredViewAsType(source, R.id.tv_details_team_name, "field 'tvDetailsTeamName'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.picturePicker = Utils.findRequiredViewAsType(source, R.id.picture_picker, "field 'picturePicker'", PicturePickerLayoutView.class);
    // This view is both a field and a click target, so it is found once, then cast, and the
    // failure message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_add_problem_rectification, "field 'ivAddProblemRectification' and method 'onClick'");
    target.ivAddProblemRectification = Utils.castView(view, R.id.iv_add_problem_rectification, "field 'ivAddProblemRectification'", ImageView.class);
    ivAddProblemRectificationView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching target.onClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvRelatedRecords = Utils.findRequiredViewAsType(source, R.id.rv_related_records, "field 'rvRelatedRecords'", RecyclerView.class);
    target.tvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'tvProblemType'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.pplRectification = Utils.findRequiredViewAsType(source, R.id.ppl_rectification, "field 'pplRectification'", PicturePickerLayoutView.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.etDismissedSuggestions = Utils.findRequiredViewAsType(source, R.id.et_dismissed_suggestions, "field 'etDismissedSuggestions'", EditText.class);
    target.tvRectificationSubmit = Utils.findRequiredViewAsType(source, R.id.tv_rectification_submit, "field 'tvRectificationSubmit'", TextView.class);
    target.tvRectificationThrough = Utils.findRequiredViewAsType(source, R.id.tv_rectification_through, "field 'tvRectificationThrough'", TextView.class);
    target.tvRectificationRejected = Utils.findRequiredViewAsType(source, R.id.tv_rectification_rejected, "field 'tvRectificationRejected'", TextView.class);
    target.llDismissedSuggestions = Utils.findRequiredViewAsType(source, R.id.ll_dismissed_suggestions, "field 'llDismissedSuggestions'", LinearLayout.class);
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProblemRectificationDetailsActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared so the activity no longer holds its views after unbinding.
    target.tvDetailsTitle = null;
    target.tvDetailsAreaName = null;
    target.tvDetailsTypeName = null;
    target.tvDetailsAddress = null;
    target.tvDetailsTeamName = null;
    target.tvTypeName = null;
    target.tvDescription = null;
    target.picturePicker = null;
    target.ivAddProblemRectification = null;
    target.rvRelatedRecords = null;
    target.tvProblemType = null;
    target.tvCreateTime = null;
    target.pplRectification = null;
    target.etFeedback = null;
    target.etDismissedSuggestions = null;
    target.tvRectificationSubmit = null;
    target.tvRectificationThrough = null;
    target.tvRectificationRejected = null;
    target.llDismissedSuggestions = null;
    target.llBottomBtn = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    ivAddProblemRectificationView.setOnClickListener(null);
    ivAddProblemRectificationView = null;
  }
}
