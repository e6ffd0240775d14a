/*
 * Shows a searchable, paged list of problem points for one inspection task and opens a point's
 * details when a row is tapped. initViews wires pull-to-refresh, the adapter and the keyword box,
 * then asks the presenter for the task list. setTaskList makes the first task current but does not
 * itself request any points. Refresh, the search icon, the keyboard search action and a picker
 * selection all reset page to 1 and call getQuestionPoint with taskId and the trimmed keyword,
 * while the adapter's load-more listener advances page. setQuestionPoint reads page to decide
 * whether a reply replaces or extends the list, so page must still hold the requested page when
 * the reply arrives.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.QuestionPointEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.presenter.QuestionPointPresenter;
import com.garvinex.inspector.view.IQuestionPointView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.garvinex.inspector.widget.pickview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/*    A problem list page
 */
public class QuestionPointActivity extends BaseActivity<QuestionPointPresenter, IQuestionPointView> implements IQuestionPointView {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_down)
    TextView tvSearchDown;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Page most recently requested. Every new query resets it to 1, and only the load-more
     * listener increments it.
     */
    private int page = 1;//default page
    /**
     * Last page number reported by the newest non-empty response, compared with page to decide
     * whether more can be loaded.
     */
    private int lastPage = 1;//Total pages Defaults to 1
    /**
     * Option picker
     */
    private OptionsPickerView mOptions;
    /**
     * Id of the task whose points are listed. It is set from the first task in setTaskList, then
     * from the picker.
     */
    private int taskId;//Task ids
    private BaseQuickAdapter<QuestionPointEntity.DataDTO, BaseViewHolder> mQuestionPointAdapter;
    /**
     * Task list received in setTaskList. The picker shows its names in this order and maps the
     * chosen index back into it.
     */
    private List<TaskRecordEntity.DataDTO> mDataDTOS;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_question_point);
        ButterKnife.bind(this);
        setTitleText("问题清单");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.transparent).setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.color_333333).setAccentColorId(R.color.color_999999));
        // The refresh layout's own footer loading stays off, because paging is driven by the
        // adapter's load-more listener set in initAdapter.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // Pull-to-refresh restarts at page 1 with the current task and keyword. setQuestionPoint
        // then finishes the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mPresenter.getQuestionPoint(page, taskId, etSearch.getText().toString().trim());
        });
        initAdapter();
        loadBaseData();
        initKeyword();
    }

    @Override
    public void loadBaseData() {
        page = 1;
        // Only the task list is requested here, and its answer arrives in setTaskList.
        mPresenter.getTaskList();
    }

    /**
     * Status bar adaptation
     */
    @Override
    protected void initStatusBar() {
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * initAdapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvData.setLayoutManager(layoutManager);
        mQuestionPointAdapter = new BaseQuickAdapter<QuestionPointEntity.DataDTO, BaseViewHolder>(R.layout.item_question_point) {
            @Override
            protected void convert(BaseViewHolder holder, QuestionPointEntity.DataDTO item) {
                holder.setText(R.id.tv_title, item.name);
                holder.setText(R.id.tv_area_name, item.areaName);
                holder.setText(R.id.tv_institution_name, item.institutionName);
                holder.setText(R.id.tv_team_name, String.valueOf(item.teamName));
                holder.setText(R.id.tv_type_name, item.typeName);
                // Shows the count followed by the unit character, so 3 becomes "3个".
                holder.setText(R.id.tv_question_count, String.format("%s个", item.questionCount));
            }
        };
        rvData.setAdapter(mQuestionPointAdapter);
        mQuestionPointAdapter.setLoadMoreView(new CustomLoadMoreView.Builder(this).setLoadEndText("已经划到最底下了哦~").build());
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null);
        mQuestionPointAdapter.setEmptyView(emptyView);
        // Opens the details screen for the tapped point and passes along the task that is
        // currently selected.
        mQuestionPointAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionPointEntity.DataDTO mQuestionPointDTO = mQuestionPointAdapter.getItem(position);
            //Jump to detail
            QuestionPointDetailsActivity.startActivity(this, taskId, mQuestionPointDTO.id);
        });
        mQuestionPointAdapter.setOnLoadMoreListener(() -> {
            // Stops when no further page exists. With lastPage 3 and page 3 the footer switches to
            // its end text instead of requesting page 4; with page 1 it would request page 2.
            if (lastPage <= page) {
                mQuestionPointAdapter.loadMoreComplete();
                mQuestionPointAdapter.loadMoreEnd();
                return;
            }
            page++;
            mPresenter.getQuestionPoint(page, taskId, etSearch.getText().toString().trim());
        }, rvData);
    }

    @Override
    protected Class<QuestionPointPresenter> getPresenterClass() {
        return QuestionPointPresenter.class;
    }

    @Override
    protected Class<IQuestionPointView> getViewClass() {
        return IQuestionPointView.class;
    }

    @Override
    public void setQuestionPoint(QuestionPointEntity mQuestionPointEntity) {
        refreshLayout.finishRefresh();
        // A null response, missing data or an empty list ends load-more. On page 1 it clears the
        // list and shows the empty view; a later page keeps the rows. lastPage keeps its old value.
        if (mQuestionPointEntity == null || mQuestionPointEntity.data == null || mQuestionPointEntity.data.size() == 0) {
            mQuestionPointAdapter.loadMoreComplete();
            mQuestionPointAdapter.loadMoreEnd();
            if (page == 1) {
                mQuestionPointAdapter.setNewData(new ArrayList<>());
                mQuestionPointAdapter.notifyDataSetChanged();
            }
        } else {
            // For a non-empty reply, page 2 with lastPage 2 appends the rows and marks the end,
            // while page 1 with lastPage 3 replaces the rows and keeps load-more enabled.
            lastPage = mQuestionPointEntity.lastPage;
            if (lastPage <= page) {
                mQuestionPointAdapter.loadMoreEnd();
            } else {
                mQuestionPointAdapter.setEnableLoadMore(true);
            }
            if (page == 1) {
                mQuestionPointAdapter.setNewData(mQuestionPointEntity.data);
            } else {
                mQuestionPointAdapter.addData(mQuestionPointEntity.data);
                mQuestionPointAdapter.loadMoreComplete();
            }
            mQuestionPointAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTaskList(List<TaskRecordEntity.DataDTO> mDataDTO) {
        mDataDTOS = mDataDTO;
        // Expects at least one task. The first entry becomes the current task, and its name labels
        // the drop-down.
        taskId = mDataDTO.get(0).id;
        tvSearchDown.setText(mDataDTO.get(0).name);
    }

    @OnClick({R.id.tv_search_down, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_down:
                // Click the drop-down box button
                if (mOptions == null) {
                    showOptionPickerView();
                }
                mOptions.show();
                break;
            case R.id.iv_search:
                //click search
                page = 1;
                mPresenter.getQuestionPoint(page, taskId, etSearch.getText().toString().trim());
                hideKeyboard();
                break;
        }
    }

    /**
     * Task list initialization
     */
    public void showOptionPickerView() {
        // Names are collected in the same order as mDataDTOS, so the picker's index options1 maps
        // straight back to a task.
        List<String> options1Items = new ArrayList<>();
        int taskPosition = 0;
        for (int i = 0; i < mDataDTOS.size(); i++) {
            // By default, the currently selected task is preselected
            if (mDataDTOS.get(i).id == taskId) {
                options1Items.add(mDataDTOS.get(i).name);
                taskPosition = i;
            } else {
                options1Items.add(mDataDTOS.get(i).name);
            }
        }
        mOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Switch to the selected task and reload
                page = 1;
                // Changing the task also restarts paging at page 1 and keeps the current keyword.
                taskId = mDataDTOS.get(options1).id;
                tvSearchDown.setText(mDataDTOS.get(options1).name);
                mPresenter.getQuestionPoint(page, taskId, etSearch.getText().toString().trim());

            }
        }).setTitleText("选择任务").setTitleColor(getResources().getColor(R.color.color_333333)).setCancelColor(getResources().getColor(R.color.color_333333)).setSubmitColor(getResources().getColor(R.color.color_4D90FE)).setTitleBgColor(getResources().getColor(R.color.color_ffffff)).setTitleSize(15).setContentTextSize(14).build();

        mOptions.setPicker(options1Items);
        mOptions.setSelectOptions(taskPosition);
        mOptions.show();
    }

    /**
     * Keyword search listener
     */
    private void initKeyword() {
        hideKeyboard();

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a page-1 query. Returning true consumes that
            // action; any other action returns false and keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                mPresenter.getQuestionPoint(page, taskId, etSearch.getText().toString().trim());
                hideKeyboard();
                return true;
            }
            return false;
        });
    }


    /**
     * Hide the soft keyboard
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If hiding through the search box's window token fails, the catch retries with the
            // token of whichever view has focus.
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
