/*
 * Changes the user's password. userEditPassword shows progress, passes the map to InspectorModel,
 * toasts the server's msg and calls bindBaseView when code is 1. Progress is cleared from OnFail
 * or OnCompleted, and the stream ends with the activity's DESTROY event.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IUpdatePasswordView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

public class UpdatePasswordPresenter implements IBasePresenter {

    IUpdatePasswordView mView;

    InspectorModel model;

    public UpdatePasswordPresenter(IUpdatePasswordView view) {
        mView = view;
        model = new InspectorModel();
    }

    public void userEditPassword(Map<String, String> map) {
        mView.showProgress();
        model.userEditPassword(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    // The toast runs before the code check, so the same toast carries both the
                    // success text and the rejection reason; String.valueOf shows a null msg as
                    // "null".
                    mView.toast(String.valueOf(responeModel.msg));
                    if (responeModel.code == 1) {
                        mView.bindBaseView();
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
