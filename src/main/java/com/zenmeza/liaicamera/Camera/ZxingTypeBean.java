/*
 * Mutable holder for the look of a scan frame. It carries width and height ratios kept as strings,
 * a corner style from MyZxingView, an int for the top icon, a tip text and a bottom padding. The
 * constructor sets all six, and each has a plain getter and setter with no checks or conversion.
 */
package com.zenmeza.liaicamera.Camera;

import com.youyi.yyviewsdklibrary.View.MyZxingView;

public class ZxingTypeBean {

    /**
     * Ratios are kept as text, and no format is enforced here.
     */
    private String widthPercent;  // 外部宽度比例
    private String heightPercent;  // div 高度比例
    private MyZxingView.ZStyle mZStyle;  // 四角样式
    private int src;  // 顶部小图标
    private String tip;  // 提示
    private int paddingBottom;  // 底部padding

    /**
     * Arguments are stored exactly as given, null strings and style included.
     */
    public ZxingTypeBean(String widthPercent, String heightPercent, MyZxingView.ZStyle zStyle, int src, String tip, int paddingBottom) {
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        mZStyle = zStyle;
        this.src = src;
        this.tip = tip;
        this.paddingBottom = paddingBottom;
    }

    public String getWidthPercent() {
        return widthPercent;
    }

    public void setWidthPercent(String widthPercent) {
        this.widthPercent = widthPercent;
    }

    public String getHeightPercent() {
        return heightPercent;
    }

    public void setHeightPercent(String heightPercent) {
        this.heightPercent = heightPercent;
    }

    public MyZxingView.ZStyle getZStyle() {
        return mZStyle;
    }

    public void setZStyle(MyZxingView.ZStyle zStyle) {
        mZStyle = zStyle;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

}
