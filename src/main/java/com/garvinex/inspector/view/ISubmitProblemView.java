package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.QuestionCategoryAllEntity;
import com.garvinex.inspector.entity.SelectImgEntity;

import java.util.List;

/**
 * Extends IBaseView with a callback for a list of all question categories and another for an image
 * upload result.
 */
public interface ISubmitProblemView extends IBaseView {

    void setQuestionAll(List<QuestionCategoryAllEntity> questionCategoryAll);

    /**
     * Has the same signature as setUploadImg in the other image-upload view contracts.
     */
    void setUploadImg(SelectImgEntity selectImgEntity);
}
