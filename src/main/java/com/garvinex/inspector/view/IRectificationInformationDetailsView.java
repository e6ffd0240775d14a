package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.RectificationInfoEntity;

/**
 * Extends IBaseView with one callback that receives a single RectificationInfoEntity.
 */
public interface IRectificationInformationDetailsView extends IBaseView {
    void setRectificationInfo(RectificationInfoEntity rectificationInfo);
}
