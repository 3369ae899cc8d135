/* Stand-in for the maker's QR-code SDK, over ZXing core: makes and reads QR codes; a scan reads
 * the newest image in the device's DCIM folder ("" when none or no code). */
package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.youyi.yychosesdk.SDK.YYChoseSDK;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZxingSdk {
    private static final ZxingSdk INSTANCE = new ZxingSdk();

    public static ZxingSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void startScan(boolean showAlbum, final OnZxingResultListener listener) {
        new Thread() {
            @Override
            public void run() {
                List<File> images = YYChoseSDK.dcimImages();
                final String text = images.isEmpty() ? ""
                        : resloveBtimap(BitmapFactory.decodeFile(images.get(0).getAbsolutePath()));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.result(text);
                    }
                });
            }
        }.start();
    }

    /** A size x size QR code of content, with logo (if any) in the middle fifth; null on failure. */
    public static Bitmap createQRCode(String content, int size, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] px = new int[size * size];
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++) px[y * size + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(px, 0, size, 0, 0, size, size);
            if (logo != null) {
                int s = size / 5, o = (size - s) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(o, o, o + s, o + s), null);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the code in bitmap, or "" when there is none. */
    public static String resloveBtimap(Bitmap bitmap) {
        if (bitmap == null) return "";
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, px))), hints).getText();
        } catch (Exception e) {
            return "";
        }
    }

    public interface OnZxingResultListener {
        void result(String result);
    }
}
