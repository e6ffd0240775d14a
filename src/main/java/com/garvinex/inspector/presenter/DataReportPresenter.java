/*
 * Fetches one page of exported files for an activity screen and passes the parsed ExportFileEntity
 * to the IDataReportView. The request is bound to the activity's DESTROY event. It reports its
 * outcome through bindUiStatus: 6 after data arrives and 3 on any failure.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.ExportFileEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IDataReportView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class DataReportPresenter implements IBasePresenter {

    IDataReportView view;
    InspectorModel model;

    public DataReportPresenter(IDataReportView view) {
        this.view = view;
        this.model = new InspectorModel();

    }

    public void getExportFile(int page) {
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string, so getExportFile(2) sends {"page": "2"}; every
        // successful response is parsed, and t.code is not consulted.
        map.put("page", String.valueOf(page));
        model.getExportFile(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            String json = GsonUtils.getInstance().toJson(t.data);
                            ExportFileEntity response = GsonUtils.getInstance().fromJson(json, ExportFileEntity.class);
                            // Status 6 is set before setExportFile. If that call or the parsing
                            // above throws, the catch switches the status to 3.
                            view.bindUiStatus(6);
                            view.setExportFile(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.bindUiStatus(3);
                        }
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        view.bindUiStatus(3);
                    }

                    @Override
                    public void OnCompleted() {

                    }
                });

    }

}
