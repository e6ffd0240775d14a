/*
 * Shows a vertical list of system messages in a RecyclerView. initViews sets the layout, binds
 * views, sets the "系统消息" (system messages) title and then calls initAdapter. initAdapter fills the
 * adapter with a fixed local list instead of data from SystemMessagePresenter. The presenter and
 * view interface reach BaseActivity through the two class getters.
 */
package com.garvinex.inspector.ui.my;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.SystemMessageAdapter;
import com.garvinex.inspector.presenter.SystemMessagePresenter;
import com.garvinex.inspector.view.ISystemMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息界面
 */
public class SystemMessageActivity extends BaseActivity<SystemMessagePresenter,ISystemMessageView> implements ISystemMessageView {

    @BindView(R.id.rv_system_message)
    RecyclerView rvSystemMessage;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        // Passes 6 to the base class's UI status binding, with the same value as the login screen.
        bindUiStatus(6);
        setTitleText("系统消息");
        setTitleBarVisiable(true);
        initAdapter();
    }

    @Override
    protected void initStatusBar() {
        // Status bar styling errors are swallowed so the list still appears.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }catch (Exception e){

        }
    }

    /**
     * Needs rvSystemMessage bound first, which initViews ensures by binding before this call.
     */
    private void initAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvSystemMessage.setLayoutManager(layoutManager);
        SystemMessageAdapter messageAdapter = new SystemMessageAdapter();
        rvSystemMessage.setAdapter(messageAdapter);
        // Four identical entries "1" produce four rows.
        List<String> strings = new ArrayList<>();
        strings.add("1");
        strings.add("1");
        strings.add("1");
        strings.add("1");
        messageAdapter.setNewData(strings);
        // Forces a full redraw after the new data is set.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    protected Class<SystemMessagePresenter> getPresenterClass() {
        return SystemMessagePresenter.class;
    }

    @Override
    protected Class<ISystemMessageView> getViewClass() {
        return ISystemMessageView.class;
    }
}
