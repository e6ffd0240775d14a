/*
 * Shows the installed version name and whether the server offers a newer build, and lets the user
 * start an update check by tapping the version row. initViews asks the presenter for version data,
 * and the result arrives through setVersionUpdate. A tap first checks needPermissions through
 * PermissionUtils. If they are held, UpdateChecker's dialog opens; otherwise either a dialog
 * leading to the app settings appears, or the permissions are requested again with code 1. That
 * request's answer goes through the same three branches in onRequestPermissionsResult.
 */
package com.garvinex.inspector.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.base.IBaseView;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.AppVersionEntity;
import com.garvinex.inspector.presenter.VersionNumberPresenter;
import com.garvinex.inspector.service.update.UpdateChecker;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.utils.SystemUtils;
import com.garvinex.inspector.view.IVersionNumberView;
import com.garvinex.inspector.widget.CustomDialog;

public class VersionNumberActivity extends BaseActivity<VersionNumberPresenter, IVersionNumberView> implements IVersionNumberView {
    @BindView(R.id.tv_version_number)
    TextView tvVersionNumber;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.ll_version_number)
    LinearLayout llVersionNumber;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_version_number);
        ButterKnife.bind(this);
        bindUiStatus(6);
        setTitleBarVisiable(true);
        // Requested only after binding, since setVersionUpdate writes into tvVersionNumber and
        // tvVersionName.
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        mPresenter.versionUpdate();
    }

    @OnClick({R.id.ll_version_number})
    public void onClick(View v) {
        // Which of the three callbacks runs depends on whether the permissions are held and on how
        // the user answered earlier requests.
        PermissionUtils.checkMorePermissions(this, needPermissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                UpdateChecker.checkForUpdateWithDialog(VersionNumberActivity.this);
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                showReqPermissionsDialog();
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // Uses request code 1 so the answer is handled by the code-1 branch of
                // onRequestPermissionsResult.
                PermissionUtils.requestMorePermissions(VersionNumberActivity.this, IBaseView.needPermissions, 1);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 1, the code onClick requests with, are checked here. super
        // is always called afterwards, whatever the code.
        if (requestCode == 1) {
            // Checks the permissions listed in this result rather than needPermissions; the
            // branches otherwise do the same as in onClick.
            PermissionUtils.checkMorePermissions(this, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    UpdateChecker.checkForUpdateWithDialog(VersionNumberActivity.this);
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    showReqPermissionsDialog();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    // Asks again with the same permissions and code 1, so this answer also comes
                    // back to this method.
                    PermissionUtils.requestMorePermissions(VersionNumberActivity.this, permissions, 1);
                }
            });

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The negative button opens the app settings page and then closes the dialog; the positive
     * button only closes it.
     */
    void showReqPermissionsDialog() {
        new CustomDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(getResources().getString(R.string.need_write_tips))
                .setNegativeButton("确定", (dialog, which) -> {
                    PermissionUtils.toAppSetting(VersionNumberActivity.this);
                    dialog.dismiss();
                })
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    @Override
    protected void initStatusBar() {
        // Any exception from setting the status bar colour or dark mode is swallowed, so the
        // screen still opens.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<VersionNumberPresenter> getPresenterClass() {
        return VersionNumberPresenter.class;
    }

    @Override
    protected Class<IVersionNumberView> getViewClass() {
        return IVersionNumberView.class;
    }


    @Override
    public void setVersionUpdate(AppVersionEntity appVersionEntity) {
        String versionInfo;
        // A newer build is reported only when the server's version_code is greater than the
        // installed one and the installed code is not 0. For example, server 12 against installed
        // 10 shows the new-version text with the versions string. Installed 0, or server 10
        // against installed 10, shows 最新版本.
        if (appVersionEntity.version_code > SystemUtils.getVersionCode(this) && SystemUtils.getVersionCode(this) != 0) {
            versionInfo = "有新版本：" + appVersionEntity.versions;
        } else {
            versionInfo = "最新版本";
        }
        tvVersionNumber.setText(versionInfo);
        // The name shown is always the installed one from SystemUtils, never the server's versions
        // string.
        tvVersionName.setText(SystemUtils.getVersionName(this));
    }
}
