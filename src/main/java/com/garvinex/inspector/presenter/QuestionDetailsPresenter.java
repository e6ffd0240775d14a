/*
 * Loads a question's details and its rectification records for IQuestionDetailsView through
 * InspectorModel, with each request keyed by a single id. Both requests are bound to the view's
 * DESTROY event and parse data only when the code is 1. In either method, status 3 is bound on a
 * parse error or a failed request, while only getQuestionInfo binds status 6.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.QuestionInfoEntity;
import com.garvinex.inspector.entity.RectificationDetailsEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IQuestionDetailsView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionDetailsPresenter implements IBasePresenter {
    IQuestionDetailsView view;
    InspectorModel model;

    public QuestionDetailsPresenter(IQuestionDetailsView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * A code other than 1 changes nothing on the view, neither its status nor its content.
     */
    public void getQuestionInfo(int id) {
        Map<String, String> ps = new HashMap<>();
        ps.put("id", String.valueOf(id));
        model.getQuestionInfo(ps).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    if (responseBean.code == 1) {
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        QuestionInfoEntity questionInfoEntity = GsonUtils.getInstance().fromJson(data, QuestionInfoEntity.class);
                        // Status 6 is bound before setQuestionInfo, so the view switches status
                        // first and then receives the entity.
                        view.bindUiStatus(6);
                        view.setQuestionInfo(questionInfoEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.bindUiStatus(3);
                }
            }

            @Override
            public void OnFail(ApiException e) {
                // No progress indicator is involved in this presenter, so a failure only changes
                // the status.
                view.bindUiStatus(3);
            }

            @Override
            public void OnCompleted() {

            }
        });
    }

    /**
     * On success this delivers the list without binding any status, so the view keeps whatever
     * status it already has; failures still bind status 3.
     */
    public void getRectificationQuestion(int id) {
        Map<String, String> ps = new HashMap<>();
        ps.put("id", String.valueOf(id));
        model.getRectificationQuestion(ps).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    if (responseBean.code == 1) {
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        // The TypeToken keeps the element type, so Gson builds a List of
                        // RectificationDetailsEntity rather than a list of generic maps.
                        List<RectificationDetailsEntity> result = GsonUtils.getInstance().fromJson(data, new TypeToken<List<RectificationDetailsEntity>>() {
                        }.getType());
                        view.setRectificationQuestion(result);
                    }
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
