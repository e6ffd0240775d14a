/*
 * Lists exported report files page by page and opens a preview when a row is tapped. initViews
 * sets up pull-to-refresh and the adapter, then loadBaseData resets to page 1 and asks the
 * presenter for that page. The presenter's answer comes back through setExportFile, which replaces
 * the list for page 1 and appends to it for later pages. Scrolling near the end triggers the
 * adapter's load-more listener, which requests the next page while page is below lastPage. page
 * and lastPage are shared by these three paths, so the page number of the latest request decides
 * whether a reply replaces or appends rows.
 */
package com.garvinex.inspector.ui;

import android.view.LayoutInflater;
import android.view.View;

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
import com.garvinex.inspector.entity.ExportFileEntity;
import com.garvinex.inspector.presenter.DataReportPresenter;
import com.garvinex.inspector.view.IDataReportView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

public class DataReportActivity extends BaseActivity<DataReportPresenter, IDataReportView> implements IDataReportView {


    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Each row shows one file's project name, task name and creation time.
     */
    private BaseQuickAdapter<ExportFileEntity.DataDTO, BaseViewHolder> mExportFileAdapter;

    /**
     * Total page count from the latest non-empty reply. It stays 0 until such a reply arrives, so
     * load-more ends at once before then.
     */
    private int lastPage;
    /**
     * Page number of the latest request, starting at 1.
     */
    private int page;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_data_report);
        ButterKnife.bind(this);
        setTitleBarVisiable(true);
        setTitleText("数据报表");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.transparent).setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.color_333333).setAccentColorId(R.color.color_999999));
        // Only pull-down refresh is used from this layout; paging at the bottom is driven by the
        // adapter's load-more instead of the layout footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // A pull restarts from page 1, so the reply replaces the whole list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadBaseData();
        });
        initAdapter();
        // initAdapter must run first, because setExportFile writes into the adapter.
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        // Setting page to 1 makes setExportFile call setNewData instead of addData for the reply.
        page = 1;
        mPresenter.getExportFile(page);
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(manager);
        mExportFileAdapter = new BaseQuickAdapter<ExportFileEntity.DataDTO, BaseViewHolder>(R.layout.item_data_report) {

            @Override
            protected void convert(BaseViewHolder holder, ExportFileEntity.DataDTO item) {
                holder.setText(R.id.tv_project_name, item.projectName);
                holder.setText(R.id.tv_task_name, item.taskName);
                holder.setText(R.id.tv_create_time, item.createTime);
            }
        };

        rvData.setAdapter(mExportFileAdapter);
        // The custom footer shows its end text once loadMoreEnd is called.
        mExportFileAdapter.setLoadMoreView(new CustomLoadMoreView.Builder(this).setLoadEndText("已经划到最底下了哦~").build());
        // The adapter shows this view whenever its list is empty, for example after an empty
        // page-1 reply.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null);
        mExportFileAdapter.setEmptyView(emptyView);

        mExportFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExportFileEntity.DataDTO dataDTO = mExportFileAdapter.getItem(position);
            // The path argument is empty and the file field goes in as the name.
            // FilePreviewActivity then takes its title from the last path segment and downloads
            // the file by id.
            FilePreviewActivity.startActivity(DataReportActivity.this, "", dataDTO.id, dataDTO.file);
        });
        mExportFileAdapter.setOnLoadMoreListener(() -> {
            // With lastPage 3 and page 1, the next request is for page 2. At page 3, or before any
            // reply has set lastPage, paging is marked finished instead.
            if (this.lastPage > this.page) {
                this.page++;
                mPresenter.getExportFile(this.page);
            } else {
                mExportFileAdapter.loadMoreComplete();
                mExportFileAdapter.loadMoreEnd();
            }
        }, rvData);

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
    protected Class<DataReportPresenter> getPresenterClass() {
        return DataReportPresenter.class;
    }

    @Override
    protected Class<IDataReportView> getViewClass() {
        return IDataReportView.class;
    }

    @Override
    public void setExportFile(ExportFileEntity entity) {
        // Stops the pull-to-refresh spinner whatever the reply holds.
        refreshLayout.finishRefresh();
        // A null or empty response ends paging, and on page 1 clears the list; a later page keeps
        // the rows already loaded. lastPage keeps its previous value.
        if (entity == null || entity.data == null || entity.data.size() == 0) {
            mExportFileAdapter.loadMoreComplete();
            mExportFileAdapter.loadMoreEnd();
            if (page == 1) {
                mExportFileAdapter.setNewData(new ArrayList<>());
                mExportFileAdapter.notifyDataSetChanged();
            }
        } else {
            this.lastPage = entity.lastPage;
            // For example, lastPage 2 with page 2 marks the end, while lastPage 5 with page 2
            // keeps load-more on.
            if (entity.lastPage <= page) {
                mExportFileAdapter.loadMoreEnd();
            } else {
                mExportFileAdapter.setEnableLoadMore(true);
            }
            if (page == 1) {
                mExportFileAdapter.setNewData(entity.data);
            } else {
                mExportFileAdapter.addData(entity.data);
                // After appending a later page, the adapter's loading state is cleared so the next
                // scroll to the end can trigger another request.
                mExportFileAdapter.loadMoreComplete();
            }

            mExportFileAdapter.notifyDataSetChanged();
        }
    }
}
