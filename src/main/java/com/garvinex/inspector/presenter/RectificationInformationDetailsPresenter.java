/*
 * Fetches one rectification record by id for display, and submits a check result for a record.
 * Both methods send a string map through a new InspectorModel, tie the request to the activity's
 * destroy event and handle the ResponseBean in an AbSubscriber. The fetch reports status 6 or 3 to
 * the view. The check shows progress, toasts the server message and calls bindBaseView only when
 * the code is 1. Both methods call hideProgress from OnFail and OnCompleted.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.RectificationInfoEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IRectificationInformationDetailsView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class RectificationInformationDetailsPresenter implements IBasePresenter {
    IRectificationInformationDetailsView view;
    /**
     * Created with the presenter, so each presenter instance owns its own model.
     */
    InspectorModel model= new InspectorModel();

    public RectificationInformationDetailsPresenter(IRectificationInformationDetailsView view) {
        this.view = view;
    }
    public void getRectificationInfo(int id){
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        model.getRectificationInfo(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                       try {
                            if (reponseBean.code==1){
                                // The data is written back to JSON and read into
                                // RectificationInfoEntity. The entity reaches the view before
                                // status 6, so a parse failure leaves both uncalled and the catch
                                // passes status 3.
                                String json = GsonUtils.getInstance().toJson(reponseBean.data);
                                RectificationInfoEntity entity= GsonUtils.getInstance().fromJson(json, RectificationInfoEntity.class);
                                view.setRectificationInfo(entity);
                                view.bindUiStatus(6);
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
                        view.hideProgress();
                        view.bindUiStatus(3);
                    }

                    @Override
                    public void OnCompleted() {
                        // Clears progress even though this method never calls showProgress itself.
                        view.hideProgress();
                    }
                });
    }
    public void rectificationCheck(int id,int status,String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("status", String.valueOf(status));
        // String.valueOf turns a null remark into the text "null" rather than leaving the value
        // null.
        map.put("remark", String.valueOf(remark));
        view.showProgress();
        model.rectificationCheck(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                        try {
                            // The server message is toasted whatever the code, and a null msg
                            // becomes "null" through String.valueOf. Only code 1 goes on to
                            // bindBaseView.
                            view.toast(String.valueOf(reponseBean.msg));
                            if (reponseBean.code==1){
                               view.bindBaseView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
