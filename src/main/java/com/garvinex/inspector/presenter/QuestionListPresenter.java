/*
 * Fetches one page of questions for a point and a status, filtered by the logged-in user's type,
 * and passes the parsed QuestionIndexEntity to IQuestionListView. The request is bound to the
 * view's DESTROY event. Status 6 marks a code-1 response; status 3 marks any other code, a parse
 * error or a failed request.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.view.IQuestionListView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class QuestionListPresenter implements IBasePresenter {
    IQuestionListView view;
    InspectorModel model;

    public QuestionListPresenter(IQuestionListView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * Builds four parameters, page, type, status and point_id, all sent as decimal strings.
     */
    public void getQuestionIndex(int pointId, int status, int page) {
        Map<String, String> ps = new HashMap<>();
        ps.put("page", String.valueOf(page));
        // the "type" parameter follows the current user's type
        if (UserInfoManager.getUser().userType == 1) {
            ps.put("type", String.valueOf(1));
        } else {
            ps.put("type", String.valueOf(0));
        }
        ps.put("status", String.valueOf(status));
        ps.put("point_id", String.valueOf(pointId));
        model.getQuestionIndex(ps).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    // Status 6 is bound before parsing; a parse error afterwards binds status 3.
                    if (1 == responseBean.code) {
                        view.bindUiStatus(6);
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        // Parsed as a single object, not a list, and handed to the view in one
                        // setQuestionIndex call.
                        QuestionIndexEntity questionIndexEntity = GsonUtils.getInstance().fromJson(data, QuestionIndexEntity.class);
                        view.setQuestionIndex(questionIndexEntity);
                    } else {
                        view.bindUiStatus(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.bindUiStatus(3);
                }
            }

            @Override
            public void OnFail(ApiException e) {
                // No progress indicator is shown for this request, so a failure only binds status
                // 3.
                view.bindUiStatus(3);
            }

            @Override
            public void OnCompleted() {

            }
        });
    }
}
