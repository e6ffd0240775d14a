/*
 * Serves a fragment screen with data points and three filter lists (areas, point types and units),
 * all fetched through InspectorModel. Each filter request parses its response into PopupEntity
 * items and inserts an id-0 entry at the front. It then stores the list in a field and pushes it
 * to the IDetectionView. The getters return those stored lists, which stay null until the matching
 * request succeeds with code 1, and a later successful call replaces them. Every request is bound
 * to the fragment's DESTROY event rather than an activity's.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.entity.PopupEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IDetectionView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetectionPresenter implements IBasePresenter {
    /**
     * Cached filter lists. Each is written only on its fetch method's code-1 path and read through
     * the getters below, so a getter called before that fetch succeeds returns null.
     */
    private List<PopupEntity> mAreaPopups;
    private List<PopupEntity> mPointTypePopups;
    private List<PopupEntity> mUnitPopups;

    public List<PopupEntity> getAreaPopups() {
        return mAreaPopups;
    }

    public List<PopupEntity> getPointTypePopups() {
        return mPointTypePopups;
    }

    public List<PopupEntity> getUnitPopups() {
        return mUnitPopups;
    }

    IDetectionView mView;
    InspectorModel model;

    public DetectionPresenter(IDetectionView mView) {
        this.mView = mView;
        this.model = new InspectorModel();
    }


    /**
     * Shows progress first and hides it in both OnSuccess and OnFail; only a code-1 response
     * parses and delivers the data points, and parse errors are only printed.
     */
    public void getDataPoint(Map<String, String> param) {
        mView.showProgress();
        model.getDataPoint(param)
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        mView.hideProgress();
                        try {
                            if (t.code == 1) {
                                String json = GsonUtils.getInstance().toJson(t.data);
                                List<DataPointEntity> dataPoints = GsonUtils.getInstance().fromJson(json, new TypeToken<List<DataPointEntity>>() {
                                }.getType());
                                mView.setDataPoint(dataPoints);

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

                    }
                });
    }

    /**
     * Fetches areas for the given id. The subscription is tied to the fragment's DESTROY event.
     */
    public void getArea(int id) {
        // The id is sent as a string parameter, so getArea(7) sends {"id": "7"}.
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(id));
        model.getArea(param)
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            if (t.code == 1) {
                                String json = GsonUtils.getInstance().toJson(t.data);
                                // The parsed list is assigned to the field before the extra entry
                                // is added, so the stored list and the one given to the view are
                                // the same object.
                                mAreaPopups = GsonUtils.getInstance().fromJson(json, new TypeToken<List<PopupEntity>>() {
                                }.getType());
                                // Prepends an entry with id 0 labelled 全部 ("all"). A server list
                                // of 3 areas becomes 4 items, with this entry at index 0 and the
                                // server items shifted to 1 through 3.
                                mAreaPopups.add(0, new PopupEntity(0, "全部"));
                                mView.setAreaPopups(mAreaPopups);
                            }
                        } catch (Exception e) {
                            // Errors while parsing or updating are only printed, and setAreaPopups
                            // is skipped.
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
     * Fetches point types for the given id. The subscription is tied to the DESTROY event, like
     * getArea.
     */
    public void getPointType(int id) {
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(id));
        model.getPointType(param)
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            if (t.code == 1) {
                                String json = GsonUtils.getInstance().toJson(t.data);
                                // Mirrors getArea: the parsed list becomes the stored field, then
                                // gets the id-0 entry at index 0 before going to the view.
                                mPointTypePopups = GsonUtils.getInstance().fromJson(json, new TypeToken<List<PopupEntity>>() {
                                }.getType());
                                mPointTypePopups.add(0, new PopupEntity(0, "全部"));
                                mView.setPointTypePopups(mPointTypePopups);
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
     * Fetches units for the given id with the same steps as getArea and getPointType, storing the
     * result in mUnitPopups.
     */
    public void getUnit(int id) {
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(id));
        model.getUnit(param)
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean t) {
                        try {
                            if (t.code == 1) {
                                String json = GsonUtils.getInstance().toJson(t.data);
                                mUnitPopups = GsonUtils.getInstance().fromJson(json, new TypeToken<List<PopupEntity>>() {
                                }.getType());
                                // As with the other filters, the id-0 entry is added after the
                                // assignment, so getUnitPopups returns the list including it.
                                mUnitPopups.add(0, new PopupEntity(0, "全部"));
                                mView.setUnitPopups(mUnitPopups);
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

}
