/*
 * Settings screen that shows the signed-in user's nickname and avatar in a header and routes taps
 * on its rows to other screens or dialogs. initViews inflates the layout, binds the views through
 * ButterKnife and then asks the presenter for user data. setUserInfo belongs to the
 * ISystemSettingView interface this activity implements, and it reads the stored user from
 * UserInfoManager itself rather than taking a parameter. A single onClick method serves every
 * tappable row by switching on the view id. Logging out clears the stored user and finishes the
 * activities tracked by ActivityTack before the login screen opens.
 */
package com.garvinex.inspector.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.net.NetUtils;
import com.inspector.common.uitls.ActivityTack;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.HImageLoader;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.LoginEntity;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.presenter.SystemSettingPresenter;
import com.garvinex.inspector.ui.my.DataUploadActivity;
import com.garvinex.inspector.ui.my.LoginActivity;
import com.garvinex.inspector.ui.my.SystemMessageActivity;
import com.garvinex.inspector.ui.my.UpdatePasswordActivity;
import com.garvinex.inspector.ui.my.VersionNumberActivity;
import com.garvinex.inspector.view.ISystemSettingView;
import com.garvinex.inspector.widget.CircleImageView;
import com.garvinex.inspector.widget.CustomDialog;

/**
 * 系统设置
 */
public class SystemSettingActivity extends BaseActivity<SystemSettingPresenter, ISystemSettingView> implements ISystemSettingView {

    @BindView(R.id.fragment_status_bar)
    View fragmentStatusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_img)
    CircleImageView ivHeadImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.ll_update_password)
    LinearLayout llUpdatePassword;
    @BindView(R.id.ll_system_message)
    LinearLayout llSystemMessage;
    @BindView(R.id.ll_data_upload)
    LinearLayout llDataUpload;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.ll_version_number)
    LinearLayout llVersionNumber;
    @BindView(R.id.tv_exit_login)
    TextView tvExitLogin;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_system_setting);
        // ButterKnife.bind must follow setAbContentView, because the bound views are looked up in
        // the layout that call inflates; the same call attaches the onClick listener to the ids
        // listed below.
        ButterKnife.bind(this);
        bindUiStatus(6);
        setTitleText("设置");
        // Runs last, so the presenter is asked for user data only after the header views that
        // setUserInfo writes to are bound.
        loadBaseData();
    }

    @Override
    protected void initStatusBar() {
        // Any exception from either status bar helper is swallowed, so a styling failure does not
        // stop the screen from opening.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void loadBaseData() {
        mPresenter.getUserInfo();
    }

    /**
     * The privacy policy and user agreement rows have no field in this class; they are wired for
     * clicks only.
     */
    @OnClick({R.id.ll_clear_cache, R.id.ll_privacy_policy, R.id.ll_system_message, R.id.ll_data_upload,
            R.id.ll_update_password, R.id.ll_user_agreement, R.id.ll_version_number,
            R.id.tv_exit_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit_login:
                // The confirming label sits on the negative button and the cancel label on the
                // positive one, and only the negative handler logs out.
                new CustomDialog.Builder(this).setTitle("提示")
                        .setMessage("确定退出登录吗?")
                        .setNegativeButton("确定", (dialog, which) -> {
                            // The stored user is cleared before the tracked activities are
                            // finished and the login screen is started; the dialog is dismissed
                            // last.
                            UserInfoManager.clearUser();
                            ActivityTack.getInstanse().finishAllActivity();
                            startActivity(new Intent(getApplication(), LoginActivity.class));
                            dialog.dismiss();
                        }).setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
                break;
            case R.id.ll_version_number:
                startActivity(new Intent(this, VersionNumberActivity.class));
                break;
            case R.id.ll_user_agreement:
                // The page address is the base URL with a relative path appended directly, so
                // getBaseUrl must end with a slash for the two to join into a valid address; the
                // privacy policy row below uses the same pattern.
                WebContentActivity.startActivity(this, "用户协议", "", NetUtils.getBaseUrl() + "api/ducha/userAgreement.html");
                break;
            case R.id.ll_privacy_policy:
                WebContentActivity.startActivity(this, "隐私政策", "", NetUtils.getBaseUrl() + "api/ducha/privacyPolicy.html");
                break;
            case R.id.ll_clear_cache:
                new CustomDialog.Builder(this).setMessage("清空所有缓存吗？")
                        .setNegativeButton("立即清空", (dialog, which) -> {
                            dialog.dismiss();
                        }).setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
                break;
            case R.id.ll_system_message:
                startActivity(new Intent(this, SystemMessageActivity.class));
                break;
            case R.id.ll_update_password:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            case R.id.ll_data_upload:
                startActivity(new Intent(this, DataUploadActivity.class));
                break;
        }
    }

    @Override
    protected Class<SystemSettingPresenter> getPresenterClass() {
        return SystemSettingPresenter.class;
    }

    @Override
    protected Class<ISystemSettingView> getViewClass() {
        return ISystemSettingView.class;
    }

    @Override
    public void setUserInfo() {
        // String.valueOf turns a null nickname into the text null instead of throwing.
        LoginEntity userInfo = UserInfoManager.getUser();
        tvUserName.setText(String.valueOf(userInfo.userNickname));
        HImageLoader.loadHeadImage(this, userInfo.avatar, ivHeadImg);
    }
}
