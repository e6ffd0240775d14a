/*
 * Requests a page of snapshot log entries filtered by status and hands the parsed
 * SnapshotLogEntity to the IDataUploadView. The request is bound to the activity's DESTROY event,
 * and only responses with code 1 reach the view.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.SnapshotLogEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IDataUploadView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class DataUploadPresenter implements IBasePresenter {
    IDataUploadView view;
    InspectorModel model;

    public DataUploadPresenter(IDataUploadView view) {
        this.view = view;
        this.model = new InspectorModel();
    }

    public void snapshotLog(int status, int page) {
        // Builds three string parameters: snapshotLog(0, 3) sends status "0", page "3" and a fixed
        // type "1", which every call from this presenter carries.
        Map<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(status));
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(1));
        model.snapshotLog(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            if (t.code == 1) {
                                String json = GsonUtils.getInstance().toJson(t.data);
                                SnapshotLogEntity response = GsonUtils.getInstance().fromJson(json, SnapshotLogEntity.class);
                                // Parsing happens before status 6 is set, so a parse error leaves
                                // the status untouched; the exception is only printed.
                                view.bindUiStatus(6);
                                view.setSnapshotLog(response);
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
