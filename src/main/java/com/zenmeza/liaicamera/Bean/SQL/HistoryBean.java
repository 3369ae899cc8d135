/*
 * One scan-history record as stored by `HistoryBeanSqlUtil`. The public constructor stamps a fresh
 * ID and the current time. The package-private no-arg constructor lets the SQL helper fill the
 * package-private fields straight from a row. `cameraType` keeps the `CameraEnum`'s `name()`,
 * which `CameraEnum.getCameEnum` turns back into a constant.
 */
package com.zenmeza.liaicamera.Bean.SQL;

import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.Util.TimeUtils;

import java.util.List;
import java.util.UUID;

public class HistoryBean {
    String historyID;
    String cameraType;
    String imgPath;
    List<String> imgList;
    String result;
    String time;

    /**
     * Used only when rebuilding rows; it leaves every field null.
     */
    HistoryBean() {
    }

    public HistoryBean(CameraEnum cameraEnum, String imgPath, List<String> imgList, String result) {
        // createID may repeat within a millisecond, so a random suffix keeps IDs apart.
        this.historyID = TimeUtils.createID() + "_" + UUID.randomUUID().toString().substring(0, 8);
        this.cameraType = cameraEnum.name();
        this.imgPath = imgPath;
        this.imgList = imgList;
        this.result = result;
        this.time = TimeUtils.getCurrentTime();
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getCameraType() {
        return cameraType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }
}
