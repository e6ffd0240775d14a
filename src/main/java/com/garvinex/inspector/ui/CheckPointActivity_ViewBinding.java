/*
 * Binds CheckPointActivity's layout views to its fields and sends clicks on five of them to its
 * onClick. The constructor finds each view by id in the source view, which is the window's decor
 * view by default. ButterKnife's required lookups throw when a view is missing or has the wrong
 * type. Clickable views are also kept in this object's own fields so unbind can detach their
 * listeners. unbind nulls the activity's view fields and these listeners, and it throws if called
 * a second time.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.garvinex.inspector.R;

public class CheckPointActivity_ViewBinding implements Unbinder {
  private CheckPointActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View llTaskRefreshView;
  private View llLocationView;
  private View rlSearchDataView;
  private View tvPointCloseView;
  private View tvMeasurementDataView;

  public CheckPointActivity_ViewBinding(CheckPointActivity target) {
    // Binds against the whole window, so every id below must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CheckPointActivity_ViewBinding(final CheckPointActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    target.etPointSearch = Utils.findRequiredViewAsType(source, R.id.et_point_search, "field 'etPointSearch'", EditText.class);
    target.llPointSearch = Utils.findRequiredViewAsType(source, R.id.ll_point_search, "field 'llPointSearch'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast to the field type, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_task_refresh, "field 'llTaskRefresh' and method 'onClick'");
    target.llTaskRefresh = Utils.castView(view, R.id.ll_task_refresh, "field 'llTaskRefresh'", LinearLayout.class);
    llTaskRefreshView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then forwards the
    // clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSearchData = Utils.findRequiredViewAsType(source, R.id.rv_search_data, "field 'rvSearchData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_search_data, "field 'rlSearchData' and method 'onClick'");
    target.rlSearchData = Utils.castView(view, R.id.rl_search_data, "field 'rlSearchData'", RelativeLayout.class);
    rlSearchDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'tvPointName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_point_close, "field 'tvPointClose' and method 'onClick'");
    target.tvPointClose = Utils.castView(view, R.id.tv_point_close, "field 'tvPointClose'", ImageView.class);
    tvPointCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPointAddress = Utils.findRequiredViewAsType(source, R.id.tv_point_address, "field 'tvPointAddress'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvAllotCount = Utils.findRequiredViewAsType(source, R.id.tv_allot_count, "field 'tvAllotCount'", TextView.class);
    target.tvRectificationCount = Utils.findRequiredViewAsType(source, R.id.tv_rectification_count, "field 'tvRectificationCount'", TextView.class);
    target.tvRectificationCheckCount = Utils.findRequiredViewAsType(source, R.id.tv_rectification_check_count, "field 'tvRectificationCheckCount'", TextView.class);
    target.tvCompleteCount = Utils.findRequiredViewAsType(source, R.id.tv_complete_count, "field 'tvCompleteCount'", TextView.class);
    target.llPointData = Utils.findRequiredViewAsType(source, R.id.ll_point_data, "field 'llPointData'", LinearLayout.class);
    // This id has a click handler but no field in the activity, so it is only stored here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_measurement_data, "method 'onClick'");
    tvMeasurementDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckPointActivity target = this.target;
    // A null target means unbind already ran; the target is cleared before its fields to mark this
    // binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.etPointSearch = null;
    target.llPointSearch = null;
    target.llTaskRefresh = null;
    target.llLocation = null;
    target.rvSearchData = null;
    target.rlSearchData = null;
    target.tvPointName = null;
    target.tvPointClose = null;
    target.tvPointAddress = null;
    target.tvQuestionCount = null;
    target.tvAllotCount = null;
    target.tvRectificationCount = null;
    target.tvRectificationCheckCount = null;
    target.tvCompleteCount = null;
    target.llPointData = null;

    // Listeners are detached so the views no longer hold references back to the activity through
    // these callbacks.
    llTaskRefreshView.setOnClickListener(null);
    llTaskRefreshView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    rlSearchDataView.setOnClickListener(null);
    rlSearchDataView = null;
    tvPointCloseView.setOnClickListener(null);
    tvPointCloseView = null;
    tvMeasurementDataView.setOnClickListener(null);
    tvMeasurementDataView = null;
  }
}
