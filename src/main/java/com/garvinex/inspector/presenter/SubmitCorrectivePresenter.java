/*
 * Drives the rectification screen through InspectorModel: uploading a photo, submitting or editing
 * a rectification, and loading one by id. Each method sends one request, binds it to the
 * activity's DESTROY event so the stream ends with the screen, and reports back through
 * ISubmitCorrectiveView. Successful payloads arrive as untyped data and are turned into entities
 * by a Gson round trip. Submit, edit and info show progress first and hide it from OnFail or
 * OnCompleted. uploadImg hides progress in its callbacks but never shows it, so showing it is left
 * to whoever calls uploadImg.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.RectificationInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ISubmitCorrectiveView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class SubmitCorrectivePresenter implements IBasePresenter {

    ISubmitCorrectiveView mView;
    InspectorModel model;

    public SubmitCorrectivePresenter(ISubmitCorrectiveView view) {
        mView = view;
        model = new InspectorModel();
    }

    public void uploadImg(String filepath) {
        // The view's result is reached only when code is 1; any other code shows msg as a toast,
        // so the server's text is the only error feedback.
        model.uploadImg(filepath).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                mView.hideProgress();
                try {
                    if (responeModel.code == 1) {
                        // data is serialized back to JSON and then parsed as SelectImgEntity,
                        // because the response holds it untyped. If the shape does not match, the
                        // exception is caught below and the view receives nothing.
                        String json = GsonUtils.getInstance().toJson(responeModel.data);
                        SelectImgEntity entity = GsonUtils.getInstance().fromJson(json, SelectImgEntity.class);
                        mView.setUploadImg(entity);
                    } else {
                        mView.toast(String.valueOf(responeModel.msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                e.printStackTrace();
                mView.hideProgress();
            }

            @Override
            public void OnCompleted() {

            }
        });
    }

    /**
     * The map goes to model.submitRectification as is. msg is toasted whatever the code, and
     * bindBaseView runs only when code is 1.
     */
    public void submitRectification(Map<String, String> map) {
        mView.showProgress();
        model.submitRectification(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    // String.valueOf turns a null msg into the text "null" instead of throwing.
                    mView.toast(String.valueOf(responeModel.msg));
                    if (1 == responeModel.code) {
                        mView.bindBaseView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                mView.hideProgress();
            }

            @Override
            public void OnCompleted() {
                mView.hideProgress();
            }
        });
    }

    /**
     * Follows the same flow as submitRectification, against the edit request; the two differ only
     * in which model call supplies the stream.
     */
    public void rectificationEdit(Map<String, String> map) {
        mView.showProgress();
        model.rectificationEdit(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    mView.toast(String.valueOf(responeModel.msg));
                    if (1 == responeModel.code) {
                        mView.bindBaseView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                mView.hideProgress();
            }

            @Override
            public void OnCompleted() {
                mView.hideProgress();
            }
        });
    }

    /**
     * The id is sent as a string under the key "id", so 42 goes out as "42".
     */
    public void rectificationInfo(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        mView.showProgress();
        model.rectificationInfo(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    // Unlike the other methods here, a code other than 1 gives no toast, so the
                    // view keeps its current content.
                    if (1 == responeModel.code) {
                        String json = GsonUtils.getInstance().toJson(responeModel.data);
                        RectificationInfoEntity entity = GsonUtils.getInstance().fromJson(json, RectificationInfoEntity.class);
                        mView.setRectificationInfo(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                mView.hideProgress();
            }

            @Override
            public void OnCompleted() {
                mView.hideProgress();
            }
        });
    }
}
