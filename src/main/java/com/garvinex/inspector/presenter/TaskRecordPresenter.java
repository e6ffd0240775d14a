/*
 * Fetches one page of task records and hands the parsed TaskRecordEntity to ITaskRecordView,
 * reporting status 6 or 3 through bindUiStatus. No progress is shown, and the stream ends with the
 * activity's DESTROY event.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ITaskRecordView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class TaskRecordPresenter implements IBasePresenter {

    ITaskRecordView mView;
    InspectorModel model;

    public TaskRecordPresenter(ITaskRecordView view) {
        mView = view;
        model = new InspectorModel();
    }

    public void getTaskRecord(int page) {
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string, so page 2 goes out as "2". Which number the first
        // page uses is left to the caller.
        map.put("page", String.valueOf(page));

        model.getTaskRecord(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    // Status 6 is set before the code is checked, so it is set for every code. A
                    // code other than 1 then leaves the records untouched, and a parse failure
                    // below replaces the status with 3.
                    mView.bindUiStatus(6);
                    if (responeModel.code == 1) {
                        String json = GsonUtils.getInstance().toJson(responeModel.data);
                        TaskRecordEntity entity = GsonUtils.getInstance().fromJson(json, TaskRecordEntity.class);
                        mView.setTaskRecord(entity);
                    } else {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.bindUiStatus(3);
                }
            }

            @Override
            public void OnFail(ApiException e) {
                mView.bindUiStatus(3);
            }

            @Override
            public void OnCompleted() {

            }
        });

    }
}
