package com.zenmeza.liaicamera.ShareFile.PcShare;

// EventBus event: the shared folder's content changed.
public class FileChangeBean {
}
