/* Stand-in for the maker's image-picker SDK: the gallery is the device's DCIM images, newest
 * first, up to the asked count; none means a failed pick. */
package com.youyi.imgsdklibrary.PhotoSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yychosesdk.SDK.YYChoseSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YYImgSDK {
    private static final YYImgSDK INSTANCE = new YYImgSDK();

    public static YYImgSDK getInstance(Context context) {
        return INSTANCE;
    }

    public void chosePic(String title, boolean showCamera, int maxCount, final OnPicListener listener) {
        final List<ImageBean> beans = new ArrayList<>();
        for (File f : YYChoseSDK.dcimImages()) {
            if (beans.size() >= maxCount) break;
            beans.add(new ImageBean(f.getAbsolutePath()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.result(!beans.isEmpty(), beans.isEmpty() ? "no image" : "", beans);
            }
        });
    }

    public interface OnPicListener {
        void result(boolean isSuccess, String msg, List<ImageBean> imageBeans);
    }
}
