package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.SnapshotLogEntity;

/**
 * Extends IBaseView with one callback that receives a SnapshotLogEntity.
 */
public interface IDataUploadView extends IBaseView {
    void setSnapshotLog(SnapshotLogEntity snapshotLog);
}
