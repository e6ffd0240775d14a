/*
 * Filter dialog for point data with four collapsible sections: tasks, areas, point types and
 * units. The caller's current filter map arrives as JSON in the arguments and is parsed back into
 * paramsData. Its task_id drives the presenter loads for the other three lists, and picking
 * another task reloads them. The presenter returns results through the set*Popups and setTaskList
 * callbacks, which reselect the entries stored in paramsData. Submit writes the current selections
 * back into the same map, posts it on the EventBus and then dismisses.
 */
package com.garvinex.inspector.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.BaseDialogFragment;
import com.inspector.common.uitls.GsonUtils;
import com.inspector.common.uitls.ScreenUtil;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.PointDataScreeningAdapter;
import com.garvinex.inspector.adapter.SelectTaskAdapter;
import com.garvinex.inspector.entity.PopupEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.PointDataScreeningDialogPresenter;
import com.garvinex.inspector.view.IPointDataScreeningDialogView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PointDataScreeningDialogFragment extends BaseDialogFragment<PointDataScreeningDialogPresenter, IPointDataScreeningDialogView> implements IPointDataScreeningDialogView {

    @BindView(R.id.iv_task_data)
    ImageView ivTaskData;
    @BindView(R.id.ll_task_data)
    LinearLayout llTaskData;
    @BindView(R.id.rv_task_data)
    RecyclerView rvTaskData;
    @BindView(R.id.rl_task_data)
    RelativeLayout rlTaskData;
    @BindView(R.id.iv_area_data)
    ImageView ivAreaData;
    @BindView(R.id.ll_area_data)
    LinearLayout llAreaData;
    @BindView(R.id.rv_area_data)
    RecyclerView rvAreaData;
    @BindView(R.id.rl_area_data)
    RelativeLayout rlAreaData;
    @BindView(R.id.iv_point_type_data)
    ImageView ivPointTypeData;
    @BindView(R.id.ll_point_type_data)
    LinearLayout llPointTypeData;
    @BindView(R.id.rv_point_type_data)
    RecyclerView rvPointTypeData;
    @BindView(R.id.rl_point_type_data)
    RelativeLayout rlPointTypeData;
    @BindView(R.id.iv_unit_data)
    ImageView ivUnitData;
    @BindView(R.id.ll_unit_data)
    LinearLayout llUnitData;
    @BindView(R.id.rv_unit_data)
    RecyclerView rvUnitData;
    @BindView(R.id.rl_unit_data)
    RelativeLayout rlUnitData;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Three adapters of the same type back the area, point type and unit lists, and each keeps its
     * own single selection.
     */
    private PointDataScreeningAdapter mAreaScreeningAdapter, mPointTypeAdapter, mUnitAdapter;
    private SelectTaskAdapter mSelectTaskAdapter;

    /**
     * Filter values keyed by "task_id", "area_id", "type_id" and "institution_id". They are read
     * to preselect entries and overwritten on submit.
     */
    Map<String, String> paramsData;
    /**
     * Task whose areas, point types and units are currently loaded; task taps and submit both
     * change it.
     */
    private int task_id;

    /**
     * Stores the map as a JSON string under "paramsData". initView reads the same key and parses
     * it with a Map<String, String> TypeToken, so the key and type must stay in step.
     */
    public static PointDataScreeningDialogFragment newInstance(Map<String, String> paramsData) {
        PointDataScreeningDialogFragment fragment = new PointDataScreeningDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("paramsData", GsonUtils.getInstance().toJson(paramsData));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_point_data_screening;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The BindView fields are filled here, so every view access below must come after this
        // call.
        ButterKnife.bind(this, mRootView);
        Bundle arguments = getArguments();

        // paramsData is set only when arguments exist, and every later read of it assumes the
        // fragment was built through newInstance.
        if (arguments != null) {
            String data = arguments.getString("paramsData");
            paramsData = GsonUtils.getInstance().fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        // The outer layout gets two thirds of the screen height, multiplied before dividing in
        // integers, so 1920 pixels gives 1280.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeightPix(getContext()) * 2 / 3);
        llLayout.setLayoutParams(layoutParams);

        // Adapters are created before any presenter request, so the callbacks that fill them find
        // them in place.
        initTaskData();
        initAreaData();
        initPointTypeData();
        initUnitData();
        // task_id must be present and numeric in the map; Integer.valueOf throws
        // NumberFormatException for null or non-numeric text.
        task_id = Integer.valueOf(paramsData.get("task_id"));
        // The task list is requested without a task, while the other three requests depend on
        // task_id.
        mPresenter.getTaskList();
        mPresenter.getArea(task_id);
        mPresenter.getPointType(task_id);
        mPresenter.getUnit(task_id);
    }

    private void initTaskData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTaskData.setLayoutManager(mLinearLayoutManager);
        mSelectTaskAdapter = new SelectTaskAdapter(new ArrayList<>());
        rvTaskData.setAdapter(mSelectTaskAdapter);

        // Marks only the tapped task as selected and redraws. It then stores that task's id and
        // reloads areas, point types and units for it, so the three lists always follow the last
        // tapped task.
        mSelectTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mSelectTaskAdapter.getData().size(); i++) {
                if (i == position) {
                    mSelectTaskAdapter.getData().get(i).isSelect = true;
                } else {
                    mSelectTaskAdapter.getData().get(i).isSelect = false;
                }
            }
            mSelectTaskAdapter.notifyDataSetChanged();
            task_id = mSelectTaskAdapter.getData().get(position).id;
            mPresenter.getArea(task_id);
            mPresenter.getPointType(task_id);
            mPresenter.getUnit(task_id);
        });
    }

    private void initAreaData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAreaData.setLayoutManager(mLinearLayoutManager);
        mAreaScreeningAdapter = new PointDataScreeningAdapter();
        rvAreaData.setAdapter(mAreaScreeningAdapter);

        // A tap here only changes the adapter's selection; nothing leaves the dialog until submit.
        mAreaScreeningAdapter.setOnItemClickListener((adapter, view, position) -> mAreaScreeningAdapter.setSelectPosition(position));
    }

    private void initPointTypeData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPointTypeData.setLayoutManager(mLinearLayoutManager);
        mPointTypeAdapter = new PointDataScreeningAdapter();
        rvPointTypeData.setAdapter(mPointTypeAdapter);

        mPointTypeAdapter.setOnItemClickListener((adapter, view, position) -> mPointTypeAdapter.setSelectPosition(position));
    }

    private void initUnitData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUnitData.setLayoutManager(mLinearLayoutManager);
        mUnitAdapter = new PointDataScreeningAdapter();
        rvUnitData.setAdapter(mUnitAdapter);

        mUnitAdapter.setOnItemClickListener((adapter, view, position) -> mUnitAdapter.setSelectPosition(position));
    }

    @Override
    protected Class<PointDataScreeningDialogPresenter> getPresenterClass() {
        return PointDataScreeningDialogPresenter.class;
    }

    @Override
    protected Class<IPointDataScreeningDialogView> getViewClass() {
        return IPointDataScreeningDialogView.class;
    }

    @Override
    public void setAreaPopups(List<PopupEntity> dataList) {
        // Shows the new rows, then reapplies the stored area_id. An empty or missing value selects
        // id 0, while "12" selects id 12; non-numeric text throws NumberFormatException.
        mAreaScreeningAdapter.setNewData(dataList);
        mAreaScreeningAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(paramsData.get("area_id"))) {
            mAreaScreeningAdapter.setSelectId(0);
        } else {
            mAreaScreeningAdapter.setSelectId(Integer.valueOf(paramsData.get("area_id")));
        }
    }

    @Override
    public void setPointTypePopups(List<PopupEntity> dataList) {
        // Same pattern as areas, keyed by "type_id".
        mPointTypeAdapter.setNewData(dataList);
        mPointTypeAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(paramsData.get("type_id"))) {
            mPointTypeAdapter.setSelectId(0);
        } else {
            mPointTypeAdapter.setSelectId(Integer.valueOf(paramsData.get("type_id")));
        }
    }


    @Override
    public void setUnitPopups(List<PopupEntity> dataList) {
        // Same pattern as areas, keyed by "institution_id".
        mUnitAdapter.setNewData(dataList);
        mUnitAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(paramsData.get("institution_id"))) {
            mUnitAdapter.setSelectId(0);
        } else {
            mUnitAdapter.setSelectId(Integer.valueOf(paramsData.get("institution_id")));
        }
    }

    @Override
    public void setTaskList(List<TaskRecordEntity.DataDTO> dataList) {
        // Flags only the entries whose id equals task_id, changing the items of the passed list in
        // place. With task_id 5 and ids 3, 5 and 7, only the second is flagged; if no id matches,
        // none is.
        for (int i = 0; i < dataList.size(); i++) {
            if (task_id == dataList.get(i).id) {
                dataList.get(i).isSelect = true;
            } else {
                dataList.get(i).isSelect = false;
            }
        }

        mSelectTaskAdapter.setNewData(dataList);
        mSelectTaskAdapter.notifyDataSetChanged();
    }


    /**
     * Each header shows or hides its section and swaps the arrow to match: down when hidden, up
     * when shown.
     */
    @OnClick({R.id.ll_task_data, R.id.ll_area_data, R.id.ll_point_type_data, R.id.ll_unit_data, R.id.tv_cancel, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_task_data:
                if (rlTaskData.getVisibility() == View.VISIBLE) {
                    rlTaskData.setVisibility(View.GONE);
                    ivTaskData.setImageResource(R.mipmap.icon_arrow_down);
                } else {
                    rlTaskData.setVisibility(View.VISIBLE);
                    ivTaskData.setImageResource(R.mipmap.icon_arrow_up);
                }
                break;
            case R.id.ll_area_data:
                if (rlAreaData.getVisibility() == View.VISIBLE) {
                    rlAreaData.setVisibility(View.GONE);
                    ivAreaData.setImageResource(R.mipmap.icon_arrow_down);
                } else {
                    rlAreaData.setVisibility(View.VISIBLE);
                    ivAreaData.setImageResource(R.mipmap.icon_arrow_up);
                }
                break;
            case R.id.ll_point_type_data:
                if (rlPointTypeData.getVisibility() == View.VISIBLE) {
                    rlPointTypeData.setVisibility(View.GONE);
                    ivPointTypeData.setImageResource(R.mipmap.icon_arrow_down);
                } else {
                    rlPointTypeData.setVisibility(View.VISIBLE);
                    ivPointTypeData.setImageResource(R.mipmap.icon_arrow_up);
                }
                break;
            case R.id.ll_unit_data:
                if (rlUnitData.getVisibility() == View.VISIBLE) {
                    rlUnitData.setVisibility(View.GONE);
                    ivUnitData.setImageResource(R.mipmap.icon_arrow_down);
                } else {
                    rlUnitData.setVisibility(View.VISIBLE);
                    ivUnitData.setImageResource(R.mipmap.icon_arrow_up);
                }
                break;
            case R.id.tv_cancel:
                // Cancel dismisses without posting, so the caller's filter is left as it was.
                dismiss();
                break;
            case R.id.tv_submit:
                // task_id comes from the task adapter rather than the field. Each selection is
                // then stored as text in paramsData, and that same map object is posted as the
                // filter event before the dialog closes.
                task_id = mSelectTaskAdapter.getSelectTask();
                paramsData.put("task_id", String.valueOf(task_id));
                paramsData.put("area_id", String.valueOf(mAreaScreeningAdapter.getSelectItem()));
                paramsData.put("type_id", String.valueOf(mPointTypeAdapter.getSelectItem()));
                paramsData.put("institution_id", String.valueOf(mUnitAdapter.getSelectItem()));

                EventBus.getDefault().post(new InspectorEvent.PointDataScreeningEvent(paramsData));
                dismiss();
                break;
        }
    }
}
