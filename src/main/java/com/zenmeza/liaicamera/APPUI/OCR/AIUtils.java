/*
 * Maps one direction flag onto `OCRSDK`'s source and target language codes and passes the text and
 * listener through unchanged.
 */
package com.zenmeza.liaicamera.APPUI.OCR;

import com.zenmeza.liaicamera.AD.OnBasicListener;

public class AIUtils {
    private static final AIUtils ourInstance = new AIUtils();

    public static AIUtils getInstance() {
        return ourInstance;
    }

    private AIUtils() {
    }

    /**
     * @param isChinese false: Chinese to English; true: English to Chinese
     */
    public void languange(boolean isChinese, String text, OnBasicListener listener) {
        // True translates `en` to `zh`; false translates `zh` to `en`.
        OCRSDK.getInstance().languange(isChinese ? "en" : "zh", isChinese ? "zh" : "en", text, listener);
    }
}
