/*
 * Shows a paged, pull-to-refresh list of snapshot log records for one status value given at
 * creation, and opens a detail screen when a record is tapped. initView binds the views, registers
 * for EventBus, sets up the refresh layout and adapter, then asks the presenter for page 1. The
 * presenter replies through setSnapshotLog. The refresh listener, the load-more listener, the
 * event handler and setSnapshotLog all share page and lastPage. Each request sets page before
 * calling snapshotLog, and the response is read against that same page.
 */
package com.garvinex.inspector.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseFragment;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.PhotographicRecordAdapter;
import com.garvinex.inspector.entity.SnapshotLogEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.PhotographicRecordFragmentPresenter;
import com.garvinex.inspector.ui.my.DataUploadDetailsActivity;
import com.garvinex.inspector.view.IPhotographicRecordFragmentView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhotographicRecordFragment extends BaseFragment<PhotographicRecordFragmentPresenter, IPhotographicRecordFragmentView> implements IPhotographicRecordFragmentView {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Highest page number from the last non-empty response. It stays 0 until one arrives, so
     * load-more ends at once before then.
     */
    private int lastPage;
    /**
     * 1-based page of the latest request. Every reload sets it to 1, and only load-more raises it
     * by one.
     */
    private int page = 1;
    private PhotographicRecordAdapter mPhotographicRecordAdapter;
    /**
     * Status filter read from the arguments in initView and sent with every request.
     */
    private int status;

    /**
     * Stores status under the "status" key that initView reads back, so both places must use the
     * same key.
     */
    public static BaseFragment newInstance(int status) {
        PhotographicRecordFragment fragment = new PhotographicRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mRootView);
        initUiStatus(llContent);
        // The isRegistered check stops a second initView from registering twice, which EventBus
        // rejects with an exception. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        status = getArguments().getInt("status");

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setDrawableArrowSize(12f).setPrimaryColorId(R.color.transparent)
                .setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setDrawableArrowSize(12f).setPrimaryColorId(R.color.color_333333)
                .setAccentColorId(R.color.color_999999));
        // The adapter's load-more listener drives paging, so the refresh layout's own footer
        // loading stays off and the layout only handles pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // A pull-down reload restarts at page 1 so the response replaces the list instead of being
        // appended.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mPresenter.snapshotLog(status, page);
        });

        initAdapter();
        page = 1;
        mPresenter.snapshotLog(status, page);
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvData.setLayoutManager(manager);
        mPhotographicRecordAdapter = new PhotographicRecordAdapter();
        rvData.setAdapter(mPhotographicRecordAdapter);

        View emptyView = LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_view_empty, null);
        mPhotographicRecordAdapter.setEmptyView(emptyView);
        // Stops at the last known page. With lastPage 3 and page 3 it ends load-more. With page 2
        // it moves to page 3 and requests it, and setSnapshotLog appends the result.
        mPhotographicRecordAdapter.setOnLoadMoreListener(() -> {
            if (lastPage <= page) {
                mPhotographicRecordAdapter.loadMoreComplete();
                mPhotographicRecordAdapter.loadMoreEnd();
            } else {
                page += 1;
                mPresenter.snapshotLog(status, page);
            }
        }, rvData);
        mPhotographicRecordAdapter.setLoadMoreView(new CustomLoadMoreView.Builder(getActivity())
                .setLoadEndText("已经划到最底下了哦~").build());

        // Opens the detail screen with the tapped record's id under the "id" extra.
        mPhotographicRecordAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            SnapshotLogEntity.DataDTO item = mPhotographicRecordAdapter.getItem(position);
            Intent intent = new Intent(getContext(), DataUploadDetailsActivity.class);
            intent.putExtra("id", item.id);
            startActivity(intent);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photographic_record;
    }

    @Override
    protected Class<PhotographicRecordFragmentPresenter> getPresenterClass() {
        return PhotographicRecordFragmentPresenter.class;
    }

    @Override
    protected Class<IPhotographicRecordFragmentView> getViewClass() {
        return IPhotographicRecordFragmentView.class;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Page 1 replaces the rows and later pages are appended. lastPage then decides whether more
     * can load: lastPage 2 after page 1 keeps load-more on, and after page 2 it ends.
     */
    @Override
    public void setSnapshotLog(SnapshotLogEntity data) {
        // The refresh spinner stops first, so it ends whether the response is empty or not.
        refreshLayout.finishRefresh();
        // A null or empty response ends load-more and replaces the list with an empty one whatever
        // page was asked for, so the empty view shows.
        if (data == null || data.data == null || data.data.size() == 0){
            mPhotographicRecordAdapter.loadMoreComplete();
            mPhotographicRecordAdapter.loadMoreEnd();
            mPhotographicRecordAdapter.setNewData(new ArrayList<>());
            mPhotographicRecordAdapter.notifyDataSetChanged();
            return;
        }
        lastPage = data.lastPage;
        if (lastPage <= page) {
            mPhotographicRecordAdapter.loadMoreEnd();
        } else {
            mPhotographicRecordAdapter.setEnableLoadMore(true);
        }
        if (page == 1) {
            mPhotographicRecordAdapter.setNewData(data.data);
        } else {
            mPhotographicRecordAdapter.addData(data.data);
            mPhotographicRecordAdapter.loadMoreComplete();
        }
        mPhotographicRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any RefreshInterfaceEvent reloads page 1. The presenter check skips the reload when no
     * presenter is attached.
     */
    @Subscribe
    public void onRefreshInterfaceEvent(InspectorEvent.RefreshInterfaceEvent event) {
        if (mPresenter != null){
            page = 1;
            mPresenter.snapshotLog(status, page);
        }
    }
}
