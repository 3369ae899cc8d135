/*
 * Full-screen activity that lets the user adjust a crop frame over an image file and then writes
 * out the cropped image. crop stores the path in a static field before starting the activity, and
 * onCreate decodes that path. If the image is missing or cannot be decoded, the activity shows an
 * error toast and closes. On Done, cropping and the file write run on a background executor. The
 * UI thread then hides the loading dialog, records a Doc history entry with the returned path and
 * opens the image dialog.
 */
package com.zenmeza.liaicamera.Camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.Util.ImgUtil;
import com.zenmeza.liaicamera.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

import me.pqpo.smartcropperlib.view.CropImageView;

public class SmartCropperActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so crop() can pass the path to the new instance without intent extras. It is shared
     * by every instance and is overwritten with the saved file's path after a crop.
     */
    private static String mImgPath;
    private Bitmap mBitmap;

    public static void crop(Context context, String imgPath) {
        mImgPath = imgPath;
        context.startActivity(new Intent(context, SmartCropperActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smart_cropper);
        initView();
        // decodeFile returns null for a null, missing or non-image path, which takes the error
        // branch.
        mBitmap = BitmapFactory.decodeFile(mImgPath);
        if (mBitmap != null) {
            mIvCrop.setImageToCrop(mBitmap);
            // Posted so the full-image crop points are set after the view has been laid out and
            // knows its size.
            mIvCrop.post(new Runnable() {
                @Override
                public void run() {
                    mIvCrop.setFullImgCrop();
                }
            });
        } else {
            // 提示错误
            YYSDK.toast(YYSDK.YToastEnum.err, "图片为空！");
            finish();
        }
    }

    /**
     * Assigned in initView, which onCreate calls before any of these views are used.
     */
    CropImageView mIvCrop;
    TextView mBtnCancel;
    TextView mBtnDone;

    private void initView() {
        mIvCrop = findViewById(R.id.iv_crop);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnDone = findViewById(R.id.btn_done);
        mBtnCancel.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_done:
                // 显示正在处理中
                LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "正在处理……");
                // The crop and the disk write stay off the UI thread, and the loading dialog
                // remains until the UI-thread runnable hides it.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap cropper = mIvCrop.crop();
                        // The cropped bitmap is saved to a File built from the current path, and
                        // the path that comes back replaces mImgPath for the history record and
                        // the dialog.
                        mImgPath = ImgUtil.saveBitmpToFile(cropper, new File(mImgPath));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 隐藏加载中
                                LoadingDialog.hidden();
                                // 保存到数据库中
                                HistoryBean bean = new HistoryBean(CameraEnum.Doc, mImgPath, null, "");
                                // The history row is typed Doc, with the new path and an empty
                                // text value.
                                HistoryBeanSqlUtil.getInstance().add(bean);
                                YYSDK.toast(YYSDK.YToastEnum.success, "处理成功！");
                                // 展示保存对话框
                                LayoutDialogUtil.buttomImgDialog(SmartCropperActivity.this, mImgPath);
                            }
                        });
                    }
                });
                break;
        }
    }
}
