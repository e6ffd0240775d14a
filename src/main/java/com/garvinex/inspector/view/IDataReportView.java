package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.ExportFileEntity;

/**
 * Extends IBaseView with one callback that receives an ExportFileEntity.
 */
public interface IDataReportView extends IBaseView {
    void setExportFile(ExportFileEntity exportFile);
}
