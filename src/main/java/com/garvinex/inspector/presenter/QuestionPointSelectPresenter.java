/*
 * Loads one page of question index data for a task and institution and hands it to the view. The
 * presenter builds a string parameter map, asks a new InspectorModel for the request, binds it to
 * the activity's destroy event and handles the reply in an AbSubscriber. Response code 1 passes
 * status 6 and the parsed QuestionIndexEntity to the view. Any other code, a parse exception or a
 * failed call passes status 3.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IQuestionPointSelectView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class QuestionPointSelectPresenter implements IBasePresenter {
    IQuestionPointSelectView view;
    InspectorModel model;

    public QuestionPointSelectPresenter(IQuestionPointSelectView view) {
        this.view = view;
        model = new InspectorModel();
    }
    /**
     * All three ints become decimal strings under the keys page, task_id and institutions_id; for
     * page 2, task 15 and institution 7 the map holds "2", "15" and "7".
     */
    public void getQuestionIndex(int page,int task_id,int institutions_id) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("task_id", String.valueOf(task_id));
        map.put("institutions_id", String.valueOf(institutions_id));
        model.getQuestionIndex(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                        try {
                            if (reponseBean.code==1){
                                // Status 6 is passed before parsing, so if the JSON round trip
                                // below throws, the catch then passes status 3 after it.
                                view.bindUiStatus(6);
                                String json = GsonUtils.getInstance().toJson(reponseBean.data);
                                QuestionIndexEntity questionIndexEntity = GsonUtils.getInstance().fromJson(json, QuestionIndexEntity.class);
                                view.setQuestionIndex(questionIndexEntity);
                            }else {
                                view.bindUiStatus(3);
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
