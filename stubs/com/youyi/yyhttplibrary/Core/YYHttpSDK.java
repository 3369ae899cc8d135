/* Stand-in for the maker's backend client: there is no backend here, so it only keeps its setup. */
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK INSTANCE = new YYHttpSDK();
    private Context mContext;
    private String mChannel;
    private String mDeviceID;

    public static YYHttpSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String channel, String deviceID) {
        mContext = context;
        mChannel = channel;
        mDeviceID = deviceID;
    }
}
