/*
 * Stand-in for the cloud OCR SDK: text is recognised on this machine by running
 * `tesseract <image> stdout -l chi_sim+eng` off the main thread; answers reach the listener on the main thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OCR {
    private static final OCR INSTANCE = new OCR();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    // No server to ask: a token is made here.
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new AccessToken());
            }
        });
    }

    public void recognizeGeneralBasic(final GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeneralResult result = null;
                OCRError error = null;
                try {
                    result = new GeneralResult(tesseract(params.getImageFile().getAbsolutePath()));
                } catch (Exception e) {
                    error = e instanceof OCRError ? (OCRError) e : new OCRError(String.valueOf(e.getMessage()));
                }
                final GeneralResult r = result;
                final OCRError err = error;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err != null) {
                            listener.onError(err);
                        } else {
                            listener.onResult(r);
                        }
                    }
                });
            }
        }).start();
    }

    private static List<WordSimple> tesseract(String path) throws Exception {
        // Unlike the cloud SDK, which sends the image to its service, this needs a tesseract
        // binary on the PATH with chi_sim and eng data. If the binary is missing, start() throws
        // an IOException, which reaches the listener's onError as an OCRError carrying its
        // message.
        Process p = new ProcessBuilder("tesseract", path, "stdout", "-l", "chi_sim+eng").start();
        List<WordSimple> words = new ArrayList<>();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
        String line;
        while ((line = out.readLine()) != null) {
            if (!line.trim().isEmpty()) {
                words.add(new WordSimple(line.trim()));
            }
        }
        String err = readAll(p.getErrorStream());
        if (p.waitFor() != 0) {
            throw new OCRError(err.trim());
        }
        return words;
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
