/*
 * Loads the details of one snapshot by id for an activity screen and passes the parsed
 * SnapshotInfoEntity to the IDataUploadDetailsView. The request is bound to the activity's DESTROY
 * event, and only a response with code 1 changes the view.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.SnapshotInfoEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IDataUploadDetailsView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class DataUploadDetailsPresenter implements IBasePresenter {
    IDataUploadDetailsView view;
    InspectorModel model;

    public DataUploadDetailsPresenter(IDataUploadDetailsView view) {
        this.view = view;
        this.model = new InspectorModel();
    }

    public void snapshotInfo(int id) {
        Map<String, String> map = new HashMap<>();
        // The id travels as a string parameter, so snapshotInfo(42) sends {"id": "42"}.
        map.put("id", String.valueOf(id));
        model.snapshotInfo(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            if (t.code == 1) {
                                // Status 6 is set before parsing. A parse error after this point
                                // leaves that status in place, never calls setSnapshotInfo, and is
                                // only printed.
                                view.bindUiStatus(6);
                                String json = GsonUtils.getInstance().toJson(t.data);
                                SnapshotInfoEntity response = GsonUtils.getInstance().fromJson(json, SnapshotInfoEntity.class);
                                view.setSnapshotInfo(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFail(ApiException e) {

                    }

                    @Override
                    public void OnCompleted() {

                    }


                });
    }
}
