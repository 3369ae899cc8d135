/* Stand-in for the maker's crop SDK: no crop UI here; the file is cropped to the picture's own frame
 * (its uniform margin trimmed: the smallest rectangle holding every pixel that differs from the
 * top-left corner's colour by more than a small tolerance, else the whole picture), written back,
 * and its path reported on the main thread. */
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class YYCutSDK {
    private static final YYCutSDK INSTANCE = new YYCutSDK();

    public enum CutShape {
        Rect // any aspect: the frame inside the uniform margin
    }

    public static YYCutSDK getInstance(Context context) {
        return INSTANCE;
    }

    /** withUi: no crop screen here, so it changes nothing. */
    public void cut(final String path, boolean withUi, CutShape shape, final OnYYCutListener listener) {
        new Thread() {
            @Override
            public void run() {
                Bitmap cut = null;
                Bitmap src = BitmapFactory.decodeFile(path);
                if (src != null) {
                    cut = trim(src);
                    try (OutputStream out = new FileOutputStream(path)) {
                        cut.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                                : Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (Exception e) {
                        cut = null;
                    }
                }
                final Bitmap result = cut;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.result(result != null, result != null ? path : "", result);
                    }
                });
            }
        }.start();
    }

    // Per channel, so that a JPEG's noise in the margin stays margin.
    private static final int TOLERANCE = 48;

    private static Bitmap trim(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int corner = px[0], left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (differs(px[y * w + x], corner)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return right < 0 ? src : Bitmap.createBitmap(src, left, top, right - left + 1, bottom - top + 1);
    }

    private static boolean differs(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((a >>> shift & 0xff) - (b >>> shift & 0xff)) > TOLERANCE) return true;
        }
        return false;
    }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String cutFilePath, Bitmap cutBitmap);
    }
}
