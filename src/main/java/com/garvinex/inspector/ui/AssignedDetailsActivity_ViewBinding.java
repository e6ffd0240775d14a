/*
 * Binds AssignedDetailsActivity's fields to the views in its layout. The constructor looks up each
 * id, casts the view to the declared type and stores it in the activity. Two of these views,
 * ivApplyInfo and tvCheckImage, also get debounced click listeners that forward to the activity's
 * onClick. Those two views are kept in this object as well, so unbind can remove their listeners
 * after nulling every activity field; a second unbind throws because target has already been
 * cleared.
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

public class AssignedDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as spent.
   */
  private AssignedDetailsActivity target;

  /**
   * Only the views that carry listeners are held here; the others are reached only through the
   * activity's fields.
   */
  private View ivApplyInfoView;
  private View tvCheckImageView;

  public AssignedDetailsActivity_ViewBinding(AssignedDetailsActivity target) {
    // Searching from the decor view resolves ids across the activity's whole window, which must
    // already contain the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AssignedDetailsActivity_ViewBinding(final AssignedDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not the given class.
    // A layout that lacks one of these ids therefore fails at bind time, not later when the field
    // is first used.
    target.rvAssigned = Utils.findRequiredViewAsType(source, R.id.rv_assigned, "field 'rvAssigned'", RecyclerView.class);
    target.rvRectificationProgress = Utils.findRequiredViewAsType(source, R.id.rv_rectification_progress, "field 'rvRectificationProgress'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvRelatedRecords = Utils.findRequiredViewAsType(source, R.id.rv_related_records, "field 'rvRelatedRecords'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReferenceNumber = Utils.findRequiredViewAsType(source, R.id.tv_reference_number, "field 'tvReferenceNumber'", TextView.class);
    target.tvInstitutionsName = Utils.findRequiredViewAsType(source, R.id.tv_institutions_name, "field 'tvInstitutionsName'", TextView.class);
    target.tvInspectorUser = Utils.findRequiredViewAsType(source, R.id.tv_inspector_user, "field 'tvInspectorUser'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTelPhone = Utils.findRequiredViewAsType(source, R.id.tv_tel_phone, "field 'tvTelPhone'", TextView.class);
    target.llGroupLeader = Utils.findRequiredViewAsType(source, R.id.ll_group_leader, "field 'llGroupLeader'", LinearLayout.class);
    target.llTeamMembers = Utils.findRequiredViewAsType(source, R.id.ll_team_members, "field 'llTeamMembers'", LinearLayout.class);
    target.llUnitUser = Utils.findRequiredViewAsType(source, R.id.ll_unit_user, "field 'llUnitUser'", LinearLayout.class);
    // Lookup and cast are split here because the raw View is also needed for the listener and for
    // ivApplyInfoView.
    view = Utils.findRequiredView(source, R.id.iv_apply_info, "field 'ivApplyInfo' and method 'onClick'");
    target.ivApplyInfo = Utils.castView(view, R.id.iv_apply_info, "field 'ivApplyInfo'", ImageView.class);
    ivApplyInfoView = view;
    // Both listeners call the same onClick, so the activity tells the two views apart through the
    // View it receives. The debounce ignores repeat taps until clicks are re-enabled on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_image, "field 'tvCheckImage' and method 'onClick'");
    target.tvCheckImage = Utils.castView(view, R.id.tv_check_image, "field 'tvCheckImage'", TextView.class);
    tvCheckImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views get no listener in this binding.
    target.tvPinNumber = Utils.findRequiredViewAsType(source, R.id.tv_pin_number, "field 'tvPinNumber'", TextView.class);
    target.tvBargeBack = Utils.findRequiredViewAsType(source, R.id.tv_barge_back, "field 'tvBargeBack'", TextView.class);
    target.etDismissedSuggestions = Utils.findRequiredViewAsType(source, R.id.et_dismissed_suggestions, "field 'etDismissedSuggestions'", EditText.class);
    target.llDismissedSuggestions = Utils.findRequiredViewAsType(source, R.id.ll_dismissed_suggestions, "field 'llDismissedSuggestions'", LinearLayout.class);
    target.tvAfterNuclear = Utils.findRequiredViewAsType(source, R.id.tv_after_nuclear, "field 'tvAfterNuclear'", TextView.class);
    target.tvUserBargeBack = Utils.findRequiredViewAsType(source, R.id.tv_user_barge_back, "field 'tvUserBargeBack'", TextView.class);
    target.tvApplyCancel = Utils.findRequiredViewAsType(source, R.id.tv_apply_cancel, "field 'tvApplyCancel'", TextView.class);
    target.tvLeadershipNuclear = Utils.findRequiredViewAsType(source, R.id.tv_leadership_nuclear, "field 'tvLeadershipNuclear'", TextView.class);
    target.tvLeadershipBargeBack = Utils.findRequiredViewAsType(source, R.id.tv_leadership_barge_back, "field 'tvLeadershipBargeBack'", TextView.class);
    target.llLeadership = Utils.findRequiredViewAsType(source, R.id.ll_leadership, "field 'llLeadership'", LinearLayout.class);
    target.tvInspector = Utils.findRequiredViewAsType(source, R.id.tv_inspector, "field 'tvInspector'", TextView.class);
    target.llInspector = Utils.findRequiredViewAsType(source, R.id.ll_inspector, "field 'llInspector'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssignedDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the fields
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity holds no view references
    // after unbind.
    target.rvAssigned = null;
    target.rvRectificationProgress = null;
    target.etContent = null;
    target.rvRelatedRecords = null;
    target.tvTitle = null;
    target.tvReferenceNumber = null;
    target.tvInstitutionsName = null;
    target.tvInspectorUser = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTelPhone = null;
    target.llGroupLeader = null;
    target.llTeamMembers = null;
    target.llUnitUser = null;
    target.ivApplyInfo = null;
    target.tvCheckImage = null;
    target.tvPinNumber = null;
    target.tvBargeBack = null;
    target.etDismissedSuggestions = null;
    target.llDismissedSuggestions = null;
    target.tvAfterNuclear = null;
    target.tvUserBargeBack = null;
    target.tvApplyCancel = null;
    target.tvLeadershipNuclear = null;
    target.tvLeadershipBargeBack = null;
    target.llLeadership = null;
    target.tvInspector = null;
    target.llInspector = null;

    // The anonymous listener captures target, so removing it breaks the link from the view back to
    // the activity.
    ivApplyInfoView.setOnClickListener(null);
    ivApplyInfoView = null;
    tvCheckImageView.setOnClickListener(null);
    tvCheckImageView = null;
  }
}
