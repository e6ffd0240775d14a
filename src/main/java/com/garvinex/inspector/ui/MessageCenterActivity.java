/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. initViews builds
 * the refresh layout and adapter, then calls loadBaseData, which resets page to 1 and asks the
 * presenter for that page. setMessageList takes a page result: on page 1 it replaces the list, and
 * on later pages it appends. It also stores lastPage. page and lastPage are shared with the
 * adapter's load-more listener, which compares them before asking for the next page. Tapping a row
 * opens its content in WebContentActivity.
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
import com.garvinex.inspector.entity.MessageListEntity;
import com.garvinex.inspector.presenter.MessageCenterPresenter;
import com.garvinex.inspector.view.IMessageCenterView;
import com.garvinex.inspector.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter, IMessageCenterView> implements IMessageCenterView {
    /**
     * Filled in by ButterKnife through MessageCenterActivity_ViewBinding when initViews calls
     * bind.
     */
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both the load-more listener and setMessageList drive this adapter. lastPage starts at 0, so
     * until a non-empty response sets it, load-more ends at once (0 <= page).
     */
    private BaseQuickAdapter<MessageListEntity.DataDTO, BaseViewHolder> mMessageCenterAdapter;
    //页码
    private int page;
    //最后页码
    private int lastPage;



    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, because binding looks up rv_data and
        // refresh_layout in this content view.
        setAbContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);

        /**
         * 消息中心
         */
        setTitleText("消息中心");
        //刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this)
                .setDrawableArrowSize(12F)
                .setPrimaryColorId(R.color.transparent)
                .setAccentColorId(R.color.color_999999)
                .setEnableLastTime(false)
        );
        // The footer is styled, but the layout's own load-more is switched off below, so this
        // footer is not used for paging.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this)
                .setDrawableArrowSize(12F)
                .setPrimaryColorId(R.color.color_333333)
                .setAccentColorId(R.color.color_999999)
        );
        // Paging at the bottom of the list goes through the adapter's load-more listener, so only
        // pull-to-refresh is left on the refresh layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // A pull restarts from page 1 through loadBaseData. setMessageList then stops the refresh
        // animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadBaseData());


        // The adapter must exist before the first load, because setMessageList writes into
        // mMessageCenterAdapter.
        initAdapter();
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        // Resetting to 1 makes setMessageList replace the list instead of appending to it.
        page = 1;
        mPresenter.getMessageList(page);
    }

    /**
     * 初始化消息列表
     */
    private void initAdapter(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(linearLayoutManager);
        // Each row shows the message title and its createTime text as given.
        mMessageCenterAdapter = new BaseQuickAdapter<MessageListEntity.DataDTO, BaseViewHolder>(R.layout.item_message_center) {
            @Override
            protected void convert(BaseViewHolder helper, MessageListEntity.DataDTO item) {
                helper.setText(R.id.tv_title,item.title);
                helper.setText(R.id.tv_date,item.createTime);
            }
        };
        rvData.setAdapter(mMessageCenterAdapter);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView.Builder(this)
                .setLoadEndText("已经划到最底下了哦~").build();
        mMessageCenterAdapter.setLoadMoreView(customLoadMoreView);


        // The adapter shows this view when it has no rows, for example after page 1 comes back
        // empty and setMessageList sets an empty list.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_view_empty, null);
        mMessageCenterAdapter.setEmptyView(emptyView);

        //详情
        mMessageCenterAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The message content is passed as the body of the web page, with an empty string for
            // the last argument.
            WebContentActivity.startActivity(this,"消息详情",mMessageCenterAdapter.getItem(position).content,"");

        });

        // Runs when the list is scrolled to its end. With lastPage 3 and page 3, it ends
        // load-more. With page 2, page becomes 3 and page 3 is requested.
        mMessageCenterAdapter.setOnLoadMoreListener(() -> {
            if (lastPage <= page) {
                mMessageCenterAdapter.loadMoreComplete();
                mMessageCenterAdapter.loadMoreEnd();
                return;
            }
            page++;
            mPresenter.getMessageList(page);
        }, rvData);
    }



    @Override
    protected void initStatusBar() {
        try {
            // Any exception from the status bar styling is swallowed, so a failure here does not
            // stop the screen from opening.
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }catch (Exception e){}
    }

    /**
     * Gives BaseActivity the presenter and view types that match its type parameters.
     */
    @Override
    protected Class<MessageCenterPresenter> getPresenterClass() {
        return MessageCenterPresenter.class;
    }

    @Override
    protected Class<IMessageCenterView> getViewClass() {
        return IMessageCenterView.class;
    }

    @Override
    public void setMessageList(MessageListEntity messageListEntity) {
        //刷新关闭
        refreshLayout.finishRefresh();
        // Null, missing or empty data ends load-more. On page 1 it clears the list so the empty
        // view shows; a later page keeps the messages already loaded. lastPage keeps its old value.
        if (messageListEntity == null || messageListEntity.data == null || messageListEntity.data.size() == 0) {
            mMessageCenterAdapter.loadMoreComplete();
            mMessageCenterAdapter.loadMoreEnd();
            if (page == 1) {
                mMessageCenterAdapter.setNewData(new ArrayList<>());
                mMessageCenterAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Stored so the load-more listener can tell whether another page exists.
        lastPage = messageListEntity.lastPage;
        // With lastPage 1 and page 1, load-more ends. With lastPage 4 and page 1, load-more is
        // enabled for the next scroll.
        if (lastPage<= page){
            mMessageCenterAdapter.loadMoreEnd();
        }else {
            mMessageCenterAdapter.setEnableLoadMore(true);
        }
        // Page 1 replaces the rows, which covers both the first load and a refresh. Later pages
        // append to them and close the loading footer.
        if (page == 1){
            mMessageCenterAdapter.setNewData(messageListEntity.data);
        }else {
            mMessageCenterAdapter.addData(messageListEntity.data);
            mMessageCenterAdapter.loadMoreComplete();
        }
        mMessageCenterAdapter.notifyDataSetChanged();
    }
}
