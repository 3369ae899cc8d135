/*
 * Exposes the nested reply through getters only, and nothing in the class assigns the fields. A
 * level that was never filled therefore reads as null, so callers check `data` and `words_result`
 * before iterating.
 */
package com.zenmeza.liaicamera.APPUI.OCR;

import java.util.List;

/**
 * OCR reply event: data.words_result holds one entry per recognised line.
 */
public class BaiDuOCRTextBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WordsResultBean> words_result;

        public List<WordsResultBean> getWords_result() {
            return words_result;
        }

        public static class WordsResultBean {
            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
