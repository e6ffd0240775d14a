/*
 * Loads pages of question allotments filtered by status and sends check and file-receive actions
 * for them. getQuestionAllot builds a page and status map and calls a new InspectorModel. It maps
 * the ResponseBean onto the view as status 6 with a QuestionAllotEntity, or as status 3 on a non-1
 * code, a parse exception or a failed call. questionAllotCheck and allotFileReceive show progress
 * before sending, toast the server message, call bindBaseView only on code 1 and call hideProgress
 * from OnFail and OnCompleted. All three requests end with the activity's destroy event.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.QuestionAllotEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ISubmissionView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class SubmissionPresenter implements IBasePresenter {
    ISubmissionView view;
    InspectorModel model;

    public SubmissionPresenter(ISubmissionView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * The arguments come in status-then-page order, but both land in the map as decimal strings,
     * so status 2 and page 4 give page "4" and status "2".
     */
    public void getQuestionAllot(int status, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("status", String.valueOf(status));
        model.getQuestionAllot(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                       try {
                            if (reponseBean.code==1){
                                String json = GsonUtils.getInstance().toJson(reponseBean.data);
                                QuestionAllotEntity entity=GsonUtils.getInstance().fromJson(json,QuestionAllotEntity.class);
                                // Status 6 comes after a successful parse and before
                                // setQuestionAllot, so a parse exception skips both and the catch
                                // passes status 3.
                                view.bindUiStatus(6);
                                view.setQuestionAllot(entity);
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
    public void questionAllotCheck(int id, int status, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(status));
        // The remark is kept as given, so a null remark is a null map value.
        map.put("remark", remark);
        map.put("id", String.valueOf(id));
        view.showProgress();
        model.questionAllotCheck(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                        // The message toast happens for every code; with a null msg the view
                        // receives the text "null".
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
     * Sends only the id. The progress shown here is cleared from OnFail or OnCompleted, not from
     * OnSuccess.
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
}
