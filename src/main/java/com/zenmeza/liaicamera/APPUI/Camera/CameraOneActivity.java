/*
 * Takes one photo with the camera, copies it into the app's private files directory and shows it,
 * then lets the user rotate it, crop it or send the copy for text recognition. onCreate registers
 * with EventBus and, once camera permission is granted, opens the camera; cancelling, refusing
 * permission or an unusable photo closes the screen. The copy's path in mImgPath is shared by all
 * later steps, and each reload of the image uses a fresh Glide signature so edits written to the
 * same file are shown. Recognised text, whether from the OCRSDK callback or an EventBus event,
 * goes through showResult, which stores a history record and opens the result screen.
 */
package com.zenmeza.liaicamera.APPUI.Camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.APPUI.OCR.BaiDuOCRTextBean;
import com.zenmeza.liaicamera.APPUI.OCR.OCRResultActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRSDK;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.Util.ImgUtil;
import com.zenmeza.liaicamera.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraOneActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ImgActivity";
    TitleBarView mIdTitleBar;
    PhotoView mIdImg;
    TextView mIdOcr;
    TextView mIdRotate;
    TextView mIdCut;
    LinearLayout mIdLayout01;
    /**
     * 图片本地地址
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_one);
        initView();
        // Registered here and unregistered in onDestroy, so this screen receives BaiDuOCRTextBean
        // events only while it exists.
        EventBus.getDefault().register(this);
        setTitle();
        openCamera();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finishMethod();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    /**
     * 收到OCR分析结果
     * @param event 结果类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaiDuOCRTextBean event) {
        // Each recognised word line is followed by a newline, and the final trim drops the last
        // one, so the lines "A" and "B" become "A\nB".
        StringBuffer buffer = new StringBuffer();
        for (BaiDuOCRTextBean.DataBean.WordsResultBean bean : event.getData().getWords_result()) {
            buffer.append(bean.getWords());
            buffer.append("\n");
        }
        showResult(buffer.toString().trim());
    }

    /**
     * 显示结果
     * @param result 结果
     */
    private void showResult(String result) {
        YYSDK.toast(YYSDK.YToastEnum.success,"识别成功！");
        // The record pairs the copied image path with the recognised text, tagged CameraEnum.OCR;
        // the result screen is given only its history ID, under the key "historyID".
        HistoryBean historyBean = new HistoryBean(CameraEnum.OCR, mImgPath, null,result);
        HistoryBeanSqlUtil.getInstance().add(historyBean);
        // Hides the dialog that the recognise button opened.
        LoadingDialog.hidden();
        Intent intent = new Intent(CameraOneActivity.this, OCRResultActivity.class);
        intent.putExtra("historyID", historyBean.getHistoryID());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void openCamera() {
        //申请权限
        YYPerUtils.camera(this, "使用此功能需要申请相机权限哦", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    Log.d(TAG, "isSuccess:" + isSuccess);
                    //拍照回调
                    YYChoseSDK.getInstance(CameraOneActivity.this).camera(new YYChoseSDK.OnSelectListener() {

                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean selectOriginalPic) {
                            // Only the first returned photo is used.
                            reslovePng(photos.get(0).path);
                        }

                        @Override
                        public void onCancel() {
                            finishMethod();
                        }
                    });
                } else {
                    finishMethod();
                }
            }
        });
    }

    private void finishMethod() {
        finish();
    }

    /**
     * 解析照片文件地址
     * @param path 照片文件地址
     */
    private void reslovePng(String path) {
        Log.d(TAG, "reslovePng:" + path);
        // An empty path from the camera leaves nothing to copy, so the screen closes.
        if (TextUtils.isEmpty(path)){
            finishMethod();
            return;
        }
        try {
            // The copy is named from TimeUtils.createID() plus "_0.jpg" inside the app's files
            // directory; when it does not exist yet, its parent directories and an empty file are
            // created first.
            File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + "_0.jpg");
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            // mImgPath takes whatever ImgUtil.saveBitmpToFile returns; if decoding or saving
            // throws, the exception is only printed and mImgPath keeps its earlier value, which
            // for the first photo is null and leads to the check below.
            mImgPath = ImgUtil.saveBitmpToFile(BitmapFactory.decodeFile(path), file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A photo that could not be copied leaves nothing to show or recognise either.
        if (TextUtils.isEmpty(mImgPath)) {
            finishMethod();
            return;
        }
        // A random signature gives every load a new cache key, so Glide reads the file again
        // instead of serving a cached image for the same path.
        Glide.with(CameraOneActivity.this)
                .load(mImgPath)
                .apply(new RequestOptions()
                        //方案一,在使用loadUrl去加载一个固定url链接的时候，可以为Glide.load()方法在加上一个签名
                        .signature(new ObjectKey(UUID.randomUUID().toString()))
                )
                .into(mIdImg);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdImg = findViewById(R.id.id_img);
        mIdOcr = findViewById(R.id.id_ocr);
        mIdRotate = findViewById(R.id.id_rotate);
        mIdCut = findViewById(R.id.id_cut);
        mIdLayout01 = findViewById(R.id.id_layout01);

        mIdOcr.setOnClickListener(this);
        mIdRotate.setOnClickListener(this);
        mIdCut.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every button works on the file at mImgPath.
        switch (view.getId()) {
            //文字识别
            case R.id.id_ocr:
                // The dialog stays up until showResult hides it.
                LoadingDialog.show(CameraOneActivity.this, LoadingDialog.DialogType.CENTER,true,"识别中……");
                // This callback and onMessageEvent both end in showResult.
                OCRSDK.getInstance().startOCR(this, mImgPath, new OCRSDK.OnORCResultListener() {
                    @Override
                    public void result(String result) {
                        showResult(result);
                    }
                });
                break;
            //旋转
            case R.id.id_rotate:
                // The image is decoded, rotated by 90 through ImgUtil.rotateBitMap and written
                // back over the same file, so mImgPath keeps pointing at the current version and
                // each tap rotates the already rotated image further.
                ImgUtil.saveBitmpToFile(ImgUtil.rotateBitMap(BitmapFactory.decodeFile(mImgPath), 90), new File(mImgPath));
                Glide.with(CameraOneActivity.this)
                        .load(mImgPath)
                        .apply(new RequestOptions()
                                //方案一,在使用loadUrl去加载一个固定url链接的时候，可以为Glide.load()方法在加上一个签名
                                .signature(new ObjectKey(UUID.randomUUID().toString()))
                        )
                        .into(mIdImg);
                break;
            //裁切
            case R.id.id_cut:
                // The cut is requested on mImgPath; on success the view reloads mImgPath with a
                // fresh signature, and the cutFilePath and cutBitmap passed back are not read
                // here.
                YYCutSDK.getInstance(this).cut(mImgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean isSuccess, String cutFilePath, Bitmap cutBitmap) {
                        if (isSuccess) {
                            Glide.with(CameraOneActivity.this)
                                    .load(mImgPath)
                                    .apply(new RequestOptions()
                                            //方案一,在使用loadUrl去加载一个固定url链接的时候，可以为Glide.load()方法在加上一个签名
                                            .signature(new ObjectKey(UUID.randomUUID().toString()))
                                    )
                                    .into(mIdImg);
                        }
                    }
                });
                break;

        }
    }
}
