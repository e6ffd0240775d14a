/*
 * Backs a detail screen for one assignment for an IAssignedDetailsView: it loads the allotment,
 * uploads images and sends review actions (checkApply, reCheck, applyFor, questionAllotCheck). All
 * streams are bound to the activity's DESTROY event. The four action methods share one shape: show
 * progress, toast the server message, call setCheckApply when code is 1, and hide progress in
 * OnFail or OnCompleted. The view therefore refreshes through a single callback whichever action
 * succeeded. Loading reports through bindUiStatus rather than progress, and uploadImg hides
 * progress without showing it.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IAssignedDetailsView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class AssignedDetailsPresenter implements IBasePresenter {

    /**
     * Receives every result and also supplies bindUntilEvent, which ties each stream to this
     * view's activity lifecycle.
     */
    IAssignedDetailsView view;
    InspectorModel model;

    public AssignedDetailsPresenter(IAssignedDetailsView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * Same logic as getQuestionAllotInfo in AddAssignedPresenter: the id goes out as a string, and
     * status 6 is set only for code 1, before parsing. Every other outcome, including exceptions
     * thrown by parsing or by setQuestionAllotInfo, sets status 3.
     */
    public void getQuestionAllotInfo (int id) {

        Map<String,String> map = new HashMap<>();
        map.put("id",String.valueOf(id));
        model.getQuestionAllotInfo(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {
                        try {
                            if (bean.code == 1) {
                                view.bindUiStatus(6);
                                String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                                QuestionAllotInfoEntity entity = GsonUtils.getInstance().fromJson(jsonStr,QuestionAllotInfoEntity.class);
                                view.setQuestionAllotInfo(entity);
                            } else {
                                view.bindUiStatus(3);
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
     * The caller's map is forwarded unchanged. Every response toasts bean.msg, even a successful
     * one, and only code 1 triggers setCheckApply.
     */
    public void checkApply (Map<String,String> map) {

        view.showProgress();
        model.checkApply(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {

                        // The toast comes before the code check, so a response that reports
                        // failure with a code other than 1 still shows the server's message.
                        view.toast(String.valueOf(bean.msg));
                        if (bean.code == 1) {
                            view.setCheckApply();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        view.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        view.hideProgress();
                    }
                });
    }

    /**
     * Same handling as checkApply, and only the model endpoint differs, so the view cannot tell
     * which action produced setCheckApply.
     */
    public void reCheck (Map<String,String> map) {

        view.showProgress();
        model.reCheck(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {

                        view.toast(String.valueOf(bean.msg));

                        if (bean.code == 1) {
                            view.setCheckApply();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        view.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        view.hideProgress();
                    }
                });
    }

    /**
     * Same response handling as checkApply and reCheck.
     */
    public void applyFor (Map<String,String> map) {

        view.showProgress();
        model.applyFor(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {
                        view.toast(String.valueOf(bean.msg));

                        if (bean.code == 1) {
                            view.setCheckApply();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        view.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        view.hideProgress();
                    }
                });
    }

    /**
     * Does not call showProgress, yet hides progress on both success and failure. The view gets
     * the parsed SelectImgEntity only for code 1; otherwise it gets a toast with the server
     * message.
     */
    public void uploadImg (String filePath) {

        model.uploadImg(filePath)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {


                        // Progress is hidden before the code check, so it clears even when parsing
                        // throws inside the try block.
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
                        // The failure is printed and no toast is shown, so the user sees only the
                        // indicator disappear.
                        e.printStackTrace();
                        view.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {

                    }
                });

    }

    /**
     * Takes a separately built checkMap and handles the response exactly like the other review
     * actions, ending in setCheckApply on code 1.
     */
    public void questionAllotCheck (Map<String,String> checkMap) {

        view.showProgress();
        model.questionAllotCheck(checkMap)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {
                        view.toast(String.valueOf(bean.msg));
                        if (bean.code == 1) {
                            view.setCheckApply();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {
                        view.hideProgress();
                    }

                    @Override
                    public void OnCompleted() {
                        view.hideProgress();
                    }
                });

    }

}
