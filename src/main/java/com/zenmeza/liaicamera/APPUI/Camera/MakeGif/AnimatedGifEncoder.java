package com.zenmeza.liaicamera.APPUI.Camera.MakeGif;

import android.graphics.Bitmap;

import com.squareup.gifencoder.DisposalMethod;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.Image;
import com.squareup.gifencoder.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

// Frames are kept until finish(), when the GIF's screen size (the largest frame) and repeat count
// are known; each frame keeps the delay set before it was added.
public class AnimatedGifEncoder {
    private OutputStream mOut;
    private final List<Bitmap> mFrames = new ArrayList<>();
    private final List<Integer> mDelays = new ArrayList<>();
    private int mDelay;
    private int mRepeat;

    public void start(OutputStream out) {
        mOut = out;
        mFrames.clear();
        mDelays.clear();
    }

    public void addFrame(Bitmap frame) {
        mFrames.add(frame);
        mDelays.add(mDelay);
    }

    // Milliseconds, for the frames added after this call.
    public void setDelay(int ms) {
        mDelay = ms;
    }

    // 0 repeats forever.
    public void setRepeat(int repeat) {
        mRepeat = repeat;
    }

    // Writes the GIF and closes the stream.
    public void finish() throws IOException {
        int width = 1, height = 1;
        for (Bitmap b : mFrames) {
            width = Math.max(width, b.getWidth());
            height = Math.max(height, b.getHeight());
        }
        try {
            GifEncoder encoder = new GifEncoder(mOut, width, height, mRepeat);
            for (int i = 0; i < mFrames.size(); i++) {
                Bitmap b = mFrames.get(i);
                ImageOptions options = new ImageOptions()
                        .setDelay(mDelays.get(i), TimeUnit.MILLISECONDS)
                        .setDisposalMethod(DisposalMethod.RESTORE_TO_BACKGROUND);
                int[] pixels = new int[b.getWidth() * b.getHeight()];
                b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
                encoder.addImage(Image.fromRgb(pixels, b.getWidth()), options);
            }
            encoder.finishEncoding();
        } finally {
            mFrames.clear();
            mDelays.clear();
            mOut.close();
        }
    }
}
