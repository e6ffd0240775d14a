/*
 * Shows upload records as a paged list with pull-to-refresh and scroll-to-load. loadBaseData
 * resets page to 1 and asks the presenter for it; the adapter's load-more listener asks for the
 * next page while page is below lastPage; setSnapshotLog takes each response, stores its lastPage,
 * and either replaces the rows (page 1) or appends to them. page and lastPage are the state shared
 * by these callbacks. Tapping a row opens DataUploadDetailsActivity with that row's id.
 */
package com.garvinex.inspector.ui.my;

import android.content.Intent;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.DataUploadAdapter;
import com.garvinex.inspector.entity.SnapshotLogEntity;
import com.garvinex.inspector.presenter.DataUploadPresenter;
import com.garvinex.inspector.view.IDataUploadView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

/**
 * 数据上传: the user's uploaded snapshots (all statuses), paged; a row opens DataUploadDetailsActivity.
 */
public class DataUploadActivity extends BaseActivity<DataUploadPresenter, IDataUploadView> implements IDataUploadView {
    private SmartRefreshLayout refreshLayout;
    private DataUploadAdapter mDataUploadAdapter;
    /**
     * Page last requested, 1-based; reset to 1 on every refresh.
     */
    private int page;
    /**
     * Last page number from the server; it is 0 until the first non-empty response, so load-more
     * ends at once before then.
     */
    private int lastPage;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_data_upload);
        setTitleText("数据上传");
        setTitleBarVisiable(true);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableArrowSize(12F).setPrimaryColorId(R.color.transparent)
                .setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(12F).setPrimaryColorId(R.color.color_333333)
                .setAccentColorId(R.color.color_999999));
        // Load-more is driven by the adapter footer below, so this layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadBaseData());

        RecyclerView rvData = findViewById(R.id.rv_data);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mDataUploadAdapter = new DataUploadAdapter();
        rvData.setAdapter(mDataUploadAdapter);
        mDataUploadAdapter.setLoadMoreView(new CustomLoadMoreView.Builder(this).setLoadEndText("已经划到最底下了哦~").build());
        // Shown whenever the adapter holds no rows, including after an empty response.
        mDataUploadAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null));
        mDataUploadAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, DataUploadDetailsActivity.class);
            intent.putExtra("id", mDataUploadAdapter.getItem(position).id);
            startActivity(intent);
        });
        mDataUploadAdapter.setOnLoadMoreListener(() -> {
            // No more pages, so the footer ends instead of requesting. With lastPage 3 and page 3
            // it stops here; with page 2 it goes on to fetch page 3.
            if (lastPage <= page) {
                mDataUploadAdapter.loadMoreComplete();
                mDataUploadAdapter.loadMoreEnd();
                return;
            }
            // page is advanced before the request, so setSnapshotLog sees page > 1 and appends.
            page++;
            mPresenter.snapshotLog(101, page);
        }, rvData);
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        page = 1;
        mPresenter.snapshotLog(101, page);
    }

    @Override
    protected void initStatusBar() {
        try {
            // Status bar styling errors are ignored so the screen still opens.
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<DataUploadPresenter> getPresenterClass() {
        return DataUploadPresenter.class;
    }

    @Override
    protected Class<IDataUploadView> getViewClass() {
        return IDataUploadView.class;
    }

    @Override
    public void setSnapshotLog(SnapshotLogEntity entity) {
        // Ends the pull-to-refresh spinner for every response, empty or not.
        refreshLayout.finishRefresh();
        if (entity == null || entity.data == null || entity.data.size() == 0) {
            mDataUploadAdapter.loadMoreComplete();
            mDataUploadAdapter.loadMoreEnd();
            mDataUploadAdapter.setNewData(new ArrayList<>());
            return;
        }
        lastPage = entity.lastPage;
        // On the final page the footer switches to its end text; otherwise load-more is enabled
        // again for the next scroll.
        if (lastPage <= page) {
            mDataUploadAdapter.loadMoreEnd();
        } else {
            mDataUploadAdapter.setEnableLoadMore(true);
        }
        // Page 1 (first load or refresh) replaces all rows; later pages append and finish the
        // footer's loading state.
        if (page == 1) {
            mDataUploadAdapter.setNewData(entity.data);
        } else {
            mDataUploadAdapter.addData(entity.data);
            mDataUploadAdapter.loadMoreComplete();
        }
    }
}
