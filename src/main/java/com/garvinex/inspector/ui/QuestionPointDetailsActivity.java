/*
 * Shows one problem point's summary fields above a paged list of its questions, and lets each
 * question row open a rectification submission screen. startActivity passes the task and point ids
 * as extras, and initViews reads them back with -1 as the default. loadBaseData asks the presenter
 * for the point summary and page 1 of the question index. The replies land in setPointInfo and
 * setQuestionIndex, and the adapter's load-more listener requests further pages. Pull-to-refresh
 * and a type 2 CheckMeasurementEvent both rerun loadBaseData.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.QuestionPointDetailsAdapter;
import com.garvinex.inspector.entity.PointInfoEntity;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.QuestionPointDetailsPresenter;
import com.garvinex.inspector.ui.datacenter.SubmitCorrectiveActivity;
import com.garvinex.inspector.view.IQuestionPointDetailsView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * The problem is in detail
 */
public class QuestionPointDetailsActivity extends BaseActivity<QuestionPointDetailsPresenter, IQuestionPointDetailsView> implements IQuestionPointDetailsView {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_details_title)
    TextView tvDetailsTitle;
    @BindView(R.id.tv_details_area_name)
    TextView tvDetailsAreaName;
    @BindView(R.id.tv_details_type_name)
    TextView tvDetailsTypeName;
    @BindView(R.id.tv_details_address)
    TextView tvDetailsAddress;
    @BindView(R.id.tv_details_team_name)
    TextView tvDetailsTeamName;
    @BindView(R.id.tv_details_question_count)
    TextView tvDetailsQuestionCount;
    @BindView(R.id.tv_details_rectification)
    TextView tvDetailsRectification;
    private int page = 1;//default page
    /**
     * Starts at 0, so load-more ends immediately until a non-empty response has set it.
     */
    private int lastPage;//Total pages
    private QuestionPointDetailsAdapter mQuestionPointDetailsAdapter;
    /**
     * Point id from the "point_id" extra, or -1 when the extra is absent.
     */
    private int point_id;
    private int taskId;//Task ids

    /**
     * Both ids travel as int extras under the keys that initViews reads.
     */
    public static void startActivity(Context context, int taskId, int pointId) {
        Intent intent = new Intent(context, QuestionPointDetailsActivity.class);
        intent.putExtra("point_id", pointId);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_question_point_details);
        ButterKnife.bind(this);
        setTitleText("问题详情");
        setTitleBarVisiable(true);
        point_id = getIntent().getIntExtra("point_id", -1);
        taskId = getIntent().getIntExtra("taskId", -1);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.transparent).setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.color_333333).setAccentColorId(R.color.color_999999));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // Refresh reloads both the summary and page 1 of the list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadBaseData();
        });
        loadBaseData();
        initAdapter();
    }

    /**
     * initAdapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvData.setLayoutManager(layoutManager);
        mQuestionPointDetailsAdapter = new QuestionPointDetailsAdapter();
        rvData.setAdapter(mQuestionPointDetailsAdapter);
        mQuestionPointDetailsAdapter.setLoadMoreView(new CustomLoadMoreView.Builder(this).setLoadEndText("已经划到最底下了哦~").build());
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null);
        mQuestionPointDetailsAdapter.setEmptyView(emptyView);
        mQuestionPointDetailsAdapter.setOnLoadMoreListener(() -> {
            // Uses the same paging rule as the list screen: page 1 of lastPage 2 requests page 2,
            // and page 2 of 2 shows the end text.
            if (lastPage <= page) {
                mQuestionPointDetailsAdapter.loadMoreComplete();
                mQuestionPointDetailsAdapter.loadMoreEnd();
                return;
            }
            page++;
            mPresenter.getQuestionIndex(taskId,point_id, page);
        }, rvData);
        // Child-view clicks, not whole-row clicks, open the submission screen with the question's
        // id and a second argument of 0.
        mQuestionPointDetailsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            QuestionIndexEntity.DataDTO mDataDTO = mQuestionPointDetailsAdapter.getItem(position);
            SubmitCorrectiveActivity.startActivity(this, mDataDTO.id,0);
        });
    }

    @Override
    public void loadBaseData() {
        // The summary request does not depend on page. Page is reset before the index request so
        // that its reply replaces the rows.
        mPresenter.getPointInfo(taskId, point_id);
        page = 1;
        mPresenter.getQuestionIndex(taskId,point_id, page);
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

    @Override
    protected Class<QuestionPointDetailsPresenter> getPresenterClass() {
        return QuestionPointDetailsPresenter.class;
    }

    @Override
    protected Class<IQuestionPointDetailsView> getViewClass() {
        return IQuestionPointDetailsView.class;
    }

    @Override
    public void setPointInfo(PointInfoEntity mPointInfoEntity) {
        tvDetailsTitle.setText(mPointInfoEntity.name);
        tvDetailsAreaName.setText(mPointInfoEntity.area);
        tvDetailsTypeName.setText(mPointInfoEntity.type);
        tvDetailsAddress.setText(mPointInfoEntity.institutionName);
        tvDetailsTeamName.setText(mPointInfoEntity.teamName);
        // Counts are shown with the unit character as a suffix, so 4 becomes "4个".
        tvDetailsQuestionCount.setText(String.format("%s个", mPointInfoEntity.questionCount));
        tvDetailsRectification.setText(String.format("%s个", mPointInfoEntity.rectificationCount));

    }

    @Override
    public void setQuestionIndex(QuestionIndexEntity questionIndexEntity) {
        refreshLayout.finishRefresh();
        // A null, dataless or empty reply ends load-more and empties the list, whatever page was
        // requested.
        if (questionIndexEntity == null || questionIndexEntity.data == null || questionIndexEntity.data.size() == 0) {
            mQuestionPointDetailsAdapter.loadMoreComplete();
            mQuestionPointDetailsAdapter.loadMoreEnd();
            mQuestionPointDetailsAdapter.setNewData(new ArrayList<>());
            mQuestionPointDetailsAdapter.notifyDataSetChanged();
        } else {
            // For a non-empty reply, page 1 replaces the rows and a later page appends them, while
            // lastPage decides whether load-more stays open.
            lastPage = questionIndexEntity.lastPage;
            if (lastPage <= page) {
                mQuestionPointDetailsAdapter.loadMoreEnd();
            } else {
                mQuestionPointDetailsAdapter.setEnableLoadMore(true);
            }
            if (page == 1) {
                mQuestionPointDetailsAdapter.setNewData(questionIndexEntity.data);
            } else {
                mQuestionPointDetailsAdapter.addData(questionIndexEntity.data);
                mQuestionPointDetailsAdapter.loadMoreComplete();
            }
            mQuestionPointDetailsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * EventBus calls this for each CheckMeasurementEvent it delivers. Only type 2 reruns
     * loadBaseData, which refreshes both the summary counts and page 1.
     */
    @Subscribe
    public void onCheckMeasurementEvent(InspectorEvent.CheckMeasurementEvent event) {
        // Rectification submission event
        if (event.type == 2) {
            loadBaseData();
        }
    }
}
