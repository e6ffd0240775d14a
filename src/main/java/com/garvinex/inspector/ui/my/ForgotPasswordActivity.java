/*
 * Forgot-password screen: it sets the layout, binds views, shows the "忘记密码" (forgot password)
 * title bar and colours the status bar. The presenter and view interface are given to BaseActivity
 * through the two class getters. No input handling is wired up.
 */
package com.garvinex.inspector.ui.my;

import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.presenter.ForgotPasswordPresenter;
import com.garvinex.inspector.view.IForgotPasswordView;

public class ForgotPasswordActivity extends BaseActivity<ForgotPasswordPresenter,IForgotPasswordView> 
		implements IForgotPasswordView{


	@Override
	protected void initViews() {
		setAbContentView(R.layout.activity_forgot_password);
		ButterKnife.bind(this);
		// Passes 6 to the base class's UI status binding, with the same value as the login and
		// system message screens.
		bindUiStatus(6);
		setTitleText("忘记密码");
		setTitleBarVisiable(true);
	}



	@Override
    protected void initStatusBar() {
        // Status bar styling failures are swallowed so the screen still opens.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }catch (Exception  e){

        }

    }




	@Override
	protected Class<ForgotPasswordPresenter> getPresenterClass() {
		return ForgotPasswordPresenter.class;
	}

	@Override
	protected Class<IForgotPasswordView> getViewClass() {
		return IForgotPasswordView.class;
	}

}
