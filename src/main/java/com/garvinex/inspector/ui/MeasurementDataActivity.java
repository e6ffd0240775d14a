/*
 * Lists the appraisal results for one task item and reloads them on pull-to-refresh. startActivity
 * packs the task id, item id and title into the intent. initViews reads these back, sets up the
 * refresh layout and the list adapter, and asks the presenter for results. setAppraisalTaskResult
 * ends the refresh animation and swaps in the new list. Each row is styled according to its
 * status.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.AppraisalTaskResultEntity;
import com.garvinex.inspector.presenter.MeasurementDataPresenter;
import com.garvinex.inspector.view.IMeasurementDataView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class MeasurementDataActivity extends BaseActivity<MeasurementDataPresenter, IMeasurementDataView> implements IMeasurementDataView {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built once in initAdapter; setAppraisalTaskResult replaces its data.
     */
    private BaseQuickAdapter<AppraisalTaskResultEntity, BaseViewHolder> mMeasurementDataAdapter;
    /**
     * task_id and id come from the intent and default to 0 when an extra is absent; both are sent
     * with every request.
     */
    private int task_id;
    private int id;
    private String name;

    /**
     * Starting the screen through this method keeps the extra keys in step with those read in
     * initViews.
     */
    public static void startActivity(Context context, int task_id, int id, String name) {
        Intent intent = new Intent(context, MeasurementDataActivity.class);
        intent.putExtra("task_id", task_id);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_measurement_data);
        ButterKnife.bind(this);
        task_id = getIntent().getIntExtra("task_id", 0);
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        // The title shows the passed name, which is null when the extra is absent.
        setTitleText(name);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableArrowSize(12)
                .setPrimaryColorId(R.color.transparent)
                .setAccentColorId(R.color.color_999999)
                .setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(12)
                .setPrimaryColorId(R.color.color_333333)
                .setAccentColorId(R.color.color_999999));
        // Load-more is off, so only pulling down triggers a reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // Each pull reloads the whole list; the spinner stops when setAppraisalTaskResult calls
        // finishRefresh.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadBaseData();
        });
        initAdapter();
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        mPresenter.getAppraisalTaskResult(task_id, id);
    }

    @Override
    protected void initStatusBar() {
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvData.setLayoutManager(linearLayoutManager);
        mMeasurementDataAdapter = new BaseQuickAdapter<AppraisalTaskResultEntity, BaseViewHolder>(R.layout.item_measurement_data) {
            @Override
            protected void convert(BaseViewHolder holder, AppraisalTaskResultEntity data) {
                holder.setText(R.id.tv_title, data.contentName);
                // Rows are recycled, so the info block is hidden first and shown again only for
                // status 1 or 2; without this, a reused row could keep an earlier row's evaluator
                // and description.
                holder.setGone(R.id.ll_measurement_info, false);
                // Status 2 marks the item as not met, status 1 as met, and any other value as not
                // evaluated, which leaves the info block hidden.
                if (data.status == 2) {
                    holder.setGone(R.id.ll_measurement_info, true);
                    holder.setText(R.id.tv_status, "未达标");
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_ffe5d9_5);
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_FC5D28));
                    holder.setText(R.id.tv_measurement_user, String.format("测评人员：%s", data.user.userLogin));
                    holder.setText(R.id.tv_measurement_content, String.format("测评描述：%s", data.question.description));
                } else if (data.status == 1) {
                    holder.setGone(R.id.ll_measurement_info, true);
                    holder.setText(R.id.tv_status, "已达标");
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_e1eaff_5);
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_1BCF92));
                    holder.setText(R.id.tv_measurement_user, String.format("测评人员：%s", data.user.userLogin));
                    // For a met item, an empty or null description is shown as an empty string
                    // after the label.
                    holder.setText(R.id.tv_measurement_content, String.format("测评描述：%s", TextUtils.isEmpty(data.question.description) ? "" : data.question.description));

                } else {
                    holder.setText(R.id.tv_status, "未测评");
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_e1eaff_5);
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_505AF3));
                }
                // The content text is set for every status.
                holder.setText(R.id.tv_content, data.content);
            }
        };
        rvData.setAdapter(mMeasurementDataAdapter);
        // The adapter shows this empty view whenever its data list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null);
        mMeasurementDataAdapter.setEmptyView(emptyView);
    }

    @Override
    protected Class<MeasurementDataPresenter> getPresenterClass() {
        return MeasurementDataPresenter.class;
    }

    @Override
    protected Class<IMeasurementDataView> getViewClass() {
        return IMeasurementDataView.class;
    }

    @Override
    public void setAppraisalTaskResult(List<AppraisalTaskResultEntity> mDatas) {
        // The refresh is ended before the data is swapped, so the pull-down spinner stops whether
        // the list is empty or not.
        refreshLayout.finishRefresh();
        // setNewData replaces the rows, and the extra notifyDataSetChanged redraws all of them.
        mMeasurementDataAdapter.setNewData(mDatas);
        mMeasurementDataAdapter.notifyDataSetChanged();
    }
}
