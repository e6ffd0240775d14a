/*
 * Refreshes the signed-in user's profile from the server for the settings screen. getUserInfo
 * parses the payload into a LoginEntity, stores it with UserInfoManager and then tells the view.
 * Because of that order, the stored user is already updated when setUserInfo runs.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.LoginEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.view.ISystemSettingView;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SystemSettingPresenter implements IBasePresenter {
    ISystemSettingView view;
    InspectorModel model;

    public SystemSettingPresenter(ISystemSettingView view) {
        this.view = view;
        model = new InspectorModel();
    }

    public void getUserInfo() {
        model.getUserInfo().compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    if (responeModel.code == 1) {
                        String json = GsonUtils.getInstance().toJson(responeModel.data);
                        LoginEntity entity = GsonUtils.getInstance().fromJson(json, LoginEntity.class);
                        // Copies the token from the stored user before replacing that user, so
                        // updateUser keeps the current token rather than whatever the response
                        // held in that field.
                        entity.token = UserInfoManager.getUser().token;
                        UserInfoManager.updateUser(entity);
                        view.setUserInfo();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored: there is no progress to clear and no message, so the stored
            // user stays as it was.
            @Override
            public void OnFail(ApiException e) {

            }

            @Override
            public void OnCompleted() {

            }
        });
    }
}
