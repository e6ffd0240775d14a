/*
 * Supports a measurement screen for one task and point for an ICheckMeasurementView: it loads the
 * appraisal items and the point's details, and it uploads photos. Requests run as model streams
 * bound to the activity's DESTROY event, and responses are converted with the same Gson round trip
 * used across these presenters. Only getAppraisalTask drives bindUiStatus. getPointInfo ignores
 * failures, and uploadImg toasts the server message when code is not 1.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.AppraisalTaskEntity;
import com.garvinex.inspector.entity.PointInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ICheckMeasurementView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckMeasurementPresenter implements IBasePresenter {

    ICheckMeasurementView view;
    InspectorModel model;

    public CheckMeasurementPresenter(ICheckMeasurementView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * Both ids are sent as strings under task_id and point_id; for example, taskId 7 and pointId
     * 12 become "7" and "12".
     */
    public void getAppraisalTask (int taskId, int pointId) {

        Map<String,String> map = new HashMap<>();
        map.put("task_id",String.valueOf(taskId));
        map.put("point_id",String.valueOf(pointId));
        model.getAppraisalTask(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {

                        try {
                            // Status 6 is set as soon as any response arrives, before the code
                            // check. A code other than 1 therefore leaves status 6 with no list
                            // delivered; only an exception or OnFail sets status 3.
                            view.bindUiStatus(6);
                            if (bean.code == 1) {
                                String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                                // The TypeToken preserves List<AppraisalTaskEntity> for Gson. An
                                // empty JSON array yields an empty list, which is still passed to
                                // setAppraisalTask.
                                List<AppraisalTaskEntity> appraisalTaskList = GsonUtils.getInstance().fromJson(jsonStr,new TypeToken<List<AppraisalTaskEntity>>(){}.getType());
                                view.setAppraisalTask(appraisalTaskList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.bindUiStatus(3);
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        view.bindUiStatus(3);
                    }

                    @Override
                    public void OnCompleted() {

                    }
                });
    }


    /**
     * Fetches details for a single point by id. Nothing reaches the view unless code is 1, and
     * OnFail is empty, so a failed request leaves the screen as it was.
     */
    public void getPointInfo (int id) {

        Map<String,String> map = new HashMap<>();
        map.put("id",String.valueOf(id));
        model.getPointInfo(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {

                        try {
                            if (bean.code == 1) {
                                String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                                PointInfoEntity pointInfo = GsonUtils.getInstance().fromJson(jsonStr,PointInfoEntity.class);
                                view.setPointInfo(pointInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {

                    }

                    @Override
                    public void OnCompleted() {

                    }
                });
    }

    /**
     * Same flow as uploadImg in AssignedDetailsPresenter: there is no showProgress here, and
     * progress is hidden on success or failure. The SelectImgEntity is delivered only for code 1;
     * otherwise the server message is toasted.
     */
    public void uploadImg (String filePath) {

        model.uploadImg(filePath)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {


                        // Hiding progress ahead of the try block means it clears even when the
                        // JSON conversion or setUploadImg throws.
                        view.hideProgress();
                        try {

                            if (bean.code == 1) {
                                String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                                SelectImgEntity imgEntity = GsonUtils.getInstance().fromJson(jsonStr,SelectImgEntity.class);
                                view.setUploadImg(imgEntity);
                            } else {
                                view.toast(String.valueOf(bean.msg));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        e.printStackTrace();
                        view.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {

                    }
                });

    }
}
