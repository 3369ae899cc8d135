/*
 * Holds translated lines through getters only; `trans_result` is null until something fills it,
 * and each entry carries its text in `dst`.
 */
package com.zenmeza.liaicamera.APPUI.OCR;

import java.util.List;

/**
 * Translate reply: one trans_result entry per translated line.
 */
public class LanguageBeanRes {
    private List<TransResultBean> trans_result;

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public static class TransResultBean {
        private String dst;

        public String getDst() {
            return dst;
        }
    }
}
