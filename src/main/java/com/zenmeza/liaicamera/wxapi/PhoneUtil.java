/*
 * Static facts about the device and app: brand and model from Build, the Settings ANDROID_ID under
 * the name getIMEI, the Wi-Fi IPv4 address, a fixed port and the version name from the package
 * manager.
 */
package com.zenmeza.liaicamera.wxapi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.zenmeza.liaicamera.AD.MyApp;

public class PhoneUtil {
    // UDP port of the phone-to-phone share receiver.
    private static final int PORT = 9001;

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getIMEI(Context context) {
        // The value is the Settings.Secure ANDROID_ID string.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Wi-Fi IPv4 address as a dotted string ("0.0.0.0" when not connected).
    public static String getIP() {
        // Goes through the context from MyApp, so it needs no Context from the caller.
        WifiManager wm = (WifiManager) MyApp.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm.getConnectionInfo().getIpAddress();
        // Same byte order as WifiUtils: the lowest byte is the first octet.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public static int getPort() {
        return PORT;
    }

    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
