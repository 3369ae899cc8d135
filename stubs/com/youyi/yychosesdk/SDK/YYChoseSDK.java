/* Stand-in for the maker's photo-picker SDK: camera = the newest image in the device's DCIM
 * folder; gallery = its images, newest first, up to the asked count; none means cancel. */
package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYChoseSDK {
    private static final YYChoseSDK INSTANCE = new YYChoseSDK();

    public static YYChoseSDK getInstance(Context context) {
        return INSTANCE;
    }

    /** Images in DCIM, newest first (equal times: name descending). Also used by the other device stand-ins. */
    public static List<File> dcimImages() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        List<File> list = new ArrayList<>();
        if (files == null) return list;
        for (File f : files) {
            if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)")) list.add(f);
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = Long.compare(b.lastModified(), a.lastModified());
                return c != 0 ? c : b.getName().compareTo(a.getName());
            }
        });
        return list;
    }

    public void camera(OnSelectListener listener) {
        deliver(1, listener);
    }

    public void chosePic(boolean showCamera, int maxCount, OnSelectListener listener) {
        deliver(maxCount, listener);
    }

    private void deliver(int max, final OnSelectListener listener) {
        final ArrayList<Photo> photos = new ArrayList<>();
        for (File f : dcimImages()) {
            if (photos.size() >= max) break;
            photos.add(new Photo(f.getAbsolutePath()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (photos.isEmpty()) listener.onCancel();
                else listener.onResult(photos, false);
            }
        });
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }
}
