/*
 * Holds one record of notice and ad-slot settings as plain mutable fields, each with a getter and
 * setter and no checks or defaults. Every String starts as null and AdType starts at 0 until its
 * setter runs. The T_ group has an app ID, a splash ID, two full-video IDs and five reward-video
 * IDs. The G_ group has the same app, splash and reward IDs but no full-video IDs, so code that
 * reads both groups cannot treat them alike. Nothing here ties AdType to either group, so callers
 * must keep them consistent.
 */
package com.zenmeza.liaicamera.ThirdAD.Bean;

public class XyNoticBean {

    private String noticID;
    private String noticTime;
    private String uploadVersion;
    /**
     * Primitive int, so an unset value reads as 0 rather than null, unlike every other field in
     * the class.
     */
    private int AdType;

    /**
     * T_ group: the two full-video IDs are numbered 01 and 02 with zero padding, while the reward
     * IDs run 1 to 5 without padding.
     */
    private String T_APPID;
    private String T_SPLASH_ID;
    private String T_FULL_VIDEO01;
    private String T_FULL_VIDEO02;
    private String T_REWARD_VIDEO_ID1;
    private String T_REWARD_VIDEO_ID2;
    private String T_REWARD_VIDEO_ID3;
    private String T_REWARD_VIDEO_ID4;
    private String T_REWARD_VIDEO_ID5;
    /**
     * G_ group: the same app, splash and five reward slots as the T_ group, with no full-video
     * entries.
     */
    private String G_APPID;
    private String G_SPLASH_ID;
    private String G_REWARD_VIDEO_ID1;
    private String G_REWARD_VIDEO_ID2;
    private String G_REWARD_VIDEO_ID3;
    private String G_REWARD_VIDEO_ID4;
    private String G_REWARD_VIDEO_ID5;

    public String getNoticID() {
        return noticID;
    }

    public void setNoticID(String noticID) {
        this.noticID = noticID;
    }

    public String getNoticTime() {
        return noticTime;
    }

    public void setNoticTime(String noticTime) {
        this.noticTime = noticTime;
    }

    public String getUploadVersion() {
        return uploadVersion;
    }

    public void setUploadVersion(String uploadVersion) {
        this.uploadVersion = uploadVersion;
    }

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        // The parameter is lower-case and the field is capitalised, so the bare name on the left
        // is the field and no this. is needed.
        AdType = adType;
    }

    public String getT_APPID() {
        return T_APPID;
    }

    public void setT_APPID(String t_APPID) {
        // The underscore setters follow the same pattern: a parameter such as t_APPID differs from
        // the field T_APPID only in case, so the assignment reaches the field.
        T_APPID = t_APPID;
    }

    public String getT_SPLASH_ID() {
        return T_SPLASH_ID;
    }

    public void setT_SPLASH_ID(String t_SPLASH_ID) {
        T_SPLASH_ID = t_SPLASH_ID;
    }

    public String getT_FULL_VIDEO01() {
        return T_FULL_VIDEO01;
    }

    public void setT_FULL_VIDEO01(String t_FULL_VIDEO01) {
        T_FULL_VIDEO01 = t_FULL_VIDEO01;
    }

    public String getT_FULL_VIDEO02() {
        return T_FULL_VIDEO02;
    }

    public void setT_FULL_VIDEO02(String t_FULL_VIDEO02) {
        T_FULL_VIDEO02 = t_FULL_VIDEO02;
    }

    public String getT_REWARD_VIDEO_ID1() {
        return T_REWARD_VIDEO_ID1;
    }

    public void setT_REWARD_VIDEO_ID1(String t_REWARD_VIDEO_ID1) {
        T_REWARD_VIDEO_ID1 = t_REWARD_VIDEO_ID1;
    }

    public String getT_REWARD_VIDEO_ID2() {
        return T_REWARD_VIDEO_ID2;
    }

    public void setT_REWARD_VIDEO_ID2(String t_REWARD_VIDEO_ID2) {
        T_REWARD_VIDEO_ID2 = t_REWARD_VIDEO_ID2;
    }

    public String getT_REWARD_VIDEO_ID3() {
        return T_REWARD_VIDEO_ID3;
    }

    public void setT_REWARD_VIDEO_ID3(String t_REWARD_VIDEO_ID3) {
        T_REWARD_VIDEO_ID3 = t_REWARD_VIDEO_ID3;
    }

    public String getT_REWARD_VIDEO_ID4() {
        return T_REWARD_VIDEO_ID4;
    }

    public void setT_REWARD_VIDEO_ID4(String t_REWARD_VIDEO_ID4) {
        T_REWARD_VIDEO_ID4 = t_REWARD_VIDEO_ID4;
    }

    public String getT_REWARD_VIDEO_ID5() {
        return T_REWARD_VIDEO_ID5;
    }

    public void setT_REWARD_VIDEO_ID5(String t_REWARD_VIDEO_ID5) {
        T_REWARD_VIDEO_ID5 = t_REWARD_VIDEO_ID5;
    }

    public String getG_APPID() {
        return G_APPID;
    }

    public void setG_APPID(String g_APPID) {
        G_APPID = g_APPID;
    }

    public String getG_SPLASH_ID() {
        return G_SPLASH_ID;
    }

    public void setG_SPLASH_ID(String g_SPLASH_ID) {
        G_SPLASH_ID = g_SPLASH_ID;
    }

    public String getG_REWARD_VIDEO_ID1() {
        return G_REWARD_VIDEO_ID1;
    }

    public void setG_REWARD_VIDEO_ID1(String g_REWARD_VIDEO_ID1) {
        G_REWARD_VIDEO_ID1 = g_REWARD_VIDEO_ID1;
    }

    public String getG_REWARD_VIDEO_ID2() {
        return G_REWARD_VIDEO_ID2;
    }

    public void setG_REWARD_VIDEO_ID2(String g_REWARD_VIDEO_ID2) {
        G_REWARD_VIDEO_ID2 = g_REWARD_VIDEO_ID2;
    }

    public String getG_REWARD_VIDEO_ID3() {
        return G_REWARD_VIDEO_ID3;
    }

    public void setG_REWARD_VIDEO_ID3(String g_REWARD_VIDEO_ID3) {
        G_REWARD_VIDEO_ID3 = g_REWARD_VIDEO_ID3;
    }

    public String getG_REWARD_VIDEO_ID4() {
        return G_REWARD_VIDEO_ID4;
    }

    public void setG_REWARD_VIDEO_ID4(String g_REWARD_VIDEO_ID4) {
        G_REWARD_VIDEO_ID4 = g_REWARD_VIDEO_ID4;
    }

    public String getG_REWARD_VIDEO_ID5() {
        return G_REWARD_VIDEO_ID5;
    }

    public void setG_REWARD_VIDEO_ID5(String g_REWARD_VIDEO_ID5) {
        G_REWARD_VIDEO_ID5 = g_REWARD_VIDEO_ID5;
    }
}
