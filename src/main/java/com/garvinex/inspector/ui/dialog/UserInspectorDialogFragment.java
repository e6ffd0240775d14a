/*
 * Shows a selectable list of users in a dialog and reports the chosen ones through EventBus.
 * initView binds the views, builds the adapter and asks the presenter for the users. The presenter
 * answers through setUserInspector, which replaces the adapter's data. Tapping a row flips that
 * entity's isSelect flag in place, so the selection lives in the adapter's list itself. Submit
 * gathers the flagged entities, posts them as a UserInspectorEvent and dismisses the dialog, while
 * cancel only dismisses.
 */
package com.garvinex.inspector.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.inspector.common.base.BaseDialogFragment;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.UserInspectorEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.UserInspectorDialogPresenter;
import com.garvinex.inspector.view.IUserInspectorDialogView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInspectorDialogFragment extends BaseDialogFragment<UserInspectorDialogPresenter, IUserInspectorDialogView> implements IUserInspectorDialogView {
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rv_topbar)
    RelativeLayout rvTopbar;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    private BaseQuickAdapter<UserInspectorEntity, BaseViewHolder> userInspectorAdapter;

    public static UserInspectorDialogFragment newInstance() {
        return new UserInspectorDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_user_inspector;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Binding has to come first, because rvData and the buttons stay null until ButterKnife
        // fills them from mRootView.
        ButterKnife.bind(this, mRootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(linearLayoutManager);
        // Each row shows the user's login name and one of two icons chosen from isSelect. Every
        // bind redraws the icon from that flag, so it always follows what the entity holds.
        userInspectorAdapter = new BaseQuickAdapter<UserInspectorEntity, BaseViewHolder>(R.layout.item_user_inspector) {
            @Override
            protected void convert(BaseViewHolder holder, UserInspectorEntity entity) {
                holder.setText(R.id.tv_user_name, entity.user_login);
                if (entity.isSelect) {
                    holder.setImageResource(R.id.iv_select_img, R.mipmap.icon_blue_select);
                }else {
                    holder.setImageResource(R.id.iv_select_img, R.mipmap.icon_blue_un_select);
                }
            }
        };
        rvData.setAdapter(userInspectorAdapter);
        userInspectorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The flag is changed on the entity object inside the adapter's own data, and
            // notifyDataSetChanged redraws every row so the icon matches. Nothing else records the
            // choice.
            userInspectorAdapter.getItem(position).isSelect = !userInspectorAdapter.getItem(position).isSelect;
            userInspectorAdapter.notifyDataSetChanged();
        });
        // The request is made after the adapter exists, so setUserInspector has an adapter to fill
        // when the result comes back.
        mPresenter.getUserInspector();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                // Only entities with isSelect true are kept, in list order. For rows A, B and C
                // with B and C flagged, the event carries [B, C].
                List<UserInspectorEntity> data = userInspectorAdapter.getData();
                List<UserInspectorEntity> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect) {
                        list.add(data.get(i));
                    }
                }
                // With nothing selected a toast is shown and the dialog stays open, so an event is
                // never posted with an empty list.
                if (list.size() == 0) {
                    toast("请选择督查人员");
                    return;
                }
                EventBus.getDefault().post(new InspectorEvent.UserInspectorEvent(list));
                dismiss();
                break;
        }
    }

    @Override
    protected Class<UserInspectorDialogPresenter> getPresenterClass() {
        return UserInspectorDialogPresenter.class;
    }

    @Override
    protected Class<IUserInspectorDialogView> getViewClass() {
        return IUserInspectorDialogView.class;
    }

    @Override
    public void setUserInspector(List<UserInspectorEntity> userInspectorEntity) {
        // The whole list is replaced, so flags set on the earlier entities do not carry over to
        // the new ones.
        userInspectorAdapter.setNewData(userInspectorEntity);
        userInspectorAdapter.notifyDataSetChanged();
    }
}
