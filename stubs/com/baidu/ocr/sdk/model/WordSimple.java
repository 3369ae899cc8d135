/* Stand-in for the cloud OCR SDK's recognised line. */
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private final String mWords;

    public WordSimple(String words) {
        mWords = words;
    }

    public String getWords() {
        return mWords;
    }
}
