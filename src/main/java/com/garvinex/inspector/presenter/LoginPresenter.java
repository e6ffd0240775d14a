/*
 * Signs a user in and then loads the full profile, storing both in UserInfoManager and telling the
 * ILoginView when login is complete. goLogin posts the credentials, saves the returned token and,
 * on success, calls getUserInfo. getUserInfo merges that token into the profile before storing it.
 * The progress indicator shown by goLogin stays up across both requests, and whichever step ends
 * the chain hides it.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.inspector.common.uitls.SharedPreferencesHelper;
import com.garvinex.inspector.entity.LoginEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.view.ILoginView;
import com.socks.library.KLog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements IBasePresenter {

    ILoginView mView;
    InspectorModel model;

    public LoginPresenter(ILoginView mView) {
        this.mView = mView;
        this.model = new InspectorModel();
    }

    public void goLogin(String username, String password) {
        mView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        model.goLogin(map)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        // The server message is toasted for every successful response whatever its
                        // code, so the user sees both acceptance and rejection text.
                        mView.toast(String.valueOf(t.msg));
                        if (t.code == 1) {
                            String json = GsonUtils.getInstance().toJson(t.data);
                            LoginEntity response = GsonUtils.getInstance().fromJson(json, LoginEntity.class);
                            // The token is saved under the Authorization key before getUserInfo
                            // runs, so it is already stored when the second request is made.
                            SharedPreferencesHelper.getInstance().put("Authorization", response.token);
                            UserInfoManager.updateUser(response);
                            // Progress is deliberately left visible here; getUserInfo takes over
                            // and hides it when it fails or completes.
                            getUserInfo();
                        } else {
                            // A non-1 code ends the chain, so progress must be hidden here.
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        KLog.e(e.getMsg());
                        mView.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {


                    }
                });

    }

    public void getUserInfo() {
        model.getUserInfo()
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            if (t.code == 1) {
                                String json = GsonUtils.getInstance().toJson(t.data);
                                LoginEntity loginEntity = GsonUtils.getInstance().fromJson(json, LoginEntity.class);
                                // The profile response replaces the stored user, so the token from
                                // goLogin is copied in first. This needs a user with a token
                                // already in UserInfoManager, which goLogin's success path
                                // provides.
                                loginEntity.token = UserInfoManager.getUser().token;
                                UserInfoManager.updateUser(loginEntity);
                                // loginSuccess runs only for code 1; other codes and parse errors
                                // skip it, and progress is then hidden only through OnFail or
                                // OnCompleted.
                                mView.loginSuccess(loginEntity);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        mView.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        mView.hideProgress();
                    }
                });

    }
}
