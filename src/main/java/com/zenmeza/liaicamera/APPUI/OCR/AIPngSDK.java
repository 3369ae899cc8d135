/*
 * Turns an image file into a recognised keyword. `getData` reads the file, base64-encodes it and
 * posts it as the `image` form field, then parses the JSON reply in the HTTP callback. The outcome
 * goes to one `OnBasicListener` as a success flag plus text. That text is the first result's
 * keyword, the service's `error_msg`, or a fixed Chinese message for a read, network, empty or
 * parse failure.
 */
package com.zenmeza.liaicamera.APPUI.OCR;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.zenmeza.liaicamera.Util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import okhttp3.Call;

/**
 * Image recognition: posts the image (base64 form field "image") and reports the top keyword.
 */
public class AIPngSDK {
    private static final String TAG = "AIPngSDK";
    private static final AIPngSDK ourInstance = new AIPngSDK();

    public static AIPngSDK getInstance() {
        return ourInstance;
    }

    private AIPngSDK() {
    }

    /**
     * A read failure answers on the caller's thread before any request is sent.
     */
    public void getData(Context context, String path, final OnBasicListener listener) {
        String image;
        try {
            // `NO_WRAP` keeps the base64 on one line, without the line breaks every 76 characters
            // that the default flags insert.
            image = Base64.encodeToString(readFile(new File(path)), Base64.NO_WRAP);
        } catch (Exception e) {
            listener.result(false, "读取图片失败！");
            return;
        }
        // The system property `liaicamera.recognize.url` overrides the endpoint; without it the
        // built-in URL is used.
        String http = System.getProperty("liaicamera.recognize.url", "https://aip.baidubce.com/rest/2.0/image-classify/v2/advanced_general");
        OkHttpUtils.post()
                .url(http)
                .addParams("image", image)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        listener.result(false, "网络错误！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "识别结果：" + response);
                        try {
                            // A malformed or non-object body throws here and ends in the catch
                            // below with a parse-error message.
                            JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                            JsonArray result = json.getAsJsonArray("result");
                            // A non-empty `result` array takes precedence over `error_msg`. For
                            // example, result `[{keyword: cup}, {keyword: table}]` reports `cup`.
                            if (result != null && result.size() > 0) {
                                listener.result(true, result.get(0).getAsJsonObject().get("keyword").getAsString());
                            } else if (json.has("error_msg")) {
                                listener.result(false, json.get("error_msg").getAsString());
                            } else {
                                listener.result(false, "未识别到内容！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.result(false, "解析错误！");
                        }
                    }
                });
    }

    /**
     * Fills a buffer sized from `file.length()`, reading until it is full or `read` returns no
     * bytes. A zero-length file yields an empty array, so the `image` field is sent empty.
     */
    private static byte[] readFile(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            return data;
        } finally {
            // Closed in `finally` so the stream is released even when `read` throws.
            in.close();
        }
    }
}
