package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.RectificationEntity;

/**
 * Extends IBaseView with one callback that receives a single RectificationEntity.
 */
public interface IRectificationInformationView extends IBaseView {
    void setRectification(RectificationEntity rectification);
}
