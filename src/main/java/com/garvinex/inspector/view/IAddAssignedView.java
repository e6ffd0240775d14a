package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.ConfigEntity;
import com.garvinex.inspector.entity.InstitutionsEntity;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;

import java.util.List;

/**
 * Adds five callbacks to IBaseView: three take the lists used as choices (task records,
 * institutions, point types), one takes a single allocation detail entity, and one carries no
 * data.
 */
public interface IAddAssignedView extends IBaseView {
    void setTaskSelect(List<TaskRecordEntity.DataDTO> taskSelect);

    void setInstitutions(List<InstitutionsEntity> institutions);

    void setPointType(List<ConfigEntity.QuestionAllotTypeDTO> pointType);

    /**
     * Takes no arguments, so the call itself is the whole signal and no result data reaches the
     * view.
     */
    void setQuestionAllotSubmit();

    void setQuestionAllotInfo(QuestionAllotInfoEntity questionAllotInfo);
}
