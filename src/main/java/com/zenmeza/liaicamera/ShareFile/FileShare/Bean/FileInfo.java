package com.zenmeza.liaicamera.ShareFile.FileShare.Bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

// A file offered by another device (received as JSON).
public class FileInfo {
    private String filePath;
    private long size;

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    // null when the text is not a FileInfo in JSON.
    public static FileInfo toObject(String json) {
        try {
            return new Gson().fromJson(json, FileInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
