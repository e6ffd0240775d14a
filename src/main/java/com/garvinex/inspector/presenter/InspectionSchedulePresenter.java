/*
 * Loads the task list for an activity screen and then the progress of the first task, passing both
 * to the IInspectionScheduleView. Once the list is non-empty, getTaskList calls
 * getTaskDataProgress with the first record's id. getTaskDataProgress can also be called directly
 * for another task. Both requests are bound to the activity's DESTROY event.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.TaskProgressEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IInspectionScheduleView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectionSchedulePresenter implements IBasePresenter {

    IInspectionScheduleView view;
    InspectorModel model;

    public InspectionSchedulePresenter(IInspectionScheduleView view) {
        this.view = view;
        this.model = new InspectorModel();
    }

    public void getTaskList() {
        model.getTaskList()
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            // t.data is round-tripped through JSON into typed records, and the
                            // TypeToken keeps the list's element type for Gson.
                            String json = GsonUtils.getInstance().toJson(t.data);
                            List<TaskRecordEntity.DataDTO> record = GsonUtils.getInstance().fromJson(json, new TypeToken<List<TaskRecordEntity.DataDTO>>() {
                            }.getType());
                            // A null or empty list sets status 4 and returns, which guarantees
                            // that record.get(0) below has an element.
                            if (record == null || record.size() == 0) {
                                view.bindUiStatus(4);
                                return;
                            }
                            view.bindUiStatus(6);
                            view.setTaskList(record);
                            // Progress is loaded for the first task only: for records with ids 5
                            // and 9, taskId is 5.
                            getTaskDataProgress(record.get(0).id);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exceptions from parsing, from the view calls or from the synchronous
                            // start of getTaskDataProgress all map to status 3, like a failed
                            // request.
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

    public void getTaskDataProgress(int taskId) {
        // Progress is shown before the request and hidden in OnFail or OnCompleted, not in
        // OnSuccess, so on success it clears only once AbSubscriber calls OnCompleted.
        view.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("task_id", String.valueOf(taskId));
        model.getTaskDataProgress(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            // The response code is not checked: whatever t.data holds is parsed. A
                            // parse error is only printed and leaves the view's previous progress
                            // data in place.
                            String json = GsonUtils.getInstance().toJson(t.data);
                            TaskProgressEntity response = GsonUtils.getInstance().fromJson(json, TaskProgressEntity.class);
                            view.setTaskDataProgress(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
