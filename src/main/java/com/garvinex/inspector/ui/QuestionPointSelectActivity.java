/*
 * Shows a paged, pull-to-refresh list of questions for one task and unit, lets the user tick rows,
 * and on the title-bar confirm button posts the ticked rows over EventBus and closes. initViews
 * reads taskId and unitId from the intent and asks the presenter for page 1 through loadBaseData.
 * The presenter answers through setQuestionIndex, which replaces the list on page 1 or appends on
 * later pages and sets the load-more state from lastPage. page and lastPage are shared by the
 * adapter's load-more listener and setQuestionIndex, and each request uses the page value current
 * when it is made.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.QuestionPointSelectAdapter;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.QuestionPointSelectPresenter;
import com.garvinex.inspector.view.IQuestionPointSelectView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class QuestionPointSelectActivity extends BaseActivity<QuestionPointSelectPresenter, IQuestionPointSelectView>
        implements IQuestionPointSelectView {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private QuestionPointSelectAdapter mQuestionPointSelectAdapter;
    /**
     * Page last requested: loadBaseData resets it to 1 and only the load-more listener increments
     * it; setQuestionIndex reads it to choose between replacing and appending.
     */
    private int page;
    /**
     * Last page number from the most recent non-empty response; it stays 0 until one arrives, so
     * an early load-more call ends at once.
     */
    private int lastPage;

    /**
     * Both ids come from the intent and are sent unchanged with every page request.
     */
    private int taskId;
    private int unitId;

    /**
     * The extra keys written here must match the ones initViews reads back.
     */
    public static void startActivity(Context context,int taskId,int unitId) {
        Intent intent = new Intent(context, QuestionPointSelectActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("unitId", unitId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_question_point_select);
        ButterKnife.bind(this);
        bindUiStatus(6);
        setTitleText("问题清单");
        setTitleBarVisiable(true);

        // A missing extra gives -1, which is still sent to the presenter.
        taskId = getIntent().getIntExtra("taskId",-1);
        unitId = getIntent().getIntExtra("unitId",-1);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableArrowSize(12).
                setPrimaryColorId(R.color.transparent).setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(12).
                setPrimaryColorId(R.color.color_333333).setAccentColorId(R.color.color_999999));
        // The refresh layout's own footer loading is off because paging is driven by the adapter's
        // load-more listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);     //是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(false);       //是否启用越界拖动（仿苹果效果）
        // Pull-to-refresh restarts at page 1, so the response replaces the whole list.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadBaseData());
        loadBaseData();
        initAdapter();

        setTitleRightText("确定");
        setTitleRightColor(ContextCompat.getColor(this,R.color.color_ffffff));

        // throttleFirst keeps only the first tap in each one-second window, so fast repeated taps
        // cannot post the event twice.
        this.addDisposable(RxView.clicks(titleTextRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            //do not can continue double click

            List<QuestionIndexEntity.DataDTO> list = mQuestionPointSelectAdapter.getData();
            // Keeps the rows whose selectItem flag is set, in list order.
            List<QuestionIndexEntity.DataDTO> postList = new ArrayList<>();
            for(int i=0;i<list.size();i++){
                if(list.get(i).selectItem){
                    postList.add(list.get(i));
                }
            }

            // With nothing ticked the screen stays open and only shows a toast.
            if(postList.size() == 0){
                toast("请选择问题");
                return;
            }

            // Subscribers receive only the ticked rows, and the screen closes after the post.
            EventBus.getDefault().post(new InspectorEvent.QuestionIndexEntityEvent(postList));
            finish();
        }));
    }

    @Override
    public void loadBaseData() {
        page = 1;
        mPresenter.getQuestionIndex(page,taskId,unitId);
    }


    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(layoutManager);
        mQuestionPointSelectAdapter = new QuestionPointSelectAdapter();
        rvData.setAdapter(mQuestionPointSelectAdapter);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView.Builder(this).setLoadEndText("已经划到最底下了哦~").build();
        mQuestionPointSelectAdapter.setLoadMoreView(customLoadMoreView);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null);
        mQuestionPointSelectAdapter.setEmptyView(emptyView);
        mQuestionPointSelectAdapter.setOnLoadMoreListener(() -> {
            // Example: with lastPage 3 and page 3 loading ends; with page 2, page becomes 3 and
            // page 3 is requested.
            if (lastPage <= page) {
                mQuestionPointSelectAdapter.loadMoreComplete();
                mQuestionPointSelectAdapter.loadMoreEnd();
            } else {
                page++;
                mPresenter.getQuestionIndex(page,taskId,unitId);
            }
        }, rvData);
        mQuestionPointSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 切换条目的选中状态
            mQuestionPointSelectAdapter.getItem(position).selectItem = !mQuestionPointSelectAdapter.getItem(position).selectItem;
            // Redraws every row so the toggled one shows its new state.
            mQuestionPointSelectAdapter.notifyDataSetChanged();
        });
    }


    @Override
    protected void initStatusBar() {
        // Any exception while styling the status bar is swallowed, and the screen still opens.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }catch (Exception e){

        }
    }


    @Override
    protected Class<QuestionPointSelectPresenter> getPresenterClass() {
        return QuestionPointSelectPresenter.class;
    }

    @Override
    protected Class<IQuestionPointSelectView> getViewClass() {
        return IQuestionPointSelectView.class;
    }

    @Override
    public void setQuestionIndex(QuestionIndexEntity entity) {
        // The refresh spinner stops first, so it stops on every path, including the empty one.
        refreshLayout.finishRefresh();
        // A null or empty response ends load-more. Only on page 1 does it clear the list; a later
        // page keeps the rows already loaded. lastPage keeps its previous value.
        if (entity == null || entity.data == null || entity.data.size() == 0) {
            mQuestionPointSelectAdapter.loadMoreComplete();
            mQuestionPointSelectAdapter.loadMoreEnd();
            if (page == 1) {
                mQuestionPointSelectAdapter.setNewData(new ArrayList<>());
                mQuestionPointSelectAdapter.notifyDataSetChanged();
            }
            return;
        }

        // lastPage changes only here, from a non-empty response.
        lastPage = entity.lastPage;

        // Example: lastPage 1 on page 1 ends loading; lastPage 4 on page 2 keeps load-more on.
        if (lastPage <= page) {
            //加载全部
            mQuestionPointSelectAdapter.loadMoreEnd();
        } else {
            // 成功获取更多数据
            mQuestionPointSelectAdapter.setEnableLoadMore(true);
        }

        // Page 1 replaces the rows; later pages are appended and the load-more spinner is closed.
        if (page == 1) {
            mQuestionPointSelectAdapter.setNewData(entity.data);
        } else {
            mQuestionPointSelectAdapter.addData(entity.data);
            mQuestionPointSelectAdapter.loadMoreComplete();
        }
        mQuestionPointSelectAdapter.notifyDataSetChanged();
    }
}
