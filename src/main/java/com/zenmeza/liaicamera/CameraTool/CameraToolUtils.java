/*
 * Singleton that turns a captured bitmap into a result based on the camera mode, with all the work
 * started on a background executor. Each mode saves the bitmap into app storage and reports
 * through OnToolResultListener. Zxing decodes a code and records history only on success, and Doc
 * always records a history row. OCR and Language run OCRSDK, then open a result or translation
 * screen from the application context, while PhoneToPC and Gif only save. The listener runs on the
 * background thread, or on whichever thread OCRSDK calls back on, so callers must move any UI work
 * themselves.
 */
package com.zenmeza.liaicamera.CameraTool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ZxindSDK.ZxingSdk;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.Camera.EngActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRResultActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRSDK;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.Camera.BackgroundExecutor;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.Util.ImgUtil;
import com.zenmeza.liaicamera.Util.TimeUtils;

/**
 * 识别工具类
 */

public class CameraToolUtils {

    private static final CameraToolUtils ourInstance = new CameraToolUtils();

    public static CameraToolUtils getInstance() {
        return ourInstance;
    }

    private CameraToolUtils() {
    }

    /**
     * 识别
     */
    public void reslove(final CameraEnum cameraEnum, final Bitmap bitmap, final boolean isRecognition, final OnToolResultListener onToolResultListener) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String imagePath;
                // A null mode does nothing, and the listener is never called.
                if (cameraEnum != null) {
                    switch (cameraEnum) {
                        case Zxing:
                            // 1,Zxing 扫描
                            String zxingResult = ZxingSdk.resloveBtimap(bitmap);
                            // A null or empty decode result reports failure with empty strings and
                            // saves neither the image nor history.
                            if (!TextUtils.isEmpty(zxingResult)) {
                                // 成功
                                imagePath = ImgUtil.saveBitmapToAPP(bitmap, TimeUtils.getCurrentTime());
                                // 保存图片
                                // 保存历史记录
                                HistoryBean bean = new HistoryBean(CameraEnum.Zxing, imagePath, null, zxingResult);
                                HistoryBeanSqlUtil.getInstance().add(bean);
                                // 没对话框
                                // 返回到对应界面显示
                                onToolResultListener.result(true, zxingResult, imagePath, null);
                            } else {
                                onToolResultListener.result(false, "", "", null);
                            }
                            break;
                        // Doc names its file with createID, while Zxing, OCR and Language use the
                        // current time.
                        case Doc:

                            // 2,图尚文档 解析
                            imagePath = ImgUtil.saveBitmapToAPP(bitmap, TimeUtils.createID());
                            HistoryBean bean = new HistoryBean(CameraEnum.Doc, imagePath, null, "");
                            HistoryBeanSqlUtil.getInstance().add(bean);

                            onToolResultListener.result(true, "", imagePath, null);
                            break;
                        case OCR:
                            // OCR识别
                            String ocrPath = ImgUtil.saveBitmapToAPP(bitmap, TimeUtils.getCurrentTime());
                            // 开始OCR识别
                            OCRSDK.getInstance().startOCR(MyApp.getContext(), ocrPath, new OCRSDK.OnORCResultListener() {
                                // Runs after OCR finishes, so the history row, the listener call
                                // and the screen start all happen later than reslove returns.
                                @Override
                                public void result(String value) {
                                    // 保存历史信息
                                    HistoryBean bean = new HistoryBean(CameraEnum.OCR, ocrPath, null, value);
                                    // The history row keeps the OCR text, and its ID is passed to
                                    // OCRResultActivity as the historyID extra.
                                    HistoryBeanSqlUtil.getInstance().add(bean);
                                    // 返回
                                    onToolResultListener.result(true, value, ocrPath, null);
                                    // 跳转到展示界面
                                    Intent intent = new Intent(MyApp.getContext(), OCRResultActivity.class);
                                    intent.putExtra("historyID",bean.getHistoryID());
                                    // NEW_TASK is required because the activity is started from
                                    // the application context, not from an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApp.getContext().startActivity(intent);
                                }
                            });
                            break;
                        case Language:
                            // 翻译
                            // OCR 识别，然后跳转界面
                            String languagePath = ImgUtil.saveBitmapToAPP(bitmap, TimeUtils.getCurrentTime());
                            // Language stores no history; it passes the image path and recognized
                            // text to EngActivity as the languagePath and textValue extras.
                            OCRSDK.getInstance().startOCR(MyApp.getContext(), languagePath, new OCRSDK.OnORCResultListener() {
                                @Override
                                public void result(String value) {
                                    // 返回
                                    onToolResultListener.result(true, value, languagePath, null);
                                    // 跳转到对应的翻译界面
                                    Intent intent = new Intent(MyApp.getContext(), EngActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("languagePath", languagePath);
                                    intent.putExtra("textValue", value);
                                    MyApp.getContext().startActivity(intent);
                                }
                            });
                            break;
                        // PhoneToPC has no break and falls through to Gif, so both save with
                        // createID and report success with an empty value.
                        case PhoneToPC:
                            // 手机转电脑
                        case Gif:
                            imagePath = ImgUtil.saveBitmapToAPP(bitmap, TimeUtils.createID());
                            onToolResultListener.result(true, "", imagePath, null);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 设置图片的缩放比例
     *
     * @param bitmap    原图
     * @param pixWidth  需要压缩到的宽
     */
    public Bitmap zoomImg(Bitmap bitmap, int pixWidth) {
        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        // Width and height are floats, so pixWidth / width below is a float division instead of an
        // int division that would truncate to 0.
        float height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // One factor is used for both axes to keep the aspect ratio: a 2000x1500 bitmap with
        // pixWidth 1000 gives 0.5 and a 1000x750 result, and factors above 1 enlarge the image.
        float scale = pixWidth / width;
        // 设置缩放比例
        matrix.postScale(scale, scale);
        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }



    /**
     * Every call in this class passes null for bitmap. value holds the decoded or recognized text
     * and is empty for Doc, PhoneToPC, Gif and failed scans.
     */
    public interface OnToolResultListener {
        void result(boolean isSuccess, String value, String imagePath, Bitmap bitmap);
    }
}
