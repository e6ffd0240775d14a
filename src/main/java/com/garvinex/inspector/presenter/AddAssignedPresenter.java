/*
 * Drives the screen that creates or edits an assignment through IAddAssignedView. It fetches the
 * choices the form needs (a config value, institutions and tasks), loads an existing allotment,
 * and submits new or edited ones. Every request is a model stream bound to the activity's DESTROY
 * event, so callbacks stop once the activity is destroyed. Most methods call showProgress first
 * and hide it in OnFail or OnCompleted; getQuestionAllotInfo reports through bindUiStatus instead.
 * Responses become entities by writing bean.data to JSON and parsing it into the target type.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.ConfigEntity;
import com.garvinex.inspector.entity.InstitutionsEntity;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IAddAssignedView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAssignedPresenter implements IBasePresenter {
    /**
     * The screen that every callback writes to; it is set once in the constructor.
     */
    IAddAssignedView mView;
    InspectorModel model;
    public AddAssignedPresenter(IAddAssignedView mView) {
        this.mView = mView;
        model = new InspectorModel();
    }



    /**
     * Only questionAllotType is taken from the config and passed to setPointType; the rest of
     * ConfigEntity is not used.
     */
    public void getConfig () {

        mView.showProgress();
        model.getConfig().compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {
                        String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                        ConfigEntity config = GsonUtils.getInstance().fromJson(jsonStr,ConfigEntity.class);
                        mView.setPointType(config.questionAllotType);
                    }

                    // A failure clears the progress indicator without telling the user; no toast
                    // is shown.
                    @Override
                    public void OnFail( ApiException e) {
                        mView.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        // Progress is hidden here or in OnFail, not in OnSuccess, so after a
                        // successful response the indicator stays until the stream completes.
                        mView.hideProgress();
                    }
                });
    }

    public void getInstitutions () {

        mView.showProgress();
        // An empty map is sent, so the request carries no parameters.
        model.getUnit(new HashMap<String,String>())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {

                        String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                        // The anonymous TypeToken subclass gives Gson the full
                        // List<InstitutionsEntity> type, which a plain List.class could not
                        // express.
                        List<InstitutionsEntity> institutions = GsonUtils.getInstance().fromJson(jsonStr,new TypeToken<List<InstitutionsEntity>>(){}.getType());
                        mView.setInstitutions(institutions);
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        mView.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        mView.hideProgress();
                    }
                });
    }

    public void getTaskSelect () {

        mView.showProgress();
        model.getTaskList()
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {

                        String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                        // Tasks are parsed as the nested TaskRecordEntity.DataDTO type, so each
                        // element of the JSON array must match that shape.
                        List<TaskRecordEntity.DataDTO> task = GsonUtils.getInstance().fromJson(jsonStr,new TypeToken<List<TaskRecordEntity.DataDTO>>(){}.getType());
                        mView.setTaskSelect(task);
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        mView.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        mView.hideProgress();
                    }
                });
    }


    /**
     * The map is passed straight to the model, with whatever keys the view assembled. The server
     * message is toasted for every response, and setQuestionAllotSubmit runs only when code is 1.
     */
    public void questionAllotSubmit (Map<String,Object> map) {

        mView.showProgress();
        model.questionAllotSubmit(map)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {

                        try {
                            mView.toast(String.valueOf(bean.msg));
                            if (bean.code == 1) {
                                mView.setQuestionAllotSubmit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        mView.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        mView.hideProgress();
                    }
                });
    }


    /**
     * Loads an existing allotment by id, sent as its decimal string (for example 42 becomes "42").
     * No progress is shown; the outcome goes to bindUiStatus instead.
     */
    public void getQuestionAllotInfo (int id) {

        Map<String,String> map = new HashMap<>();
        map.put("id",String.valueOf(id));
        model.getQuestionAllotInfo(map)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {
                        try {
                            if (bean.code == 1) {
                                // Status 6 is set only when code is 1, before parsing. A code
                                // other than 1, a parse or view exception, and OnFail all set
                                // status 3.
                                mView.bindUiStatus(6);
                                String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                                QuestionAllotInfoEntity entity = GsonUtils.getInstance().fromJson(jsonStr,QuestionAllotInfoEntity.class);
                                mView.setQuestionAllotInfo(entity);
                            } else {
                                mView.bindUiStatus(3);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.bindUiStatus(3);
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        mView.bindUiStatus(3);
                    }

                    @Override
                    public void OnCompleted() {

                    }
                });
    }

    /**
     * Mirrors questionAllotSubmit against the edit endpoint and calls the same
     * setQuestionAllotSubmit on code 1, so the view treats a successful edit like a successful
     * submit.
     */
    public void questionAllotEdit (Map<String,Object> map) {

        mView.showProgress();
        model.questionAllotEdit(map)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {

                        try {
                            mView.toast(String.valueOf(bean.msg));
                            if (bean.code == 1) {
                                mView.setQuestionAllotSubmit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        mView.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        mView.hideProgress();
                    }
                });
    }
}
