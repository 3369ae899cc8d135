/*
 * Reads the IPv4 address of the current Wi-Fi connection from the system WifiManager and formats
 * it as a dotted string.
 */
package com.zenmeza.liaicamera.ShareFile.PcShare;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiUtils {
    // The Wi-Fi address in dotted form ("0.0.0.0" when not connected).
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        // The int holds the first octet in its lowest byte, so 0x0101A8C0 gives 192.168.1.1.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
