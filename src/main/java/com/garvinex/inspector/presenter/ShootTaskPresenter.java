/*
 * Loads one page of snapshot tasks and gives them to the view as a list. getSnapshot sends the
 * page number through a new InspectorModel, ties the request to the activity's destroy event, and
 * parses the response data into ShootTaskEntity items in its AbSubscriber. Code 1 passes status 6
 * and the list. Any other code, a parse exception or a failed call passes status 3.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.ShootTaskEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IShootTaskView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShootTaskPresenter implements IBasePresenter {
    IShootTaskView view;
    InspectorModel model;

    public ShootTaskPresenter(IShootTaskView view) {
        this.view = view;
        model = new InspectorModel();
    }
    /**
     * The page int is sent as its decimal string, so page 1 becomes "1".
     */
    public void getSnapshot(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        model.getSnapshot(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                       try {
                            if (reponseBean.code==1){
                                String json = GsonUtils.getInstance().toJson(reponseBean.data);
                                // The TypeToken keeps the element type so Gson yields
                                // ShootTaskEntity objects. An empty list still takes the status 6
                                // path, since no size check is made.
                                List<ShootTaskEntity> list =GsonUtils.getInstance().fromJson(json,new TypeToken<List<ShootTaskEntity>>(){}.getType());
                                view.bindUiStatus(6);
                                view.setSnapshot(list);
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
