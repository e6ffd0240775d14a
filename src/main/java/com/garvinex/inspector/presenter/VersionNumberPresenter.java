/*
 * Fetches the latest app version through the model and passes it to the view. The request is bound
 * to the view's lifecycle so the subscription ends when the activity is destroyed. Only a response
 * with code 1 reaches the view; other codes and failures produce no view callback.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.AppVersionEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IVersionNumberView;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class VersionNumberPresenter implements IBasePresenter {

    IVersionNumberView view;
    InspectorModel model;

    public VersionNumberPresenter(IVersionNumberView mview){
        model = new InspectorModel();
        this.view = mview;
    }

    /**
     * 版本更新接口
     */
    public void versionUpdate() {
        model.versionUpdate()
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            if (responseBean.code == 1) {
                                // responseBean.data has no concrete type here, so it is written
                                // back to JSON and read again as AppVersionEntity; an exception in
                                // either step is caught below and the view is simply not updated.
                                String json = GsonUtils.getInstance().toJson(responseBean.data);
                                AppVersionEntity version = GsonUtils.getInstance().fromJson(json, AppVersionEntity.class);
                                view.setVersionUpdate(version);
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
