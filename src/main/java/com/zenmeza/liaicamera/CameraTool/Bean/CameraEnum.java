/*
 * Lists the app's tools, each with a Chinese title, a one-line description, an icon resource and
 * the screen class it opens. `cls` is null for `Doc`, `OCR` and `Language`, so callers of `getCls`
 * must handle null. `getCameEnum` maps a stored `name()` string back to its constant, the inverse
 * of how `HistoryBean` records `cameraType`.
 */
package com.zenmeza.liaicamera.CameraTool.Bean;

import com.zenmeza.liaicamera.APPUI.Camera.MakeGif.MakeGifActivity;
import com.zenmeza.liaicamera.APPUI.Camera.ZxingResultActivity;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.ShareFile.PcShare.PcShareActivity;

public enum CameraEnum {
    Zxing("二维码扫码", "扫描或生成二维码", R.drawable.ic_zxing, ZxingResultActivity.class),
    Doc("文档扫描", "拍摄文档，裁边并增强", R.drawable.ic_doc, null),
    OCR("文字识别", "拍照或选图，提取图中文字", R.drawable.ic_ocr, null),
    Language("图文翻译", "识别图中文字并中英互译", R.drawable.ic_language, null),
    PhoneToPC("电脑传文件", "手机与电脑经WiFi互传文件", R.drawable.ic_phone_to_pc, PcShareActivity.class),
    Gif("动图制作", "多张图片合成GIF动图", R.drawable.ic_gif, MakeGifActivity.class);

    /**
     * This field does not change `name()`: `name()` still returns the identifier, such as `Zxing`,
     * while `getName` returns the Chinese title.
     */
    private final String name;
    private final String detail;
    private final int img;
    private final Class<?> cls;

    CameraEnum(String name, String detail, int img, Class<?> cls) {
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getImg() {
        return img;
    }

    public Class<?> getCls() {
        return cls;
    }

    // type is the stored name() of a constant; null when none matches.
    public static CameraEnum getCameEnum(String type) {
        for (CameraEnum e : values()) {
            if (e.name().equals(type)) {
                return e;
            }
        }
        return null;
    }
}
