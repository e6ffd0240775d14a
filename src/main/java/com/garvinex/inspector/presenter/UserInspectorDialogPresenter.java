/*
 * Loads the inspector list for a dialog fragment. getUserInspector shows progress, parses the
 * payload into UserInspectorEntity objects and passes them to the view. Progress is hidden from
 * OnFail or OnCompleted.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.UserInspectorEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IUserInspectorDialogView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class UserInspectorDialogPresenter implements IBasePresenter {

    IUserInspectorDialogView view;
    InspectorModel model;

    public UserInspectorDialogPresenter(IUserInspectorDialogView view) {
        this.view = view;
        model = new InspectorModel();
    }

    public void getUserInspector() {
        view.showProgress();
        model.getUserInspector().compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responeModel) {
                // Any code is accepted here: data is parsed as a list whatever the code. Null data
                // becomes the JSON text "null", which Gson turns back into a null list passed to
                // setUserInspector.
                String json = GsonUtils.getInstance().toJson(responeModel.data);
                // TypeToken carries the element type to Gson, so it builds UserInspectorEntity
                // objects rather than maps.
                List<UserInspectorEntity> entity = GsonUtils.getInstance().fromJson(json, new TypeToken<List<UserInspectorEntity>>() {
                }.getType());
                view.setUserInspector(entity);
            }

            @Override
            public void OnFail(ApiException e) {
                view.hideProgress();
            }

            @Override
            public void OnCompleted() {
                view.hideProgress();
            }
        });
    }
}
