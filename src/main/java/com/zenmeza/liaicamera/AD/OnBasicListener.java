/*
 * Callback that reports a success flag and a result string.
 */
package com.zenmeza.liaicamera.AD;

public interface OnBasicListener {
    void result(boolean success, String result);
}
