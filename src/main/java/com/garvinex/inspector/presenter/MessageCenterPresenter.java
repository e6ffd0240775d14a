/*
 * Fetches one page of the message list and hands the parsed page object to the view. It sets the
 * view's UI status to 6 on success and to 3 on a parse or request failure. The call is tied to the
 * activity's DESTROY event through RxLifecycle.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.MessageListEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IMessageCenterView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class MessageCenterPresenter implements IBasePresenter {
    IMessageCenterView view;
    InspectorModel model;

    public MessageCenterPresenter(IMessageCenterView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * The page number is sent as given. The presenter keeps no paging state, so the caller tracks
     * which page to ask for next. The response code is not inspected, and whatever data holds is
     * converted through JSON into a single MessageListEntity.
     */
    public void getMessageList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        model.getMessageList(map).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            String json = GsonUtils.getInstance().toJson(responseBean.data);
                            MessageListEntity entity = GsonUtils.getInstance().fromJson(json,
                                    MessageListEntity.class);
                            // The status change comes before setMessageList. Nothing checks how
                            // many messages the entity holds, so an empty page is also reported
                            // with status 6.
                            view.bindUiStatus(6);

                            view.setMessageList(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.bindUiStatus(3);
                        }
                    }

                    @Override
                    public void OnCompleted() {
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        view.bindUiStatus(3);
                    }
                });
    }
}
