/*
 * Paged list of task records with pull-to-refresh and scroll-to-load-more. A refresh or the first
 * load resets page to 1 and asks the presenter for that page. setTaskRecord receives each page,
 * replaces the list for page 1 or appends later pages, and records lastPage so the load-more
 * listener knows when to stop. Tapping an item's location view either opens a point screen for
 * that task or, depending on the type extra, posts the record on EventBus and closes this screen.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.TaskRecordAdapter;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.presenter.TaskRecordPresenter;
import com.garvinex.inspector.view.ITaskRecordView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TaskRecordActivity extends BaseActivity<TaskRecordPresenter, ITaskRecordView> implements ITaskRecordView {

    @BindView(R.id.rv_task_record)
    RecyclerView rvTaskRecord;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Value of the type extra: 1 opens a point screen on a location tap, and any other value posts
     * the record through EventBus. The static startActivity helper sets no extra, so screens
     * opened through it get 0.
     */
    private int type;
    /**
     * Page last requested, starting at 1. lastPage holds the total reported by the latest
     * non-empty response and stays 0 until one arrives.
     */
    private int page;
    private int lastPage;

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, TaskRecordActivity.class));
    }

    TaskRecordAdapter mTaskRecordAdapter;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_task_record);
        ButterKnife.bind(this);
        setTitleText("督查任务");
        setTitleBarVisiable(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.transparent)
                .setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.color_333333)
                .setAccentColorId(R.color.color_999999));
        // Load-more on the refresh layout is switched off; paging is driven by the adapter's own
        // load-more listener instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadBaseData();
        });
        type = getIntent().getIntExtra("type", 0);
        initAdapter();
        loadBaseData();
    }

    @Override
    protected void initStatusBar() {
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected Class<TaskRecordPresenter> getPresenterClass() {
        return TaskRecordPresenter.class;
    }

    @Override
    protected Class<ITaskRecordView> getViewClass() {
        return ITaskRecordView.class;
    }

    @Override
    public void loadBaseData() {
        page = 1;
        mPresenter.getTaskRecord(page);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTaskRecord.setLayoutManager(layoutManager);
        mTaskRecordAdapter = new TaskRecordAdapter();
        rvTaskRecord.setAdapter(mTaskRecordAdapter);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView.Builder(this)
                .setLoadEndText("已经划到最底下了哦~").build();
        mTaskRecordAdapter.setLoadMoreView(customLoadMoreView);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null);
        mTaskRecordAdapter.setEmptyView(emptyView);
        mTaskRecordAdapter.setOnLoadMoreListener(() -> {
            // For example, with lastPage 3 and page 1 the listener raises page to 2 and fetches
            // it; once page reaches 3, the next trigger ends loading. Before any response lastPage
            // is 0, so loading ends at once.
            if (lastPage <= page) {
                mTaskRecordAdapter.loadMoreComplete();
                mTaskRecordAdapter.loadMoreEnd();
            } else {
                page++;
                mPresenter.getTaskRecord(page);
            }
        }, rvTaskRecord);
        mTaskRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskRecordEntity.DataDTO dataDTO = mTaskRecordAdapter.getItem(position);
            if (view.getId() == R.id.tv_location) {
                if (type == 1) {
                    // roleId 4 opens CheckPointActivity and any other role opens
                    // PointSupervisionActivity; both receive the record id as taskId.
                    if (UserInfoManager.getUser().roleId == 4) {
                        Intent intent = new Intent(this, CheckPointActivity.class);
                        intent.putExtra("taskId", dataDTO.id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, PointSupervisionActivity.class);
                        intent.putExtra("taskId", dataDTO.id);
                        startActivity(intent);
                    }
                } else {
                    // The tapped record is posted on the default EventBus and this screen
                    // finishes, so only a subscriber to TaskRecordEvent receives the choice.
                    InspectorEvent.TaskRecordEvent taskRecordEvent = new InspectorEvent.TaskRecordEvent(dataDTO);
                    EventBus.getDefault().post(taskRecordEvent);
                    finish();
                }
            }
        });
    }

    @Override
    public void setTaskRecord(TaskRecordEntity taskRecordEntity) {
        // The refresh indicator is stopped first, so it ends on every response, including empty or
        // null ones.
        refreshLayout.finishRefresh();
        // A null response, null data or zero items empties the list and ends load-more, and
        // lastPage keeps its previous value.
        if (taskRecordEntity == null || taskRecordEntity.data == null || taskRecordEntity.data.size() == 0) {
            mTaskRecordAdapter.loadMoreComplete();
            mTaskRecordAdapter.loadMoreEnd();
            mTaskRecordAdapter.setNewData(new ArrayList<>());
            mTaskRecordAdapter.notifyDataSetChanged();
            return;
        }
        lastPage = taskRecordEntity.lastPage;
        // Load-more ends when the page just received is the last one; otherwise it is switched
        // back on for the next scroll.
        if (lastPage <= page) {
            mTaskRecordAdapter.loadMoreEnd();
        } else {
            mTaskRecordAdapter.setEnableLoadMore(true);
        }
        // Page 1 replaces the adapter's data, so a refresh drops the earlier pages. Later pages
        // are appended, and the pending load-more is marked complete.
        if (page == 1) {
            mTaskRecordAdapter.setNewData(taskRecordEntity.data);
        } else {
            mTaskRecordAdapter.addData(taskRecordEntity.data);
            mTaskRecordAdapter.loadMoreComplete();
        }
        mTaskRecordAdapter.notifyDataSetChanged();
    }
}
