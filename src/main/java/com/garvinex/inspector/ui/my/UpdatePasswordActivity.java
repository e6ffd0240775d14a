/*
 * Lets the user change their password. Taps on the submit view are checked field by field, and
 * valid input goes to the presenter's userEditPassword as a map with three keys. The views must be
 * bound by ButterKnife before the click stream is subscribed, because tvSubmit is null until then.
 * bindBaseView clears the stored user, starts LoginActivity, and then calls ActivityTack's
 * finishAllActivityWithOutThis with LoginActivity as the class to keep.
 */
package com.garvinex.inspector.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.ActivityTack;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.R;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.presenter.UpdatePasswordPresenter;
import com.garvinex.inspector.view.IUpdatePasswordView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UpdatePasswordActivity extends BaseActivity<UpdatePasswordPresenter, IUpdatePasswordView> implements IUpdatePasswordView {
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_tow_password)
    EditText etTowPassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_update_password);
        // Must run after setAbContentView so the views exist, and before the RxView subscription
        // below, which reads tvSubmit.
        ButterKnife.bind(this);
        bindUiStatus(6);
        setTitleText("修改密码");
        setTitleBarVisiable(true);
        // throttleFirst lets the first tap through and drops any further taps for one second, so a
        // quick double tap sends only one request.
        addDisposable(RxView.clicks(tvSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Every field is trimmed before its check, so input made only of spaces counts as
            // empty. Checks stop at the first failure, showing one toast and sending nothing.
            String oldPassword = etOldPassword.getText().toString().trim();
            if (TextUtils.isEmpty(oldPassword)) {
                toast("请输入旧密码");
                return;
            }
            String newPassword = etNewPassword.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword)) {
                toast("请输入新密码");
                return;
            }
            String confirmPassword = etTowPassword.getText().toString().trim();
            if (TextUtils.isEmpty(confirmPassword)) {
                toast("请再次输入新密码");
                return;
            }
            // The comparison uses the trimmed values, so " abc" and "abc" count as equal.
            if (!TextUtils.equals(newPassword, confirmPassword)) {
                toast("两次输入新密码不一致");
                return;
            }
            // password_confirm always equals password here, because the equality check above has
            // passed.
            Map<String, String> map = new HashMap<>();
            map.put("old_password", oldPassword);
            map.put("password", newPassword);
            map.put("password_confirm", confirmPassword);
            mPresenter.userEditPassword(map);
        }));
    }

    @Override
    protected void initStatusBar() {
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<UpdatePasswordPresenter> getPresenterClass() {
        return UpdatePasswordPresenter.class;
    }

    @Override
    protected Class<IUpdatePasswordView> getViewClass() {
        return IUpdatePasswordView.class;
    }

    @Override
    public void bindBaseView() {
        UserInfoManager.clearUser();
        final Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // LoginActivity is the class passed to keep, so the screen just started is spared while
        // the others, this one included, are finished.
        ActivityTack.getInstanse().finishAllActivityWithOutThis(LoginActivity.class);
    }
}
