/*
 * Shows an image full screen and lets the user mark part of it. The image, cropped to the mark
 * when a border was given, is sent to AIPngSDK. On success the returned text is URL-encoded into
 * an image-search URL that opens in HtmlWebViewActivity; on failure the message shows as an error
 * toast. obj stores the path and the border in static fields before starting the activity, so
 * onCreate and the done button read them from there, and a later call to obj replaces them for any
 * open instance.
 */
package com.zenmeza.liaicamera.Camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeza.liaicamera.APPUI.Base.HtmlWebViewActivity;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.OCR.AIPngSDK;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.Util.ImgUtil;
import com.zenmeza.liaicamera.Util.StateBarUtil;
import com.zenmeza.liaicamera.View.CutMarkView;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.net.URLEncoder;

public class ObjCutActivity extends BaseActivity {

    @Bind(R.id.iv_cut_markvie)
    CutMarkView mIvCutMarkvie;
    @Bind(R.id.btn_cancel)
    TextView mBtnCancel;
    @Bind(R.id.btn_done)
    TextView mBtnDone;
    @Bind(R.id.id_img)
    ImageView mIdImg;

    /**
     * Kept static because obj hands them over without intent extras. When mBorder is null, the
     * mark view is not set up and done sends the image uncropped.
     */
    private static Rect mBorder;
    private static String mImgPath;

    public static void obj(Context context, String imgPath,Rect border) {
        mImgPath = imgPath;
        mBorder = border;
        Intent intent = new Intent(context, ObjCutActivity.class);
        if (context instanceof MyApp) {//若Context是MyApp，则添加FLAG_ACTIVITY_NEW_TASK标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//新任务模式
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//定义全屏参数
        setContentView(R.layout.activity_obj_cut);
        ButterKnife.bind(this);
        if (mBorder != null) {
            // Shifts a copy of the rectangle down by the status bar height before handing it to
            // CutMarkView, so a screen made again starts from the Rect given to obj().
            Rect border = new Rect(mBorder);
            border.top += StateBarUtil.getStatusBarHeight(this);
            mIvCutMarkvie.setVisibility(View.VISIBLE);
            mIvCutMarkvie.setRect(border);
        }

        // 显示图片
        RequestOptions options = new RequestOptions().
                skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                centerCrop();
        Glide.with(this).load(mImgPath).apply(options).into(mIdImg);
    }

    /**
     * Returns the view's drawing cache, so the pixels are those drawn on screen at the view's
     * size, not the image file's own resolution.
     */
    public static Bitmap viewToBitmap(View view) {
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_done:
                // 裁剪图片
                if (mBorder != null) {
                    // cropRect is in view coordinates and includes the status-bar shift added in
                    // onCreate. createBitmap throws if the rectangle runs past the drawn bitmap,
                    // for example left 100 with width 1000 on a 1080-wide view, since 1100 is more
                    // than 1080.
                    Rect cropRect = mIvCutMarkvie.getRect();
                    Bitmap bitmap = Bitmap.createBitmap(viewToBitmap(mIdImg), cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
                     // From here on mImgPath names the saved crop, so the request below sends the
                     // cropped image, and a second tap on done starts from that file.
                     mImgPath = ImgUtil.saveBitmapToAPP(bitmap, mImgPath);
                }
                // 请求数据
                AIPngSDK.getInstance().getData(MyApp.getContext(), mImgPath, new OnBasicListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        if (!isSuccess) {
                            // 出错或者其他
                            YYSDK.toast(YYSDK.YToastEnum.err, msg);
                        } else {
                            try {
                                // 打开搜狗搜索网站"https://pic.sogou.com/pic/ris_searchList.jsp?statref=pic_index_common&keyword="
                                String path = "https://pic.sogou.com/pic/ris_searchList.jsp?statref=pic_index_common&keyword=" + URLEncoder.encode(msg, "utf-8");
                                Intent intent = new Intent(MyApp.getInstance(), HtmlWebViewActivity.class);
                                intent.putExtra("title", "搜索结果");
                                intent.putExtra("url", path);
                                // The intent is started from the application context, so
                                // FLAG_ACTIVITY_NEW_TASK is needed. CLEAR_TOP removes any
                                // activities above an existing HtmlWebViewActivity in that task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                YYSDK.toast(YYSDK.YToastEnum.err, "编码错误！");
                            }
                        }
                    }
                });
                break;
        }
    }
}
