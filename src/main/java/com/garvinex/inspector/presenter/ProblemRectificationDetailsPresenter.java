/*
 * Drives a rectification details screen: it loads the record, compresses and uploads photos, and
 * sends either a check result or a rectification submission through InspectorModel. Each stream is
 * bound to the view's DESTROY event, so nothing reaches the view after the activity is destroyed.
 * Image handling is a two-step chain: luBan compresses on an IO thread and then calls uploadImg,
 * which reports the uploaded image back through setUploadImg. Both submit paths show progress
 * before the request, toast the server message, and call bindBaseView only when the code is 1.
 */
package com.garvinex.inspector.presenter;

import android.content.Context;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.constant.ConstantValues;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.RectificationInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IProblemRectificationDetailsView;
import com.garvinex.inspector.widget.luban.Luban;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ProblemRectificationDetailsPresenter implements IBasePresenter {
    IProblemRectificationDetailsView view;
    InspectorModel model;

    public ProblemRectificationDetailsPresenter(IProblemRectificationDetailsView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * Binds status 6 after the entity is set on success. It binds status 3 on any other code, on a
     * parse error or on a failed request. Progress is hidden only from OnFail and OnCompleted, not
     * from OnSuccess.
     */
    public void getRectificationInfo(int id) {
        Map<String, String> ps = new HashMap<>();
        ps.put("id", String.valueOf(id));
        model.getRectificationInfo(ps).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    if (responseBean.code == 1) {
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        RectificationInfoEntity rectificationInfoEntity = GsonUtils.getInstance().fromJson(data, RectificationInfoEntity.class);
                        view.setRectificationInfo(rectificationInfoEntity);
                        view.bindUiStatus(6);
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
                view.hideProgress();
                view.bindUiStatus(3);
            }

            @Override
            public void OnCompleted() {
                view.hideProgress();
            }
        });
    }

    /**
     * The observeOn(io) before map runs the Luban compression, which happens synchronously inside
     * get(), off the calling thread. Results come back on the main thread. The compressed file is
     * uploaded; if compression fails the original is, so a compression error never blocks it.
     */
    public void luBan(Context context, String path) {
        try {
            // Errors raised inside the stream, including a compression failure in map, go to the
            // subscriber rather than to this catch. The catch only sees exceptions thrown while
            // the chain is built or subscribed.
            Flowable.just(path).observeOn(Schedulers.io()).map(s -> Luban.with(context)
                    .setTargetDir(ConstantValues.IMAGE_PATH)
                    .load(s).get().get(0)).observeOn(AndroidSchedulers.mainThread()).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<File>() {
                @Override
                public void OnSuccess(File file) {
                    // Progress appears only once compression has finished; uploadImg hides it when
                    // its own request ends.
                    view.showProgress();
                    uploadImg(file.getPath());
                }

                @Override
                public void OnFail(ApiException e) {
                    view.showProgress();
                    uploadImg(path);
                }

                @Override
                public void OnCompleted() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            view.hideProgress();
        }
    }

    /**
     * Progress is hidden first thing in OnSuccess and again in OnFail, so it clears whatever the
     * outcome. A code other than 1 shows the server message as a toast instead of updating the
     * image.
     */
    public void uploadImg(String path) {
        model.uploadImg(path).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                view.hideProgress();
                try {
                    if (responseBean.code == 1) {
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        // Parsed as a single object, not a list, so one upload yields one
                        // SelectImgEntity.
                        SelectImgEntity imgEntity = GsonUtils.getInstance().fromJson(data, SelectImgEntity.class);
                        view.setUploadImg(imgEntity);
                    } else {
                        view.toast(String.valueOf(responseBean.msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                e.printStackTrace();
                view.hideProgress();
            }

            @Override
            public void OnCompleted() {

            }
        });
    }

    /**
     * Sends id, status and remark as strings. String.valueOf turns a null remark into the text
     * null, so a call with (5, 2, null) sends remark with that literal text.
     */
    public void rectificationCheck(int id, int status, String remark) {
        Map<String, String> ps = new HashMap<>();
        ps.put("id", String.valueOf(id));
        ps.put("status", String.valueOf(status));
        ps.put("remark", String.valueOf(remark));
        view.showProgress();
        model.rectificationCheck(ps).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    // The message is toasted for every response code, before the code is checked;
                    // only code 1 goes on to call bindBaseView.
                    view.toast(String.valueOf(responseBean.msg));
                    if (responseBean.code == 1) {
                        view.bindBaseView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFail(ApiException e) {
                // Progress is cleared here and in OnCompleted, the only two places where this
                // request hides it.
                view.hideProgress();
            }

            @Override
            public void OnCompleted() {
                view.hideProgress();
            }
        });
    }

    /**
     * Same handling as rectificationCheck, except that the caller builds the parameter map and it
     * is passed on unchanged.
     */
    public void submitRectification(Map<String, String> ps) {
        view.showProgress();
        model.submitRectification(ps).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    view.toast(String.valueOf(responseBean.msg));
                    if (1 == responseBean.code) {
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
