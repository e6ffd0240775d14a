/*
 * Loads paged snapshot-log records for a fragment and hands each parsed page to the view. The
 * request ends at the fragment's DESTROY event.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.SnapshotLogEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IPhotographicRecordFragmentView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

public class PhotographicRecordFragmentPresenter implements IBasePresenter {
    IPhotographicRecordFragmentView view;
    InspectorModel model;

    public PhotographicRecordFragmentPresenter(IPhotographicRecordFragmentView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * Sends audited under the key status, along with page and a fixed type of 1. Only a code 1
     * response is parsed into SnapshotLogEntity, after which the view gets status 6 and the page.
     * Other codes and parse errors are only logged, request failures are ignored, and on all of
     * these paths the view's status is left unchanged.
     */
    public void snapshotLog(int audited, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(audited));
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(1));
        model.snapshotLog(map).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    if (responseBean.code == 1) {
                        String json = GsonUtils.getInstance().toJson(responseBean.data);
                        SnapshotLogEntity entity = GsonUtils.getInstance().fromJson(json, SnapshotLogEntity.class);
                        view.bindUiStatus(6);
                        view.setSnapshotLog(entity);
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
