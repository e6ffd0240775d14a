/*
 * Loads the task list and then the question points for a task, feeding IQuestionPointView through
 * an InspectorModel created with the presenter. Once tasks arrive, getTaskList chains into
 * getQuestionPoint for the first task, page 1, with no keyword; the view can call getQuestionPoint
 * itself later for other pages, tasks or keywords. Neither method checks the response code, so
 * data is parsed whatever the code. Status 4 marks an empty task list, status 3 a parse error or
 * failed request, and status 6 a parsed result.
 */
package com.garvinex.inspector.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.QuestionPointEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IQuestionPointView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPointPresenter implements IBasePresenter {
    InspectorModel model = new InspectorModel();
    IQuestionPointView view;

    public QuestionPointPresenter(IQuestionPointView view) {
        this.view = view;
    }

    /**
     * Takes no parameters; the whole task list comes back in a single response.
     */
    public void getTaskList() {
        model.getTaskList().compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    String data = GsonUtils.getInstance().toJson(responseBean.data);

                    List<TaskRecordEntity.DataDTO> taskEntities = GsonUtils.getInstance().fromJson(data, new TypeToken<List<TaskRecordEntity.DataDTO>>() {
                    }.getType());

                    // A null result, for example when data is JSON null, and an empty list both
                    // bind status 4 and return, so getQuestionPoint is not called.
                    if (taskEntities == null || taskEntities.size() == 0) {
                        view.bindUiStatus(4);
                        return;
                    }
                    view.bindUiStatus(6);
                    view.setTaskList(taskEntities);
                    // load the points of the first task
                    getQuestionPoint(1, taskEntities.get(0).id, "");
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

    /**
     * The keyword is sent only when it is non-empty: null and the empty string both omit it, so
     * the first call from getTaskList sends just page and task_id.
     */
    public void getQuestionPoint(int page, int id, String keyword) {
        Map<String, String> ps = new HashMap<>();
        ps.put("page", String.valueOf(page));
        ps.put("task_id", String.valueOf(id));
        if (!TextUtils.isEmpty(keyword)) {
            ps.put("keyword", keyword);
        }
        model.getQuestionPoint(ps).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    String data = GsonUtils.getInstance().toJson(responseBean.data);

                    QuestionPointEntity questionPointEntities = GsonUtils.getInstance().fromJson(data, QuestionPointEntity.class);

                    // Status 6 is bound before the result is handed over. A JSON null data yields
                    // a null entity, which is passed on as is.
                    view.bindUiStatus(6);
                    view.setQuestionPoint(questionPointEntities);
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
