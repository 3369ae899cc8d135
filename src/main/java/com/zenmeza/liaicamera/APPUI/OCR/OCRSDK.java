/*
 * Wraps two remote services behind one eagerly created singleton: Baidu general text recognition
 * and Baidu text translation. init must run first to fetch the OCR access token. After that,
 * startOCR checks a per-day usage count and either recognizes at once or gates the call behind a
 * membership or rewarded-ad dialog. Recognition and translation both return plain strings through
 * callbacks. strToMD5 builds the hex digest that signs each translation request.
 */
package com.zenmeza.liaicamera.APPUI.OCR;

import android.content.Context;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.google.gson.Gson;
import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.zenmeza.liaicamera.Util.ActivityUtil;
import com.zenmeza.liaicamera.Util.DataUtil;
import com.zenmeza.liaicamera.Util.LayoutDialogUtil;
import com.zenmeza.liaicamera.Util.LogUtil;
import com.zenmeza.liaicamera.Util.TimeUtils;
import com.zenmeza.liaicamera.wxapi.PayVIPActivity;
import com.zenmeza.liaicamera.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.Call;

public class OCRSDK {
    private static final String TAG = "OCRSDK";

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares one
     * instance.
     */
    private static final OCRSDK ourInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return ourInstance;
    }

    private OCRSDK() {
    }

    //初始化Module
    public void init() {

        // Only logs the outcome; a failed token fetch is not retried here, and later recognition
        // calls still go ahead.
        OCR.getInstance(MyApp.getContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                Log.d(TAG, "获取token成功");
            }

            @Override
            public void onError(OCRError error) {
                Log.d(TAG, "获取token失败");
            }
        }, MyApp.getContext());

    }

    //开始识别
    public void startOCR(Context context, String filePath, OnORCResultListener onORCResultListener) {
        // When ADSDK.mIsGDT is set, recognition skips the daily count entirely and no count is
        // stored.
        if (ADSDK.mIsGDT) {
            resloveMethod(context, filePath, onORCResultListener);
        } else {
            // The stored count for today goes up before the limit is checked, but the local value
            // keeps the count from before this call; the stored count rises even when the dialog
            // is shown instead.
            int accountingNum = DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
            DataUtil.setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), accountingNum + 1);
            LogUtil.d(TAG, "accountingNum:" + DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay()));
            // VIP users are treated as having used nothing, so they never reach the dialog.
            accountingNum = YYPaySDK.getVip(MyApp.getContext()) ? 0 : accountingNum;
            // Using counts from before each call: calls one to five see 0 to 4 and run, and the
            // sixth sees 5 and gets the dialog.
            if (accountingNum >= 5) {
                LayoutDialogUtil.showSureDialog(context, "温馨提示", "非会员用户每天超出5次后，需完整观看广告才可继续识别哦，希望理解！", true, false, "增加5次", "开通会员", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConfirm) {
                        // The confirm button is the second label ("开通会员"). It only opens
                        // PayVIPActivity when checkLogin returns false, and in neither case does
                        // it run recognition.
                        if (isConfirm) {
                            //开通会员
                            if (!YYPaySDK.getInstance().checkLogin(context)) {
                                ActivityUtil.skipActivity(context, PayVIPActivity.class);
                            }
                        } else {
                            //增加5次
                            ADSDK.getInstance().showAD(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isFinished) {
                                    if (isFinished) {
                                        // A fully watched ad resets today's count to 0 and then
                                        // runs this pending recognition, so the next five calls
                                        // pass again.
                                        DataUtil.setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), 0);
                                        resloveMethod(context, filePath, onORCResultListener);
                                    } else {
                                        YYSDK.toast(YYSDK.YToastEnum.err, "需要观看完整广告哦！");
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                resloveMethod(context, filePath, onORCResultListener);
            }
        }
    }

    /**
     * Reports exactly once through the listener, whether the SDK succeeds, the SDK reports an
     * error, or an exception is thrown; a null listener is allowed and just drops the result.
     */
    private void resloveMethod(Context context, String filePath, OnORCResultListener onORCResultListener) {
        try {
            File file = new File(filePath);
            // If no file exists at the path, an empty one is created before being passed to the
            // SDK.
            if (!file.exists()) {
                file.createNewFile();
            }
            // Filled inside the async callback, which can only capture a variable that is never
            // reassigned.
            StringBuffer sb = new StringBuffer();
            // 调用通用文字识别
            GeneralBasicParams param = new GeneralBasicParams();
            // 设置是否检测图像朝向
            param.setDetectDirection(true);
            param.setImageFile(file);
            OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
                @Override
                public void onResult(GeneralResult result) {
                    // 调用成功，返回GeneralResult为通用文字识别结果
                    List<WordSimple> wordList = result.getWordList();
                    // Each recognized line is followed by a newline, so the words "A" and "B"
                    // become "A\nB\n".
                    for (WordSimple word : wordList) {
                        sb.append(word.getWords());
                        sb.append("\n");
                    }
                    if (onORCResultListener != null) {
                        onORCResultListener.result(sb.toString());
                    }
                }

                @Override
                public void onError(OCRError error) {
                    // 调用失败，返回OCRError
                    Log.d(TAG, "onResult: 文字识别失败：" + error.getMessage());
                    // On an SDK error, the listener gets only the error message, with no marker to
                    // tell it apart from recognized text.
                    if (onORCResultListener != null) {
                        onORCResultListener.result("" + error.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Local failures carry the "识别错误：" prefix, unlike SDK errors.
            if (onORCResultListener != null) {
                onORCResultListener.result("识别错误：" + e.getMessage());
            }
        }
    }


    /**
     * 百度语言翻译
     *
     * @param from  原文语言
     * @param to    目标语言
     * @param text  文本
     * @param onBasicListener 翻译结果
     */
    public void languange(String from, String to, String text, OnBasicListener onBasicListener) {
        String appid = "YOUR_BAIDU_TRANSLATE_APPID";
        // The millisecond timestamp is the request's salt, and it must be the same value that goes
        // into the signature and the "salt" parameter, or the server's check fails.
        String salt = System.currentTimeMillis() + "";
        String key = "YOUR_BAIDU_TRANSLATE_KEY";
        // 签名：appid+q+salt+密钥 的MD5值
        String sign = OCRSDK.strToMD5(appid + text + salt + key).toLowerCase();
        // The endpoint can be replaced through the "liaicamera.translate.url" system property;
        // otherwise the public Baidu translate address is used.
        String url = System.getProperty("liaicamera.translate.url", "https://fanyi-api.baidu.com/api/trans/vip/translate");
        LogUtil.d(TAG, "翻译：" + url);
        OkHttpUtils.post()
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParams("q", text)
                .addParams("from", from)
                .addParams("to", to)
                .addParams("appid", appid)
                .addParams("salt", salt)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "网络错误！");
                        }

                    }

                    @Override
                    public void onResponse(String responses) {

                        LogUtil.d(TAG, "翻译结果：" + responses);
                        try {

                            // Gson returns null for an empty body, which leads to the "解析错误！"
                            // result; a body that is not JSON throws and reaches the catch below
                            // with the same message.
                            LanguageBeanRes bean = new Gson().fromJson(responses, LanguageBeanRes.class);
                            if (bean != null) {

                                if (onBasicListener != null) {
                                    List<LanguageBeanRes.TransResultBean> trans_result = bean.getTrans_result();
                                    StringBuffer result = new StringBuffer();
                                    // If the response has no trans_result list, this loop throws
                                    // and the catch reports a parse error. Otherwise each
                                    // translated segment becomes one line.
                                    for (LanguageBeanRes.TransResultBean transResult : trans_result) {
                                        result.append(transResult.getDst());
                                        result.append("\n");
                                    }
                                    onBasicListener.result(true, result.toString());
                                }

                            } else {
                                if (onBasicListener != null) {
                                    onBasicListener.result(false, "解析错误！");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onBasicListener != null) {
                                onBasicListener.result(false, "解析错误！");
                            }
                        }
                    }
                });
    }


    /**
     * 32位MD5加密
     *
     * @param source 明文
     * @return 32位小写十六进制字符串，出错时为空字符串
     */
    public static String strToMD5(String source) {
        // If an exception occurs, including a null source, it is printed and the empty string is
        // returned. The text is encoded with the platform's default charset before hashing.
        String out = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source.getBytes());
            byte[] msgDigest = md.digest();// 16位数组
            // 转换为32位的字符串
            StringBuffer buf = new StringBuffer("");
            for (int i = 0; i < msgDigest.length; i++) {
                int temp = msgDigest[i];
                // Java bytes are signed, so adding 256 maps them to 0–255: -1 becomes 255, written
                // "ff", and 10 is padded to "0a". Sixteen bytes always give 32 characters.
                if (temp < 0) temp += 256;
                if (temp < 16) buf.append("0");
                buf.append(Integer.toHexString(temp));
            }
            out = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * One string carries both recognized text and error messages, so callers cannot tell success
     * from failure by type.
     */
    public interface OnORCResultListener {
        void result(String result);
    }
}
