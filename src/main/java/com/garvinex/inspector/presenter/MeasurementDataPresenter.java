/*
 * Loads the measured results for one point of an appraisal task and passes them to the view,
 * switching the view's UI status on success or failure. The request is bound to the activity's
 * DESTROY event through RxLifecycle, so its callbacks stop once the host activity is destroyed.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.AppraisalTaskResultEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IMeasurementDataView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementDataPresenter implements IBasePresenter {
    IMeasurementDataView mView;
    InspectorModel model;

    public MeasurementDataPresenter(IMeasurementDataView mView) {
        this.mView = mView;
        model = new InspectorModel();
    }

    /**
     * Sends task_id and point_id as string parameters. responseBean.data arrives as an untyped
     * object, so it is written back to JSON and parsed as a list of AppraisalTaskResultEntity. The
     * response code is not checked here, and any parse exception ends in status 3.
     */
    public void getAppraisalTaskResult(int task_id, int point_id) {
        Map<String, String> map = new HashMap<>();
        map.put("task_id", String.valueOf(task_id));
        map.put("point_id", String.valueOf(point_id));
        model.getAppraisalTaskResult(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            String json = GsonUtils.getInstance().toJson(responseBean.data);
                            List<AppraisalTaskResultEntity> list = GsonUtils.getInstance().fromJson(json,
                                    new TypeToken<List<AppraisalTaskResultEntity>>() {
                                    }.getType());
                            // The status is set to 6 before the list is delivered. There is no
                            // emptiness check, so an empty list takes this same path.
                            mView.bindUiStatus(6);
                            mView.setAppraisalTaskResult(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.bindUiStatus(3);
                        }
                    }

                    @Override
                    public void OnCompleted() {
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        // Network and API errors get the same status 3 as a parse failure, so the
                        // view cannot tell them apart.
                        mView.bindUiStatus(3);
                    }
                });
    }
}
