/*
 * Lists the inspection points of a task in a RecyclerView and filters them by area, point type and
 * unit, each chosen from a drop-down PopupWindow under the filter bar. One shared map, mTaskWhere,
 * holds task_id plus the chosen area_id, type_id and institution_id, and is sent whole on every
 * getDataPoint call. The presenter delivers the three option lists through the set*Popups
 * callbacks; until a list arrives its tab does nothing. Tapping a point opens
 * CheckMeasurementActivity with the task id and that point's id.
 */
package com.garvinex.inspector.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.PopupWindowListAdapter;
import com.garvinex.inspector.adapter.SearchDataAdapter;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.entity.PopupEntity;
import com.garvinex.inspector.presenter.PointSupervisionPresenter;
import com.garvinex.inspector.view.IPointSupervisionView;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.ScreenUtil;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点位督查: the points of a task (extra "taskId"; without it no task filter is sent) in a list,
 * filtered by area, point type and unit through drop-down PopupWindows. A tapped point opens its
 * measurement screen.
 */
public class PointSupervisionActivity extends BaseActivity<PointSupervisionPresenter, IPointSupervisionView>
        implements IPointSupervisionView {

    /**
     * Tab labels, replaced by the chosen option's name and reset to the label when id 0 is picked.
     */
    private TextView tvArea;
    private TextView tvPointType;
    private TextView tvUnit;
    /**
     * Anchor for the drop-downs, so each popup opens right below the filter bar.
     */
    private View llFilter;
    private SearchDataAdapter mAdapter;
    /**
     * Only the most recent popup is kept; onDestroy dismisses it if it is still showing.
     */
    private PopupWindow mPopupWindow;
    /**
     * Stay null until the presenter answers, which is what loadBaseData and showPopup check.
     */
    private List<PopupEntity> mAreaPopups;
    private List<PopupEntity> mPointTypePopups;
    private List<PopupEntity> mUnitPopups;

    /**
     * 0 when the screen was opened without a task.
     */
    private int taskId;
    /**
     * Keys are the request parameters; a filter that was never picked is absent, while picking 全部
     * stores "0".
     */
    private final Map<String, String> mTaskWhere = new HashMap<>();

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_point_supervision);
        bindUiStatus(6);
        setTitleText("点位督查");
        setTitleBarVisiable(true);
        llFilter = findViewById(R.id.ll_filter);
        tvArea = findViewById(R.id.tv_area);
        tvPointType = findViewById(R.id.tv_point_type);
        tvUnit = findViewById(R.id.tv_unit);

        RecyclerView rvData = findViewById(R.id.rv_data);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchDataAdapter();
        rvData.setAdapter(mAdapter);
        // Shown while the list is empty, including before the first result arrives.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null));
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                CheckMeasurementActivity.startActivity(this, taskId, mAdapter.getItem(position).id));

        findViewById(R.id.ll_area).setOnClickListener(v ->
                showPopup(mAreaPopups, tvArea, "区域", "area_id"));
        findViewById(R.id.ll_point_type).setOnClickListener(v ->
                showPopup(mPointTypePopups, tvPointType, "类型", "type_id"));
        findViewById(R.id.ll_unit).setOnClickListener(v ->
                showPopup(mUnitPopups, tvUnit, "单位", "institution_id"));

        // Read before loadBaseData so the first request already carries the task filter.
        taskId = getIntent().getIntExtra("taskId", 0);
        if (taskId != 0) {
            mTaskWhere.put("task_id", String.valueOf(taskId));
        }
        // Loads the points and any option lists that have not arrived yet.
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        // Sends the current filters, so a reload keeps whatever the user has picked.
        mPresenter.getDataPoint(mTaskWhere);
        // each list starts with the id-0 "全部" entry the presenter inserts
        if (mAreaPopups == null) mPresenter.getArea(taskId);
        // Only missing lists are requested, so later reloads do not fetch options again.
        if (mPointTypePopups == null) mPresenter.getPointType(taskId);
        if (mUnitPopups == null) mPresenter.getUnit(taskId);
    }

    /**
     * Picking an entry stores its id under key (id 0 = 全部) and reloads the points.
     */
    private void showPopup(List<PopupEntity> popups, TextView tab, String label, String key) {
        // Ignores the tap while the options for this tab have not arrived.
        if (popups == null) {
            return;
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff));
        PopupWindowListAdapter adapter = new PopupWindowListAdapter();
        recyclerView.setAdapter(adapter);
        // Marks the current choice; for example area_id "5" selects the entry with id 5, and a key
        // never set marks id 0, the 全部 entry.
        String selected = mTaskWhere.get(key);
        for (PopupEntity entity : popups) {
            entity.select = String.valueOf(entity.id).equals(selected == null ? "0" : selected);
        }
        // The list is shared with the field, so the select flags set above stay on those entries.
        adapter.setNewData(popups);
        adapter.setOnItemClickListener((a, view, position) -> {
            PopupEntity item = adapter.getItem(position);
            // Stores "0" for 全部 instead of removing the key, so later requests still send that
            // parameter as 0.
            mTaskWhere.put(key, String.valueOf(item.id));
            tab.setText(item.id == 0 ? label : item.name);
            mPopupWindow.dismiss();
            mPresenter.getDataPoint(mTaskWhere);
        });
        // More than 8 options caps the height at half the screen, for example 1200 px on a 2400 px
        // screen; shorter lists wrap their content.
        int height = popups.size() > 8 ? ScreenUtil.getScreenHeightPix(this) / 2 : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Focusable, so the popup takes touches and the back key while showing.
        mPopupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the popup dismiss it without picking anything.
        mPopupWindow.setOutsideTouchable(true);
        // Opens directly under the filter bar, spanning its full width.
        mPopupWindow.showAsDropDown(llFilter);
    }

    @Override
    public void setDataPoint(List<DataPointEntity> data) {
        // Replaces the whole list on every filter change; no paging is kept.
        mAdapter.setNewData(data);
    }

    @Override
    public void setPointTypePopups(List<PopupEntity> pointTypePopups) {
        // Once set, the tab opens its popup and loadBaseData stops requesting this list.
        mPointTypePopups = pointTypePopups;
    }

    @Override
    public void setUnitPopups(List<PopupEntity> unitPopups) {
        mUnitPopups = unitPopups;
    }

    @Override
    public void setAreaPopups(List<PopupEntity> areaPopups) {
        mAreaPopups = areaPopups;
    }

    @Override
    protected void initStatusBar() {
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, so its window does not outlive the activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected Class<PointSupervisionPresenter> getPresenterClass() {
        // Read by BaseActivity, which builds the presenter from this class.
        return PointSupervisionPresenter.class;
    }

    @Override
    protected Class<IPointSupervisionView> getViewClass() {
        return IPointSupervisionView.class;
    }
}
