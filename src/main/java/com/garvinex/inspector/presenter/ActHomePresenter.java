/*
 * Loads two home-screen lists for an IActHomeView: slidesItems asks the model for banner entries
 * and getMessagesNewest asks for the latest messages. Each call subscribes to a model stream bound
 * to the activity's DESTROY event, turns the response data into a typed list through a Gson round
 * trip and hands that list to the view. Failures and completion are ignored, so the view is called
 * only on success and gets no progress or error state.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.HomeBannerEntity;
import com.garvinex.inspector.entity.MessagesNewestEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IActHomeView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActHomePresenter implements IBasePresenter {

    IActHomeView view;
    InspectorModel model;

    public ActHomePresenter(IActHomeView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * The request map always carries id = "1"; callers cannot pick another value.
     */
    public void slidesItems () {

        Map<String,String> map = new HashMap<>();
        map.put("id", "1");
        model.slidesItems(map)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {
                        try {
                            // bean.data is written back to JSON and re-read with a TypeToken so
                            // that the element type HomeBannerEntity survives erasure. Any parse
                            // or view error is printed and swallowed, which leaves the banner
                            // unchanged.
                            String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                            List<HomeBannerEntity> dataList = GsonUtils.getInstance().fromJson(jsonStr,new TypeToken<List<HomeBannerEntity>>(){}.getType());
                            view.setHomeBanner(dataList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {

                    }

                    @Override
                    public void OnCompleted() {

                    }
                });
    }

    public void getMessagesNewest () {

        // Same pattern as slidesItems but with no request parameters; the list is parsed as
        // MessagesNewestEntity.
        model.getMessagesNewest()
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {
                        try {
                            String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                            List<MessagesNewestEntity> dataList = GsonUtils.getInstance().fromJson(jsonStr,new TypeToken<List<MessagesNewestEntity>>(){}.getType());
                            view.setMessagesNewest(dataList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {

                    }

                    @Override
                    public void OnCompleted() {

                    }
                });
    }
}
