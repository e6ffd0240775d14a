/*
 * Shows the details of one question allotment and sends two actions on it: receiving its file and
 * submitting a check result. getQuestionAllotInfo parses the response into QuestionAllotInfoEntity
 * and reports status 6 or 3 to the view. allotFileReceive and questionAllotCheck both call
 * showProgress first, toast the server message and call bindBaseView on code 1. Both also call
 * hideProgress from OnFail and OnCompleted. Every request is bound to the activity's destroy
 * event, so callbacks stop reaching the view once it is destroyed.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ISubmissionDetailsView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class SubmissionDetailsPresenter implements IBasePresenter {
    ISubmissionDetailsView view;
    InspectorModel model;

    public SubmissionDetailsPresenter(ISubmissionDetailsView view) {
        this.view = view;
        model = new InspectorModel();
    }
    public void getQuestionAllotInfo(int id){
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        model.getQuestionAllotInfo(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                       try {
                            if (reponseBean.code==1){
                                // Status 6 is passed before parsing, so a failure in the JSON
                                // round trip below is followed by status 3 from the catch.
                                view.bindUiStatus(6);
                                String json = GsonUtils.getInstance().toJson(reponseBean.data);
                                QuestionAllotInfoEntity entity=GsonUtils.getInstance().fromJson(json,QuestionAllotInfoEntity.class);
                                view.setQuestionAllotInfo(entity);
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
    /**
     * Sends only the id; SubmissionPresenter builds the same request.
     */
    public void allotFileReceive(int id){
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        view.showProgress();
        model.allotFileReceive(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                        // Unlike getQuestionAllotInfo, this handler has no try block around the
                        // view calls. The message is toasted for every code, and a null msg is
                        // shown as "null".
                        view.toast(String.valueOf(reponseBean.msg));
                        if (reponseBean.code==1){
                            view.bindBaseView();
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
    /**
     * Keys go in as status, remark and id. The remark is stored as given, so a null remark stays
     * null in the map rather than becoming "null" as in the rectification presenters. For id 9,
     * status 1 and remark "ok", the map holds status "1", remark "ok" and id "9".
     */
    public void questionAllotCheck(int id, int status, String remark){
        Map<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(status));
        map.put("remark", remark);
        map.put("id", String.valueOf(id));
        view.showProgress();
        model.questionAllotCheck(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                        view.toast(String.valueOf(reponseBean.msg));
                        // bindBaseView runs only on code 1; other codes leave the screen as it is
                        // apart from the toast.
                        if (reponseBean.code==1){
                            view.bindBaseView();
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
