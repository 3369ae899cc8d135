/* Stand-in for the maker's crop SDK: no crop UI here; the file is cropped to the centred largest
 * shape of the asked kind, written back, and its path reported on the main thread. */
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
        Rect // any aspect: the largest centred rectangle is the whole image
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
                    cut = src; // Rect: the whole image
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

    public interface OnYYCutListener {
        void result(boolean isSuccess, String cutFilePath, Bitmap cutBitmap);
    }
}
