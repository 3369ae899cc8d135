/* Billing and sign-in stand-in: nobody is a member and nobody is signed in; only a test's own
   setVipForTest call sets membership. */
package com.zenmeza.liaicamera.wxapi;

import android.content.Context;

public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();
    private static boolean sVip;

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    // No billing service to connect to here.
    public void init(Context context) {
    }

    public static boolean getVip(Context context) {
        return sVip;
    }

    public static void setVipForTest(boolean vip) {
        sVip = vip;
    }

    public boolean checkLogin(Context context) {
        return false;
    }
}
