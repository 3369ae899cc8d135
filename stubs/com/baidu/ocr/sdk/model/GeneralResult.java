/* Stand-in for the cloud OCR SDK's result: one entry per recognised line. */
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {
    private final List<WordSimple> mWordList;

    public GeneralResult(List<WordSimple> wordList) {
        mWordList = wordList;
    }

    public List<WordSimple> getWordList() {
        return mWordList;
    }
}
