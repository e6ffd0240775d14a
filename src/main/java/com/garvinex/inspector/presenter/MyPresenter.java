/*
 * Refreshes the stored profile of the logged-in user from the server and tells the fragment view
 * to redraw it. UserInfoManager is the shared store: it supplies the current token and receives
 * the updated user. The request ends with the fragment's DESTROY event.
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
import com.garvinex.inspector.view.IMyView;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class MyPresenter implements IBasePresenter {
    IMyView mView;
    InspectorModel model;

    public MyPresenter(IMyView mView) {
        this.mView = mView;
        model = new InspectorModel();
    }


    /**
     * On code 1 the data is parsed into LoginEntity, given the stored token and saved through
     * UserInfoManager.updateUser, and only then is setUserInfo called. Any other code, a parse
     * error or a request failure leaves the stored user unchanged and does not notify the view.
     */
    public void getUserInfo() {
        model.getUserInfo().compose(mView.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            if (responseBean.code == 1) {
                                String json = GsonUtils.getInstance().toJson(responseBean.data);
                                LoginEntity entity = GsonUtils.getInstance().fromJson(json, LoginEntity.class);
                                // the user info response carries no token, keep the current one
                                entity.token = UserInfoManager.getUser().token;
                                // setUserInfo takes no arguments, so the new user has to be saved
                                // before it is called.
                                UserInfoManager.updateUser(entity);
                                mView.setUserInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnCompleted() {
                    }

                    @Override
                    public void OnFail(ApiException e) {
                    }
                });
    }

}
