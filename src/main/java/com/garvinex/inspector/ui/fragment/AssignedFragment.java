/*
 * Lists question-allotment records for one status, filtered by a year and a search keyword, with
 * pull-to-refresh and page-by-page loading. Every request goes through mPresenter.getQuestionAllot
 * with the shared page, status, selectYear and search text. Results come back through
 * setQuestionAllot, which replaces the list on page 1 and appends on later pages. Refresh, search,
 * a new year, onResume and a RefreshInterfaceEvent all reset page to 1 before fetching, and only
 * the load-more listener raises it. Tapping a row opens its details by id.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseFragment;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.AssignedAdapter;
import com.garvinex.inspector.entity.QuestionAllotEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.AssignedFragmentPresenter;
import com.garvinex.inspector.ui.AssignedDetailsActivity;
import com.garvinex.inspector.utils.StringUtils;
import com.garvinex.inspector.view.IAssignedFragmentView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.garvinex.inspector.widget.pickview.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AssignedFragment extends BaseFragment<AssignedFragmentPresenter, IAssignedFragmentView> implements IAssignedFragmentView {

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
     * Page of the most recent request, starting at 1. setQuestionAllot reads it to decide whether
     * to replace the rows or append to them.
     */
    private int page = 1;
    /**
     * Last page reported in a response. It stays 0 until a non-empty response arrives.
     */
    private int lastPage;
    /**
     * Status read from the arguments bundle and sent with every request.
     */
    private int status;
    private AssignedAdapter mAssignedAdapter;
    /**
     * Year filter. initView sets it to the current year and the year picker changes it.
     */
    private String selectYear;

    /**
     * The framework keeps a fragment's arguments when it is recreated, and initView reads status
     * back from them.
     */
    public static BaseFragment newInstance(int status) {
        AssignedFragment assignedFragment = new AssignedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        assignedFragment.setArguments(bundle);
        return assignedFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assigned;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mRootView);
        initUiStatus(llContent);
        // EventBus throws if an object is registered twice, so the check keeps a repeated initView
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        status = getArguments().getInt("status");
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setDrawableArrowSize(12).setPrimaryColorId(R.color.transparent).setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setDrawableArrowSize(12).setPrimaryColorId(R.color.color_333333).setAccentColorId(R.color.color_999999));
        // Paging is driven by the adapter's load-more listener, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // The spinner is closed at once, before the request is made. page goes back to 1 so the
        // reply replaces the list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            page = 1;
            mPresenter.getQuestionAllot(status, page, selectYear, etSearch.getText().toString().trim());
        });
        // Defaults the filter to the current year and shows that year on the picker label.
        selectYear = StringUtils.getDateStrYear(new Date());
        tvSearchDown.setText(selectYear);
        initAdapter();
        initKeyword();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(linearLayoutManager);
        mAssignedAdapter = new AssignedAdapter();
        rvData.setAdapter(mAssignedAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_view_empty, null);
        mAssignedAdapter.setEmptyView(emptyView);
        mAssignedAdapter.setOnLoadMoreListener(() -> {
            // When the last known page is reached, load-more is closed and no request is sent. For
            // example, page 3 with lastPage 3 ends here. Before any data arrives lastPage is 0, so
            // this check also stops loading.
            if (lastPage <= page) {
                mAssignedAdapter.loadMoreComplete();
                mAssignedAdapter.loadMoreEnd();
                return;
            }
            // page is raised before the request, so setQuestionAllot sees a page above 1 and
            // appends the rows.
            page++;
            mPresenter.getQuestionAllot(status, page, selectYear, etSearch.getText().toString().trim());
        }, rvData);
        mAssignedAdapter.setLoadMoreView(new CustomLoadMoreView.Builder(getActivity()).setLoadEndText("已经划到最底下了哦~").build());
        mAssignedAdapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            QuestionAllotEntity.DataDTO dataDTO = mAssignedAdapter.getItem(position);
            // Opens the detail screen for the tapped record, passing only its id.
            AssignedDetailsActivity.startActivity(getActivity(), dataDTO.id);
        });
    }

    @Override
    protected Class<AssignedFragmentPresenter> getPresenterClass() {
        return AssignedFragmentPresenter.class;
    }

    @Override
    protected Class<IAssignedFragmentView> getViewClass() {
        return IAssignedFragmentView.class;
    }

    @Override
    public void setQuestionAllot(QuestionAllotEntity questionAllotEntity) {
        // This also ends the refresh state for requests started elsewhere, such as a search or a
        // new year.
        refreshLayout.finishRefresh();
        // A null or empty response ends load-more. On page 1 it also clears the list, so the empty
        // view is shown; on later pages the rows already loaded stay.
        if (questionAllotEntity == null || questionAllotEntity.data == null || questionAllotEntity.data.size() == 0) {
            mAssignedAdapter.loadMoreComplete();
            mAssignedAdapter.loadMoreEnd();
            if (page == 1) {
                mAssignedAdapter.setNewData(new ArrayList<>());
                mAssignedAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Example: page 1 with lastPage 3 turns load-more on. Once page reaches 3, loadMoreEnd
        // stops further loads and the footer shows its end text.
        lastPage = questionAllotEntity.lastPage;
        if (lastPage <= page) {
            mAssignedAdapter.loadMoreEnd();
        } else {
            mAssignedAdapter.setEnableLoadMore(true);
        }
        // On page 1 the rows are replaced, so a new search or year never mixes with old results.
        // Later pages append and close the loading footer.
        if (page == 1) {
            mAssignedAdapter.setNewData(questionAllotEntity.data);
        } else {
            mAssignedAdapter.addData(questionAllotEntity.data);
            mAssignedAdapter.loadMoreComplete();
        }
        mAssignedAdapter.notifyDataSetChanged();
    }


    private void initKeyword() {
        // Hides the keyboard before the search action is attached.
        hideKeyboard();
        etSearch.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's search action starts a query, always from page 1. Other actions
            // return false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                mPresenter.getQuestionAllot(status, page, selectYear, etSearch.getText().toString().trim());
                hideKeyboard();
                return true;
            }
            return false;
        });
    }


    private void hideKeyboard() {
        // The first attempt uses the search field's window token. If that throws, the fallback
        // uses the token of the view that currently has focus.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick({R.id.tv_search_down, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_down:
                onTimePickerView();
                break;
            case R.id.iv_search:
                // The search icon does the same as the keyboard's search action.
                page = 1;
                mPresenter.getQuestionAllot(status, page, selectYear, etSearch.getText().toString().trim());
                hideKeyboard();
                break;
        }
    }

    private void onTimePickerView() {
        // The picker opens on the current date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January 1920. endDate keeps the current time,
        // so no later year can be picked.
        startDate.set(1920, 0, 1);
        TimePickerView timePickerView = new TimePickerView(new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year of the chosen date is kept, and the list is fetched again from
                // page 1 with it.
                selectYear = StringUtils.getDateStrYear(date);
                tvSearchDown.setText(selectYear);
                page = 1;
                mPresenter.getQuestionAllot(status, page, selectYear, etSearch.getText().toString().trim());
            }
        })//年月日时分秒 的显示与否
                .setType(new boolean[]{true, false, false, false, false, false})
                .setContentSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("请选择年份")
                .setTitleColor(getResources().getColor(R.color.color_333333))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.color_4D90FE))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))//标题背景颜色
                .isCyclic(true)
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false));//是否显示为对话框样式
        timePickerView.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null checks skip the fetch until the presenter and views exist. After that, every
        // return to this screen reloads page 1 with the current filters.
        if (mPresenter != null && etSearch != null) {
            page = 1;
            mPresenter.getQuestionAllot(status, page, selectYear, etSearch.getText().toString().trim());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so the bus no longer delivers
        // events to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any RefreshInterfaceEvent on the bus reloads page 1 with the current filters, under the same
     * null checks as onResume.
     */
    @Subscribe
    public void onRefreshInterfaceEvent(InspectorEvent.RefreshInterfaceEvent refreshInterfaceEvent) {
        if (mPresenter != null && etSearch != null) {
            page = 1;
            mPresenter.getQuestionAllot(status, page, selectYear, etSearch.getText().toString().trim());
        }
    }
}
