package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.RectificationInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;

/**
 * Extends IBaseView with callbacks for a rectification info entity and for an image upload result.
 */
public interface ISubmitCorrectiveView extends IBaseView {
    void setRectificationInfo(RectificationInfoEntity rectificationInfo);

    void setUploadImg(SelectImgEntity uploadImg);
}
