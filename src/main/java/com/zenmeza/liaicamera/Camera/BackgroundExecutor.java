/*
 * Hands each runnable to `MyApp.MAIN_EXECUTOR`; which thread runs it depends on that executor.
 */
package com.zenmeza.liaicamera.Camera;

import com.zenmeza.liaicamera.AD.MyApp;

public class BackgroundExecutor {
    public static void execute(Runnable runnable) {
        MyApp.MAIN_EXECUTOR.execute(runnable);
    }
}
