package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.SnapshotInfoEntity;

/**
 * Extends IBaseView with one callback that receives a single SnapshotInfoEntity.
 */
public interface IDataUploadDetailsView extends IBaseView {
    void setSnapshotInfo(SnapshotInfoEntity snapshotInfo);
}
