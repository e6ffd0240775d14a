/*
 * Connects QuestionPointDetailsActivity's nine annotated view fields to views in its layout and
 * clears them again on unbind. Every lookup is required, so binding fails with an exception if the
 * layout lacks one of these ids or holds a view of another type there. No click listeners are set
 * here, because row clicks are handled by the activity's adapter.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.inspector.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionPointDetailsActivity_ViewBinding implements Unbinder {
  private QuestionPointDetailsActivity target;

  public QuestionPointDetailsActivity_ViewBinding(QuestionPointDetailsActivity target) {
    // Without an explicit root, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionPointDetailsActivity_ViewBinding(QuestionPointDetailsActivity target,
      View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tvDetailsTitle'", TextView.class);
    target.tvDetailsAreaName = Utils.findRequiredViewAsType(source, R.id.tv_details_area_name, "field 'tvDetailsAreaName'", TextView.class);
    target.tvDetailsTypeName = Utils.findRequiredViewAsType(source, R.id.tv_details_type_name, "field 'tvDetailsTypeName'", TextView.class);
    target.tvDetailsAddress = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'tvDetailsAddress'", TextView.class);
    target.tvDetailsTeamName = Utils.findRequiredViewAsType(source, R.id.tv_details_team_name, "field 'tvDetailsTeamName'", TextView.class);
    target.tvDetailsQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_details_question_count, "field 'tvDetailsQuestionCount'", TextView.class);
    target.tvDetailsRectification = Utils.findRequiredViewAsType(source, R.id.tv_details_rectification, "field 'tvDetailsRectification'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionPointDetailsActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references, so any use of these fields after
    // unbind would hit null.
    target.rvData = null;
    target.refreshLayout = null;
    target.tvDetailsTitle = null;
    target.tvDetailsAreaName = null;
    target.tvDetailsTypeName = null;
    target.tvDetailsAddress = null;
    target.tvDetailsTeamName = null;
    target.tvDetailsQuestionCount = null;
    target.tvDetailsRectification = null;
  }
}
