/*
 * Loads a page of rectification records and submits check results for them. A string parameter map
 * goes through a new InspectorModel, the request is bound to the activity's destroy event, and an
 * AbSubscriber maps the ResponseBean onto the view. The list request reports status 6 with the
 * parsed RectificationEntity, or status 3 on a non-1 code, a parse exception or a failed call. The
 * check request calls showProgress before sending, calls hideProgress from OnFail and OnCompleted,
 * and toasts the server message.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.RectificationEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IRectificationInformationView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class RectificationInformationPresenter implements IBasePresenter {
  IRectificationInformationView view;
  InspectorModel model= new InspectorModel();

    public RectificationInformationPresenter(IRectificationInformationView view) {
        this.view = view;
    }
    /**
     * Only the page key is sent here; for page 3 the map is {page="3"}.
     */
    public void getRectification(int page){
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        model.getRectification(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                        try {
                            if (reponseBean.code==1){
                                String json = GsonUtils.getInstance().toJson(reponseBean.data);
                                RectificationEntity entity=GsonUtils.getInstance().fromJson(json,RectificationEntity.class);
                                // Status 6 is passed only after parsing succeeds and before the
                                // entity is set, so a parse exception skips both and ends at
                                // status 3.
                                view.bindUiStatus(6);
                                view.setRectification(entity);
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
    public void rectificationCheck(int id,int status,String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("status", String.valueOf(status));
        // A null remark is sent as the text "null" because of String.valueOf.
        map.put("remark", String.valueOf(remark));
        view.showProgress();
        model.rectificationCheck(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                        try {
                            // The toast shows the server message for every successful response,
                            // and bindBaseView follows only for code 1.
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
