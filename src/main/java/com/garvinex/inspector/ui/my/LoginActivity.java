/*
 * Login screen: a throttled click on the login button checks the account, the password and the
 * consent flag before passing the credentials to the presenter. On success it opens HomeActivity
 * and finishes. The consent flag isAgreement is shared by two toggle handlers and the login check.
 * On first launch, read from the shared preference "isFirst" with default true, an agreement
 * dialog appears. Agreeing stores false and runs initMultiProcess. Declining opens an exit dialog
 * that either finishes or shows the agreement dialog again, so the loop runs until one choice ends
 * it.
 */
package com.garvinex.inspector.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.net.NetUtils;
import com.inspector.common.uitls.SharedPreferencesHelper;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.MApplication;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.LoginEntity;
import com.garvinex.inspector.presenter.LoginPresenter;
import com.garvinex.inspector.service.HsyxTask;
import com.garvinex.inspector.ui.HomeActivity;
import com.garvinex.inspector.ui.WebContentActivity;
import com.garvinex.inspector.utils.SpannableStringUtils;
import com.garvinex.inspector.view.ILoginView;
import com.garvinex.inspector.widget.CustomDialog;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity<LoginPresenter,ILoginView>
        implements  ILoginView{

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_agreement)
    ImageView ivAgreement;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_my_agreement)
    TextView tvMyAgreement;

    /**
     * Starts false on each creation of the screen, so the user must tick consent before every
     * login attempt here.
     */
    private boolean isAgreement ;

    /**
     * True until the user accepts the agreement dialog, which stores false under "isFirst".
     */
    private boolean isFirst;



    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTopLineGone();
        setTitleBarVisiable(false);
        bindUiStatus(6);
        initClick();
        // The default true means a fresh install with no stored value shows the dialog.
        isFirst = SharedPreferencesHelper.getInstance().getBoolean("isFirst",true);
        if (isFirst){
            showDialog();
        }
    }

    private void initClick(){
        // throttleFirst lets the first click in each 1-second window through and drops the rest.
        // For example, taps at 0.0 s, 0.4 s and 1.2 s trigger at 0.0 s and 1.2 s only.
        addDisposable(RxView.clicks(btnLogin)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Checks run in order (account, password, consent). The first failure shows a
                    // toast and stops before the presenter is called.
                    String mobile = etUserName.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        toast("请输入您的账号");
                        return;
                    }
                    String password= etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        toast("请输入您的密码");
                        return;
                    }

                    if (!isAgreement){
                        toast("请阅读协议");
                        return;
                    }
                    mPresenter.goLogin(mobile,password);
                }));

        // The consent text and the icon toggle the same flag the same way, so tapping either one
        // flips both the state and the image.
        addDisposable(RxView.clicks(tvMyAgreement)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (isAgreement){
                        ivAgreement.setImageResource(R.mipmap.icon_no_agreement);
                        isAgreement = false;
                    }else {
                        isAgreement = true;
                        ivAgreement.setImageResource(R.mipmap.icon_login_agreement);
                    }
                }));
        addDisposable(RxView.clicks(ivAgreement)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (isAgreement){
                        ivAgreement.setImageResource(R.mipmap.icon_no_agreement);
                        isAgreement = false;
                    }else {
                        isAgreement = true;
                        ivAgreement.setImageResource(R.mipmap.icon_login_agreement);
                    }
                }));
        addDisposable(RxView.clicks(tvUserAgreement)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Opening the user agreement page leaves the consent flag as it is.
                    WebContentActivity.startActivity(this, "用户协议", "", NetUtils.getBaseUrl() + "api/ducha/userAgreement.html");
                }));
        addDisposable(RxView.clicks(tvPrivacyPolicy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Opening the privacy policy page leaves the consent flag as it is too.
                    WebContentActivity.startActivity(this, "隐私政策", "", NetUtils.getBaseUrl() + "api/ducha/privacyPolicy.html");
                }));
    }


    @Override
    protected void initStatusBar() {
        // Only the dark-mode call is guarded. An exception from the transparency call is not
        // caught here.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        try{
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }catch (Exception  e){

        }

    }

    @Override
    protected Class<LoginPresenter> getPresenterClass() {
        return LoginPresenter.class;
    }

    @Override
    protected Class<ILoginView> getViewClass() {
        return ILoginView.class;
    }



    @Override
    public void loginSuccess(LoginEntity entity) {
        // finish removes the login screen, so pressing back from HomeActivity does not return to
        // it.
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views again after the base onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * Builds the message text with two clickable spans that open the user agreement and privacy
     * policy pages.
     */
    public  void showDialog() {
        SpannableStringUtils.Builder builder =  SpannableStringUtils.getBuilder("尊敬的用户，在使用前请您仔细阅读并充分理解")
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebContentActivity.startActivity(LoginActivity.this, "用户协议", "", NetUtils.getBaseUrl() + "api/ducha/userAgreement.html");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the link spans in color_505AF3 without an underline.
                        ds.setColor(ContextCompat.getColor(LoginActivity.this,R.color.color_505AF3));
                        ds.setUnderlineText(false);
                    }
                })
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebContentActivity.startActivity(LoginActivity.this, "隐私政策", "", NetUtils.getBaseUrl() + "api/ducha/privacyPolicy.html");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(LoginActivity.this,R.color.color_505AF3));
                        ds.setUnderlineText(false);
                    }
                })
                .append("，使用本应用即表示您同意接受本协议。");


        CustomDialog dialog = new CustomDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setMessage(builder)
                .setNegativeButton("同意",(di,i) ->{
                    // Stores false before initializing, so the dialog is skipped on the next
                    // launch even if initialization later fails.
                    SharedPreferencesHelper.getInstance().put("isFirst",false);
                    initMultiProcess();
                    di.dismiss();
                })
                .setPositiveButton("不同意",(di,i) ->{
                    showExit();
                    di.dismiss();
                })
                .create();
        // Touching outside cannot close the dialog, so one of the two buttons has to be chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Exit prompt: "是" (yes) finishes the screen, and "否" (no) shows the agreement dialog again.
     */
    public  void showExit() {
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setTitle("退出")
                .setMessage("是否退出应用")
                .setNegativeButton("是",(di,i) ->{
                    di.dismiss();
                    finish();
                })
                .setPositiveButton("否",(di,i) ->{
                    showDialog();
                    di.dismiss();
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Static so it can run without a screen instance. It initializes HsyxTask on the main process,
     * installs a global RxJava error handler, then configures and initializes the Tencent X5 web
     * core.
     */
    public static void initMultiProcess() {
        new HsyxTask().initOnMainProcess();
        // Without a handler, RxJava rethrows undeliverable errors and the app crashes. Here they
        // are only logged.
        RxJavaPlugins.setErrorHandler(e -> Log.d("onRxJavaErrorHandler",e+""));
        try {
            HashMap<String, Object> map = new HashMap<>();
            // Both TBS loading options are set before initX5Environment, so they apply when the
            // core loads.
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);

            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    Log.d("app", " onViewInitFinished is " + isX5);
                }
            };
            QbSdk.initX5Environment(MApplication.getAppContext(), cb);

        } catch (Exception e) {
            // Initialization errors are printed and do not stop the consent flow.
            e.printStackTrace();
        }

    }

}
