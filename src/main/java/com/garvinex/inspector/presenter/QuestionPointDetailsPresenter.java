/*
 * Loads a point's details within a task and pages through the questions recorded for that point
 * and task, passing each parsed entity to IQuestionPointDetailsView. Both requests go through
 * InspectorModel, are bound to the view's DESTROY event, and parse data only when the code is 1.
 * Only getQuestionIndex changes the UI status; getPointInfo updates content alone.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.PointInfoEntity;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IQuestionPointDetailsView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class QuestionPointDetailsPresenter implements IBasePresenter {
    IQuestionPointDetailsView view;
    InspectorModel model;

    public QuestionPointDetailsPresenter(IQuestionPointDetailsView view) {
        this.view = view;
        model = new InspectorModel();

    }

    /**
     * Sends id and task_id. A non-1 code, a parse error and a failed request all leave the view
     * untouched, since the catch only prints the error and OnFail is empty.
     */
    public void getPointInfo(int task_id, int id) {
        Map<String, String> ps = new HashMap<>();
        ps.put("id", String.valueOf(id));
        ps.put("task_id", String.valueOf(task_id));

        model.getPointInfo(ps).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    if (responseBean.code == 1) {
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        // The data is turned back into JSON and parsed straight into
                        // PointInfoEntity, one object per call.
                        PointInfoEntity pointInfoEntity = GsonUtils.getInstance().fromJson(data, PointInfoEntity.class);
                        view.setPointInfo(pointInfoEntity);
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

    /**
     * Calls the same model method as QuestionListPresenter.getQuestionIndex, but sends task_id
     * instead of type and status, so the query carries only page, point_id and task_id.
     */
    public void getQuestionIndex(int task_id, int pointId, int page) {
        Map<String, String> ps = new HashMap<>();
        ps.put("page", String.valueOf(page));
        ps.put("point_id", String.valueOf(pointId));
        ps.put("task_id", String.valueOf(task_id));
        model.getQuestionIndex(ps).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    if (1 == responseBean.code) {
                        // Status 6 is bound before parsing; a parse error afterwards binds
                        // status 3.
                        view.bindUiStatus(6);
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        QuestionIndexEntity questionIndexEntity = GsonUtils.getInstance().fromJson(data, QuestionIndexEntity.class);
                        view.setQuestionIndex(questionIndexEntity);
                    } else {
                        // Any code other than 1 binds status 3 without a toast or message.
                        view.bindUiStatus(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.bindUiStatus(3);
                }
            }

            @Override
            public void OnFail(ApiException e) {
                // A failure binds status 3 here, unlike getPointInfo, whose OnFail does nothing.
                view.bindUiStatus(3);
            }

            @Override
            public void OnCompleted() {

            }
        });
    }
}
