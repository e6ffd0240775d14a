/*
 * Fills the filter choices of a point-data screening dialog (area, point type and unit) and loads
 * the task list those filters apply to. The three filter loaders share one pattern. Each sends an
 * id, parses the data as a list of PopupEntity, puts a 全部 entry with id 0 at the front, and hands
 * the list to a view setter. getTaskList instead drives the view's UI status. All requests end
 * with the hosting fragment's DESTROY event.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.PopupEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IPointDataScreeningDialogView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointDataScreeningDialogPresenter implements IBasePresenter {
    IPointDataScreeningDialogView mView;
    InspectorModel model;

    public PointDataScreeningDialogPresenter(IPointDataScreeningDialogView mView) {
        this.mView = mView;
        model = new InspectorModel();
    }


    /**
     * Shows progress first. OnCompleted and OnFail hide it, and the catch block also hides it when
     * parsing fails. parentId is sent under the key id. With a server list of [A, B] the view
     * receives [全部(0), A, B], so position 0 is the added entry and every server item shifts up by
     * one.
     */
    public void getArea(int parentId) {
        mView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(parentId));
        model.getArea(map).compose(mView.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            if (responseBean.code == 1) {
                                String json = GsonUtils.getInstance().toJson(responseBean.data);
                                List<PopupEntity> list = GsonUtils.getInstance().fromJson(json, new TypeToken<List<PopupEntity>>() {
                                }.getType());
                                // Gson builds a mutable ArrayList for a List type, which is what
                                // lets add(0, ...) work. A null data field parses to a null list,
                                // and the resulting exception is caught.
                                list.add(0, new PopupEntity(0, "全部"));
                                mView.setAreaPopups(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void OnCompleted() {
                        mView.hideProgress();
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Sends task_id under the key id and shows no progress. Failures are only logged or ignored,
     * so on error setPointTypePopups is not called. On success the same id-0 entry is inserted at
     * index 0.
     */
    public void getPointType(int task_id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(task_id));
        model.getPointType(map).compose(mView.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            if (responseBean.code == 1) {
                                String json = GsonUtils.getInstance().toJson(responseBean.data);
                                List<PopupEntity> list = GsonUtils.getInstance().fromJson(json, new TypeToken<List<PopupEntity>>() {
                                }.getType());
                                list.add(0, new PopupEntity(0, "全部"));
                                mView.setPointTypePopups(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnCompleted() {

                    }

                    @Override
                    public void OnFail(ApiException e) {

                    }
                });
    }

    /**
     * Mirrors getPointType for units: task_id goes out as id, the list gains the id-0 entry at the
     * front, and errors do not reach the view.
     */
    public void getUnit(int task_id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(task_id));
        model.getUnit(map).compose(mView.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            if (responseBean.code == 1) {
                                String json = GsonUtils.getInstance().toJson(responseBean.data);
                                List<PopupEntity> list = GsonUtils.getInstance().fromJson(json, new TypeToken<List<PopupEntity>>() {
                                }.getType());
                                list.add(0, new PopupEntity(0, "全部"));
                                mView.setUnitPopups(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnCompleted() {

                    }

                    @Override
                    public void OnFail(ApiException e) {

                    }
                });
    }


    /**
     * A code other than 1 is a failure (status 3). An empty result is told apart from a failure by
     * status.
     */
    public void getTaskList() {
        // Takes no parameters. The data is parsed as a list of TaskRecordEntity.DataDTO, not as
        // the outer TaskRecordEntity.
        model.getTaskList().compose(mView.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            if (responseBean.code != 1) {
                                mView.bindUiStatus(3);
                                return;
                            }
                            String json = GsonUtils.getInstance().toJson(responseBean.data);
                            List<TaskRecordEntity.DataDTO> list = GsonUtils.getInstance().fromJson(json,
                                    new TypeToken<List<TaskRecordEntity.DataDTO>>() {
                                    }.getType());
                            // Both a null result and an empty list give status 4 and skip
                            // setTaskList. Only a list with at least one item gets status 6
                            // followed by setTaskList.
                            if (list == null || list.size() == 0) {
                                mView.bindUiStatus(4);
                            } else {
                                mView.bindUiStatus(6);
                                mView.setTaskList(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.bindUiStatus(3);
                        }
                    }

                    @Override
                    public void OnCompleted() {

                    }

                    @Override
                    public void OnFail(ApiException e) {
                        // A transport or API error ends in the same status 3 as a bad code or a
                        // parse exception.
                        mView.bindUiStatus(3);
                    }
                });
    }

}
