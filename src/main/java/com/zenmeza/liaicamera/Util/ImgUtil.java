/*
 * Bitmap helpers that save to a file, rotate, and ask the media scanner to pick up a path. The two
 * APP-save methods both delegate to PcShareActivity.saveBitmpToAPPFile.
 */
package com.zenmeza.liaicamera.Util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.ShareFile.PcShare.PcShareActivity;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {
    public static String saveBitmpToAPPFile(Bitmap bitmap, String fileName) {
        return PcShareActivity.saveBitmpToAPPFile(bitmap, fileName);
    }

    public static String saveBitmapToAPP(Bitmap bitmap, String fileName) {
        return PcShareActivity.saveBitmpToAPPFile(bitmap, fileName);
    }

    // Writes the bitmap over the file (PNG for .png names, JPEG otherwise); returns its path, "" on failure.
    public static String saveBitmpToFile(Bitmap bitmap, File file) {
        try {
            File parent = file.getParentFile();
            // Missing parent folders are created first so the stream can open.
            if (parent != null) parent.mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            // The name is lower-cased first, so a name ending in ".PNG" also counts as PNG.
            boolean png = file.getName().toLowerCase().endsWith(".png");
            // Quality 100 only affects JPEG; PNG is lossless and ignores it.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap rotateBitMap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result is sized to the rotated bounds, so a 200x300 bitmap turned 90 degrees comes
        // back 300x200; true turns on filtering for angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Asks the media scanner to pick up the file.
    public static void noticSystem(String path) {
        // Uses the app-wide context from MyApp, so no caller Context is needed.
        MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
