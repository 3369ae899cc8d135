package com.zenmeza.liaicamera.ShareFile.FileShare.Bean;

// EventBus event: the received file list changed.
public class UpdateFileBean {
    public final boolean update;

    public UpdateFileBean(boolean update) {
        this.update = update;
    }
}
