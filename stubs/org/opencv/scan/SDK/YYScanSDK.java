/* Stand-in for the maker's document-scan SDK: a scanning session's pages are the images in the
 * device's DCIM folder (oldest first); the document filter is greyscale plus a contrast stretch. */
package org.opencv.scan.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.youyi.yychosesdk.SDK.YYChoseSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYScanSDK {
    private static final YYScanSDK INSTANCE = new YYScanSDK();

    public static YYScanSDK getInstance() {
        return INSTANCE;
    }

    public void cameraScan(Context context, final OnBitmapListResultListener listener) {
        new Thread() {
            @Override
            public void run() {
                List<File> files = YYChoseSDK.dcimImages();
                Collections.reverse(files);
                List<Bitmap> pages = new ArrayList<>();
                for (File f : files) {
                    Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
                    if (b != null) pages.add(b);
                }
                post(listener, pages);
            }
        }.start();
    }

    public void filterImage(Context context, final String path, final OnBitmapListResultListener listener) {
        new Thread() {
            @Override
            public void run() {
                List<Bitmap> out = new ArrayList<>();
                Bitmap src = BitmapFactory.decodeFile(path);
                if (src != null) out.add(docFilter(src));
                post(listener, out);
            }
        }.start();
    }

    private static void post(final OnBitmapListResultListener listener, final List<Bitmap> list) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.result(!list.isEmpty(), list);
            }
        });
    }

    /** Greyscale, then stretch the 1%..99% luminance range to 0..255. */
    private static Bitmap docFilter(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] hist = new int[256];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int y = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
            px[i] = y;
            hist[y]++;
        }
        int clip = px.length / 100, lo = 0, hi = 255;
        for (int s = 0; lo < 255 && (s += hist[lo]) <= clip; ) lo++;
        for (int s = 0; hi > 0 && (s += hist[hi]) <= clip; ) hi--;
        if (hi <= lo) { lo = 0; hi = 255; } // flat page: greyscale only
        int range = hi - lo;
        for (int i = 0; i < px.length; i++) {
            int v = Math.min(255, Math.max(0, (px[i] - lo) * 255 / range));
            px[i] = 0xff000000 | (v << 16) | (v << 8) | v;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    public interface OnBitmapListResultListener {
        void result(boolean isOK, List<Bitmap> bitmapList);
    }
}
