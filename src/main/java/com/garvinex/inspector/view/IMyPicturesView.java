package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.QuestionCategoryEntity;
import com.garvinex.inspector.entity.SelectImgEntity;

import java.util.List;

/**
 * Extends IBaseView with a callback for question categories and another for an image upload
 * result.
 */
public interface IMyPicturesView extends IBaseView {

    /**
     * Takes QuestionCategoryEntity items, not the QuestionCategoryAllEntity used by the
     * submit-problem view.
     */
    void setQuestionAll(List<QuestionCategoryEntity> questionCategory);

    void setUploadImg(SelectImgEntity selectImgEntity);
}
