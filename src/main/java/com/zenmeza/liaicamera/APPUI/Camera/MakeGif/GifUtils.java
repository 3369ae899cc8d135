/*
 * Builds an animated GIF from a list of image paths. makeGif hands one Runnable to
 * BackgroundExecutor, and that Runnable decodes each non-empty path, scales it with zoomImg and
 * adds it to an AnimatedGifEncoder that writes into the target file. The outcome goes to the
 * OnBasicListener: true with the file's absolute path, or false with a message if any step throws.
 * The listener is called from inside that Runnable, so callers should not assume which thread it
 * runs on.
 */
package com.zenmeza.liaicamera.APPUI.Camera.MakeGif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.zenmeza.liaicamera.Camera.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GifUtils {

    /**
     * Built eagerly; the class holds no per-call state, so every caller shares this one object.
     */
    private static final GifUtils ourInstance = new GifUtils();


    private GifUtils() {
    }

    public static GifUtils getInstance() {
        return ourInstance;
    }

    /**
     * 文件变Gif
     */
    public void makeGif(final File gifFile, final int width, final List<String> stringList, final int duration, final OnBasicListener onBasicListener) {

        Log.d("GifUtils", "duration:" + duration);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                AnimatedGifEncoder animatedGifEncoder = new AnimatedGifEncoder();
                // A failed createNewFile is only logged; the FileOutputStream below then fails
                // too, and that catch reports the failure.
                if (!gifFile.exists()) {
                    try {
                        gifFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    animatedGifEncoder.start(new FileOutputStream(gifFile));
                    for (String imgPath : stringList) {
                        // Empty strings add no frame, such as the placeholder MakeGifActivity
                        // keeps at the end of its list.
                        if (!TextUtils.isEmpty(imgPath)) {

                            // decodeFile returns null for an unreadable file, so zoomImg throws
                            // here and the catch reports failure for the whole GIF.
                            Bitmap bt = zoomImg(BitmapFactory.decodeFile(imgPath), width);
                            animatedGifEncoder.addFrame(bt);
                            animatedGifEncoder.setDelay(duration);
                        }
                    }
                    animatedGifEncoder.setRepeat(0);
                    animatedGifEncoder.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The listener may be null, in which case the result is dropped.
                    if (onBasicListener != null) {
                        onBasicListener.result(false, "操作失败");
                    }
                    return;
                }
                if (onBasicListener != null) {
                    onBasicListener.result(true, gifFile.getAbsolutePath());
                }
            }
        });

    }

    /**
     * 缩放图片
     *
     * @param bm 图对象
     * @return 新图
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = newWidth / (float) width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
