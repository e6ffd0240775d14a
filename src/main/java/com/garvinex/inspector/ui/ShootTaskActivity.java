/*
 * Shows a single, unpaged, pull-to-refresh list of shoot tasks. Each load calls the presenter's
 * getSnapshot with 1, and setSnapshot replaces the whole list with the result. Tapping a row opens
 * MyPicturesActivity with that task's id. The adapter is built before the first request, so
 * setSnapshot has an adapter to fill.
 */
package com.garvinex.inspector.ui;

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
import com.garvinex.inspector.adapter.ShootTaskAdapter;
import com.garvinex.inspector.entity.ShootTaskEntity;
import com.garvinex.inspector.presenter.ShootTaskPresenter;
import com.garvinex.inspector.view.IShootTaskView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class ShootTaskActivity extends BaseActivity<ShootTaskPresenter, IShootTaskView> implements IShootTaskView {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private ShootTaskAdapter mShootTaskAdapter;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_shoot_task);
        ButterKnife.bind(this);
        setTitleText("任务列表");
        setTitleBarVisiable(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableArrowSize(12).
                setPrimaryColorId(R.color.transparent).setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(12).
                setPrimaryColorId(R.color.color_333333).setAccentColorId(R.color.color_999999));
        // Footer loading is off because the list is not paged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);     //是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(false);       //是否启用越界拖动（仿苹果效果）
        // Pull-to-refresh reruns exactly the same request as the first load.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadBaseData());
        initAdapter();
        loadBaseData();
    }

    @Override
    protected void initStatusBar() {
        try {
            // Any exception while styling the status bar is swallowed, so the screen still opens.
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }catch (Exception e){

        }
    }

    @Override
    public void loadBaseData() {
        // The argument is always 1, so every load asks for the same data.
        mPresenter.getSnapshot(1);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(layoutManager);
        mShootTaskAdapter = new ShootTaskAdapter();
        rvData.setAdapter(mShootTaskAdapter);
        mShootTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShootTaskEntity shootTaskEntity = mShootTaskAdapter.getItem(position);
            Intent intent = new Intent(this, MyPicturesActivity.class);
            // The task id goes under the key "id", which the opened screen must read with the same
            // key.
            intent.putExtra("id", shootTaskEntity.id);
            startActivity(intent);
        });
        // The empty layout is shown while the adapter has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null);
        mShootTaskAdapter.setEmptyView(emptyView);
    }

    @Override
    protected Class<ShootTaskPresenter> getPresenterClass() {
        return ShootTaskPresenter.class;
    }

    @Override
    protected Class<IShootTaskView> getViewClass() {
        return IShootTaskView.class;
    }

    @Override
    public void setSnapshot(List<ShootTaskEntity> entityList) {
        // The refresh spinner stops before the rows are replaced.
        refreshLayout.finishRefresh();
        // Each response replaces the full list rather than appending to it.
        mShootTaskAdapter.setNewData(entityList);
        mShootTaskAdapter.notifyDataSetChanged();
    }
}
