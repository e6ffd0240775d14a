package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.entity.PopupEntity;

import java.util.List;

/**
 * Extends IBaseView with a data point list callback and three PopupEntity list callbacks for point
 * type, unit and area.
 */
public interface IPointSupervisionView extends IBaseView {
    /**
     * Has the same parameter type as setDataPoint in the detection and check-point contracts.
     */
    void setDataPoint(List<DataPointEntity> data);

    void setPointTypePopups(List<PopupEntity> pointTypePopups);

    void setUnitPopups(List<PopupEntity> unitPopups);

    void setAreaPopups(List<PopupEntity> areaPopups);
}
