package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.QuestionPointEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;

import java.util.List;

/**
 * Extends IBaseView with a callback for one question point entity and another for a task-record
 * DTO list.
 */
public interface IQuestionPointView extends IBaseView {

    void setQuestionPoint(QuestionPointEntity questionPoint);

    void setTaskList(List<TaskRecordEntity.DataDTO> dataDTOList);
}
