package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.entity.PopupEntity;

import java.util.List;

/**
 * Fragment view contract with four list callbacks: one for data points and three for PopupEntity
 * choice lists.
 */
public interface IDetectionView extends IBaseFragmentView {
    void setDataPoint(List<DataPointEntity> dataPointEntities);

    /**
     * Point type, unit and area popups all share the PopupEntity element type, so each list is
     * told apart only by the method it arrives through.
     */
    void setPointTypePopups(List<PopupEntity> pointTypePopups);

    void setUnitPopups(List<PopupEntity> unitPopups);

    void setAreaPopups(List<PopupEntity> areaPopups);
}
