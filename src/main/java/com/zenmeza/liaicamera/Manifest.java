/*
 * Holds the app's custom permission name as a string constant.
 */
package com.zenmeza.liaicamera;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "com.zenmeza.liaicamera.openadsdk.permission.TT_PANGOLIN";
    }
}
