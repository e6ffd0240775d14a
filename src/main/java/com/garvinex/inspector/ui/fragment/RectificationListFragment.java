/*
 * Shows a paged, searchable, pull-to-refresh list of rectification items for one status value,
 * filtered by a chosen task and a typed keyword, and opens a detail screen for a tapped item.
 * initView binds the views, registers for EventBus, sets up refresh and the adapter, and requests
 * the task list. setTaskList then picks the first task, whose id goes with every later request.
 * Each reload path resets page to 1 and sends status, page, taskId and the trimmed search text.
 * These paths are pull-down, the search key, the search icon, the task picker and the refresh
 * event. setRectification reads each response against the current page to replace or append rows.
 */
package com.garvinex.inspector.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseFragment;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.RectificationListAdapter;
import com.garvinex.inspector.entity.RectificationEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.RectificationListFragmentPresenter;
import com.garvinex.inspector.ui.ProblemRectificationDetailsActivity;
import com.garvinex.inspector.view.IRectificationListFragmentView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.garvinex.inspector.widget.pickview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RectificationListFragment extends BaseFragment<RectificationListFragmentPresenter, IRectificationListFragmentView> implements IRectificationListFragmentView {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_search_down)
    TextView tvSearchDown;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Highest page from the last non-empty response, 0 until one arrives, so load-more ends at
     * once before then.
     */
    private int lastPage;
    /**
     * 1-based page of the latest request. Every reload sets it to 1, and only load-more raises it.
     */
    private int page = 1;
    private RectificationListAdapter mRectificationListAdapter;
    private int status;
    /**
     * Tasks delivered by setTaskList and listed in the picker; null until they arrive.
     */
    private List<TaskRecordEntity.DataDTO> mDataDTOS;
    /**
     * Task filter sent with every request. It is 0 until setTaskList runs, then holds the chosen
     * task's id.
     */
    private int taskId;
    /**
     * Task picker, built on the first tap of the task label and reused after that.
     */
    private OptionsPickerView mOptions;

    /**
     * Stores status under the "status" key that initView reads back, so both places must use the
     * same key.
     */
    public static BaseFragment newInstance(int status) {
        RectificationListFragment fragment = new RectificationListFragment();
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
        // rejects. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        status = getArguments().getInt("status");

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setDrawableArrowSize(12f).setPrimaryColorId(R.color.transparent)
                .setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setDrawableArrowSize(12f).setPrimaryColorId(R.color.color_333333)
                .setAccentColorId(R.color.color_999999));
        // Paging runs through the adapter's load-more listener, so the refresh layout only handles
        // pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // A pull-down reload restarts at page 1 with the current task and keyword. The spinner
        // closes here at once and again in setRectification.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            page = 1;
            mPresenter.getRectification(status, page, taskId, etSearch.getText().toString().trim());
        });

        initAdapter();
        initKeyword();
        // The task list is requested here; the presenter then loads this tab's status for the first
        // task.
        mPresenter.getTaskList(status);
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvData.setLayoutManager(manager);
        mRectificationListAdapter = new RectificationListAdapter();
        rvData.setAdapter(mRectificationListAdapter);

        View emptyView = LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_view_empty, null);
        mRectificationListAdapter.setEmptyView(emptyView);
        // Stops at the last known page. With lastPage 3 and page 3 it ends load-more. With page 2
        // it requests page 3 with the same task and keyword, and setRectification appends it.
        mRectificationListAdapter.setOnLoadMoreListener(() -> {
            if (lastPage <= page) {
                mRectificationListAdapter.loadMoreComplete();
                mRectificationListAdapter.loadMoreEnd();
            } else {
                page += 1;
                mPresenter.getRectification(status, page, taskId, etSearch.getText().toString().trim());
            }
        }, rvData);
        mRectificationListAdapter.setLoadMoreView(new CustomLoadMoreView.Builder(getActivity())
                .setLoadEndText("已经划到最底下了哦~").build());

        // Opens the detail screen for the tapped item's id.
        mRectificationListAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            RectificationEntity.DataDTO item = mRectificationListAdapter.getItem(position);
            ProblemRectificationDetailsActivity.startActivity(getActivity(), item.id);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rectification_list;
    }

    @Override
    protected Class<RectificationListFragmentPresenter> getPresenterClass() {
        return RectificationListFragmentPresenter.class;
    }

    @Override
    protected Class<IRectificationListFragmentView> getViewClass() {
        return IRectificationListFragmentView.class;
    }

    /**
     * Page 1 replaces the rows, later pages are appended, and lastPage decides whether load-more
     * stays on. For example, lastPage 4 after page 2 keeps it on.
     */
    @Override
    public void setRectification(RectificationEntity data) {
        refreshLayout.finishRefresh();
        // A null or empty response ends load-more. Only on page 1 does it also clear the list.
        if (data == null || data.data == null || data.data.size() == 0){
            mRectificationListAdapter.loadMoreComplete();
            mRectificationListAdapter.loadMoreEnd();
            if (page == 1) {
                mRectificationListAdapter.setNewData(new ArrayList<>());
                mRectificationListAdapter.notifyDataSetChanged();
            }
            return;
        }
        lastPage = data.lastPage;
        if (lastPage <= page) {
            mRectificationListAdapter.loadMoreEnd();
        } else {
            mRectificationListAdapter.setEnableLoadMore(true);
        }
        if (page == 1) {
            mRectificationListAdapter.setNewData(data.data);
        } else {
            mRectificationListAdapter.addData(data.data);
            mRectificationListAdapter.loadMoreComplete();
        }
        mRectificationListAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the first task as the default filter and shows its name on the task label, so data
     * must hold at least one task for get(0). Rows are not loaded here.
     */
    @Override
    public void setTaskList(List<TaskRecordEntity.DataDTO> data) {
        mDataDTOS = data;
        taskId = mDataDTOS.get(0).id;
        tvSearchDown.setText(mDataDTOS.get(0).name);
    }

    private void initKeyword() {
        // Runs before the listener is set so the keyboard starts hidden.
        hideKeyboard();

        //给edittext注册事件监听器
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            //actionId为界面上输入法键盘的当前模式，如果为IME_ACTION_SEARCH：搜索、IME_ACTION_SEND：发送等
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key restarts at page 1 with the trimmed text and returns true to
                // consume the action. Other actions return false and keep their default handling.
                page = 1;
                mPresenter.getRectification(status, page, taskId, etSearch.getText().toString().trim());
                hideKeyboard();
                return true;
            }
            return false;
        });
    }
    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Hides the keyboard with the search field's window token. If that throws, it retries with
        // the token of the activity's currently focused view.
        try {
            //隐藏键盘
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(etSearch.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick({R.id.tv_search_down, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_down:
                // The picker is built only on the first tap. If no task list has arrived,
                // showOptionPickerView returns early, mOptions stays null and the second check
                // skips show.
                if (mOptions == null){
                    showOptionPickerView();
                }
                if (mOptions != null) {
                    mOptions.show();
                }
                break;
            // The search icon runs the same page-1 search as the keyboard search key.
            case R.id.iv_search:
                page = 1;
                mPresenter.getRectification(status, page, taskId, etSearch.getText().toString().trim());
                hideKeyboard();
                break;
        }
    }

    /**
     * 选择任务
     */
    public void showOptionPickerView() {
        // With no task list there is nothing to pick, so no picker is built.
        if (mDataDTOS == null) return;
        List<String> options1Items = new ArrayList<>();
        int index = 0;
        //遍历添加列表名称
        for (int i = 0; i < mDataDTOS.size(); i++) {
            // Every task name is added in order, so picker rows match mDataDTOS indexes. index
            // records the row of the current taskId: the last one if several match, or 0 if none
            // does.
            if (mDataDTOS.get(i).id == taskId){
                options1Items.add(mDataDTOS.get(i).name);
                index = i;
            }else {
                options1Items.add(mDataDTOS.get(i).name);
            }
        }

        //创建 options 选择器
        mOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row. It indexes mDataDTOS to set the new task filter and
                // label, then the list reloads from page 1 with the current keyword.
                page = 1;
                taskId = mDataDTOS.get(options1).id;
                tvSearchDown.setText(mDataDTOS.get(options1).name);
                mPresenter.getRectification(status, page, taskId, etSearch.getText().toString().trim());
            }
        })
                .setTitleText("选择任务")
                .setTitleColor(getResources().getColor(R.color.color_333333))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.color_4D90FE))
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setTitleSize(15)
                .setContentTextSize(14)
                .build();

        //要展示的列表名称
        mOptions.setPicker(options1Items);
        //默认选中项
        mOptions.setSelectOptions(index);
        mOptions.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onRefreshInterfaceEvent(InspectorEvent.RefreshInterfaceEvent event) {
        // Any RefreshInterfaceEvent reloads page 1 with the current task and keyword, unless no
        // presenter is attached.
        if (mPresenter != null){
            page = 1;
            mPresenter.getRectification(status, page, taskId, etSearch.getText().toString().trim());
        }
    }
}
