/* Stand-in for the OkHttp helper library: a form POST builder handed on to OkHttp 3, answers on the main thread. */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    /**
     * One default OkHttpClient serves every request in this stub, whereas the library lets the app
     * supply its own configured client through initClient.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private final Request.Builder mRequest = new Request.Builder();
        private final FormBody.Builder mForm = new FormBody.Builder();

        public PostFormBuilder url(String url) {
            mRequest.url(url);
            return this;
        }

        public PostFormBuilder addHeader(String name, String value) {
            mRequest.addHeader(name, value);
            return this;
        }

        public PostFormBuilder addParams(String name, String value) {
            mForm.add(name, value);
            return this;
        }

        // The builder is its own request call.
        public PostFormBuilder build() {
            return this;
        }

        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(mRequest.post(mForm.build()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final String body = response.body().string();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
