/*
 * Loads the inspection task list for an activity screen and then the data points of the first
 * task, handing each result to the ICheckPointView. getTaskList drives the chain: when the list is
 * non-empty, it builds a task_id parameter from the first record and calls getTaskDataPoint.
 * getTaskDataPoint can also be called alone with any parameter map. Both requests go through
 * InspectorModel and are bound to the activity's DESTROY event, so no callback reaches the view
 * after the screen is destroyed.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ICheckPointView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckPointPresenter implements IBasePresenter {

    ICheckPointView view;
    InspectorModel model;

    public CheckPointPresenter(ICheckPointView view) {
        this.view = view;
        this.model = new InspectorModel();
    }

    public void getTaskList() {
        // No progress is shown for this request; the view learns the outcome only through
        // bindUiStatus codes 4, 6 or 3 below.
        model.getTaskList()
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            // Round-trips t.data through JSON so Gson can rebuild it as typed
                            // records; the TypeToken keeps the List element type, which a plain
                            // class literal would lose to erasure.
                            String json = GsonUtils.getInstance().toJson(t.data);
                            List<TaskRecordEntity.DataDTO> record = GsonUtils.getInstance().fromJson(json, new TypeToken<List<TaskRecordEntity.DataDTO>>() {
                            }.getType());
                            // A null or empty list sets status 4 and stops here, so record.get(0)
                            // below is reached only when there is at least one element.
                            if (record == null || record.size() == 0) {
                                view.bindUiStatus(4);
                                return;
                            }
                            view.bindUiStatus(6);
                            view.setTaskList(record);
                            Map<String, String> map = new HashMap<>();
                            // Only the first record's id is used: for records with ids 12 and 15,
                            // task_id is "12".
                            map.put("task_id", String.valueOf(record.get(0).id));
                            getTaskDataPoint(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing, updating the view or starting
                            // getTaskDataPoint maps to status 3, the same code as a failed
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


    public void getTaskDataPoint(Map<String, String> param) {
        // Progress is shown before the request and hidden in both OnSuccess and OnFail, so it is
        // cleared whatever the response code.
        view.showProgress();
        model.getDataPoint(param)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        view.hideProgress();
                        try {
                            // Only code 1 parses and delivers data points; any other code just
                            // hides progress and leaves the shown points unchanged.
                            if (t.code == 1) {
                                String json = GsonUtils.getInstance().toJson(t.data);
                                List<DataPointEntity> dataPoints = GsonUtils.getInstance().fromJson(json, new TypeToken<List<DataPointEntity>>() {
                                }.getType());
                                view.setDataPoint(dataPoints);

                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; the view gets no status change from
                            // this request.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        view.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {

                    }
                });
    }
}
