/*
 * Home screen that lists one card per CameraEnum feature and routes taps to history, settings, the
 * camera or each feature's own flow. Camera-based flows first ask for the camera permission, then
 * capture or scan, run OCR or filtering, store a HistoryBean through HistoryBeanSqlUtil, and open
 * a result screen or show a toast. Scanned documents take two paths: one page is filtered and
 * saved, several pages are saved unfiltered on a background thread. onCreate also closes the app
 * in non-debug builds when the signature check fails.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.APPUI.Camera.MakeGif.MakeGifActivity;
import com.zenmeza.liaicamera.APPUI.Camera.ZxingResultActivity;
import com.zenmeza.liaicamera.APPUI.History.HistoryAllActivity;
import com.zenmeza.liaicamera.APPUI.Camera.EngActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRResultActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRSDK;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.APPUI.Camera.CameraOneActivity;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.ShareFile.PcShare.PcShareActivity;
import com.zenmeza.liaicamera.Util.ActivityUtil;
import com.zenmeza.liaicamera.Util.DebugUtli;
import com.zenmeza.liaicamera.Util.ImgUtil;
import com.zenmeza.liaicamera.Util.StateBarUtil;
import com.zenmeza.liaicamera.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.zenmeza.liaicamera.Camera.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.opencv.scan.SDK.YYScanSDK;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "MainActivity";
    LinearLayout mIdRemain;
    TitleBarView mIdTitleBar;
    GridView mIdGridview;
    ImageView mIdHomeImg;
    TextView mIdHomeTv;
    LinearLayout mIdHome;
    ImageView mIdSettingImg;
    TextView mIdSettingTv;
    LinearLayout mIdSetting;
    RelativeLayout mIdFloatButton;
    /**
     * Used by languageMethod for the translation screen intent; it is only assigned inside the OCR
     * callback.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // Runs after initView, so mIdRemain is already bound when it is padded.
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(MainActivity.this, mIdRemain);
        showGridView();
        //校验软件合法性
        if(!DebugUtli.isDebugVersion(MyApp.getContext()) && !(YYSDK.getInstance().isRightSign(SignEnum.alijia2021))){
            MyApp.getInstance().exit();
        }
        mIdTitleBar.showTvMenu(false);
        // All three title bar callbacks are empty, so taps on the bar do nothing on this screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    private void showGridView() {
        // values() yields the constants in declaration order, which becomes the grid order, one
        // card per constant.
        CameraEnum[] ces = CameraEnum.values();

        MyGridviewAdapter adapter = new MyGridviewAdapter(ces);
        mIdGridview.setAdapter(adapter);
    }



    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdHomeImg = findViewById(R.id.id_home_img);
        mIdHomeTv = findViewById(R.id.id_home_tv);
        mIdHome = findViewById(R.id.id_home);
        mIdSettingImg = findViewById(R.id.id_setting_img);
        mIdSettingTv = findViewById(R.id.id_setting_tv);
        mIdSetting = findViewById(R.id.id_setting);
        mIdFloatButton = findViewById(R.id.id_float_button);

        mIdHome.setOnClickListener(this);
        mIdSetting.setOnClickListener(this);
        mIdFloatButton.setOnClickListener(this);
    }

    /**
     * 按钮点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The floating button opens CameraOneActivity only when the permission is granted; a
        // refusal shows a warning toast instead.
        if (id == R.id.id_float_button) {
            YYPerUtils.camera(MainActivity.this, "使用此功能需要申请相机权限哦", new OnPerListener() {
                @Override
                public void result(boolean per, String deniedMessage) {
                    if (per) {
                        Intent intent = new Intent(MainActivity.this, CameraOneActivity.class);
                        startActivity(intent);
                    } else {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "请先打开相机权限！");
                    }

                }
            });

        } else if (id == R.id.id_home) {
            ActivityUtil.skipActivity(MainActivity.this, HistoryAllActivity.class);
        } else if (id == R.id.id_setting) {
            ActivityUtil.skipActivity(MainActivity.this, SysActivity.class);
        }
    }

    /**
     * 点击选中
     * @param cameraEnum
     */
    private void onCameraItemClick(CameraEnum cameraEnum) {
        // There is no default case, so any constant not listed here does nothing when its card is
        // tapped.
        switch(cameraEnum){
            case OCR:
                //OCR识别
                ocrMethod();
                break;
            case Language:
                //图文翻译
                languageMethod();
                break;

            case Doc:
                //文档扫描
                docMethod();
                break;
            case Zxing:
                //二维码扫码
                YYPerUtils.camera(this, "扫描二维码需要申请相机权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean per, String deniedMessage) {
                        if(per){
                            ActivityUtil.skipActivity(MainActivity.this, ZxingResultActivity.class);
                        }
                    }
                });

                break;
            case PhoneToPC:
                //Pc文件传输
                ActivityUtil.skipActivity(MainActivity.this, PcShareActivity.class);
                break;
            case Gif:
                //动图编辑
                MakeGifActivity.jump(MainActivity.this, null, null);
                break;
        }

    }

    /**
     * 扫描文档
     */
    private void docMethod() {
        // Flow: permission, then the scanner's camera, then resloveBitmapList with the captured
        // pages; a refusal or a result with isOK false ends quietly.
        YYPerUtils.camera(MainActivity.this, "扫描文档需要申请相机权限哦", new OnPerListener() {
            @Override
            public void result(boolean per, String deniedMessage) {
                if (per){
                    YYScanSDK.getInstance().cameraScan(MainActivity.this, new YYScanSDK.OnBitmapListResultListener() {
                        @Override
                        public void result(boolean isOK, List<Bitmap> bitmapListOut) {
                            if(isOK){
                                resloveBitmapList(bitmapListOut);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 输出生成的图片到历史
     * @param bitmapListSrc
     */
    private void resloveBitmapList(List<Bitmap> bitmapListSrc) {
        // A single page is saved under the fixed name "temp", then filtered, and only the filtered
        // copy is stored under a new ID. Any other count, including an empty list, goes to the
        // else branch unfiltered. An empty list just shows and hides the dialog and the toast.
        if (bitmapListSrc.size() == 1){
            // filterImage reads the page back from this path, so the bitmap is written before the
            // filter call.
            String path = ImgUtil.saveBitmpToAPPFile(bitmapListSrc.get(0),"temp");
            YYScanSDK.getInstance().filterImage(MyApp.getContext(), path, new YYScanSDK.OnBitmapListResultListener() {
                @Override
                public void result(boolean isOK, List<Bitmap> bitmapListOut) {
                    if(isOK){
                        // Only index 0 of the filtered output is used; the history entry and the
                        // media notice both point at this new file.
                        String pathNow = ImgUtil.saveBitmpToAPPFile(bitmapListOut.get(0), TimeUtils.createID());
                        //提示系统媒体库更新
                        ImgUtil.noticSystem(pathNow);
                        // Document entries pass null and an empty string for the last two fields,
                        // since no text is recognized here.
                        HistoryBean bean = new HistoryBean(CameraEnum.Doc, pathNow, null, "");
                        HistoryBeanSqlUtil.getInstance().add(bean);
                        ToastUtil.success("已保存到相册");
                    }
                }
            });
        }else{
            // Several pages are written off the main thread while the loading dialog is shown; it
            // is hidden on the main thread once they are saved.
            LoadingDialog.show(MyApp.getContext(), LoadingDialog.DialogType.CENTER, false, "保存中……");
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for(int i =0; i < bitmapListSrc.size(); i++){
                        // Each file gets the ID plus its page index, so with two pages the names
                        // end in "_0" and "_1" and stay distinct even if createID repeats within
                        // the loop.
                        String path = ImgUtil.saveBitmpToAPPFile(bitmapListSrc.get(i), TimeUtils.createID()+"_"+i);
                        HistoryBean bean = new HistoryBean(CameraEnum.Doc, path, null, "");
                        HistoryBeanSqlUtil.getInstance().add(bean);
                        //提示系统媒体库更新
                        ImgUtil.noticSystem(path);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                        }
                    });
                    ToastUtil.success("已保存到相册");
                }
            });

        }
    }

    /**
     * 翻译图文
     */
    private void languageMethod() {
        YYPerUtils.camera(MainActivity.this, "拍照翻译文字需要申请相机权限哦", new OnPerListener() {
            @Override
            public void result(boolean per, String deniedMessage) {
                if(per){
                    // Takes a photo through the chooser SDK's camera; only the first returned
                    // photo is used.
                    YYChoseSDK.getInstance(MainActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginalPhoto) {

                            String imgPath = photos.get(0).path;
                            //进行OCR扫描
                            OCRSDK.getInstance().startOCR(MainActivity.this, imgPath, new OCRSDK.OnORCResultListener() {
                                @Override
                                public void result(String resultIn) {
                                    //保存到历史
                                    HistoryBean bean = new HistoryBean(CameraEnum.Language, imgPath, null, resultIn);
                                    HistoryBeanSqlUtil.getInstance().add(bean);
                                    //跳转翻译
                                    mIntent = new Intent(MyApp.getContext(), EngActivity.class);
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // EngActivity receives the raw OCR text under the key
                                    // "textValue".
                                    mIntent.putExtra("textValue", resultIn);
                                    MyApp.getContext().startActivity(mIntent);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            }
        });
    }

    /**
     * 进行OCR扫描
     */
    private void ocrMethod() {
        YYPerUtils.camera(MainActivity.this, "扫描文档提取文字，需要申请相机权限哦", new OnPerListener() {
            @Override
            public void result(boolean per, String deniedMessage) {
                if(per){
                    YYChoseSDK.getInstance(MainActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginalPhoto) {
                            // final so the inner OCR listener can read it.
                            final String imgPath = photos.get(0).path;
                            //进行OCR扫描
                            OCRSDK.getInstance().startOCR(MainActivity.this, imgPath, new OCRSDK.OnORCResultListener() {
                                @Override
                                public void result(String resultIn) {
                                    // Success is announced before the entry is stored and the
                                    // result screen opens.
                                    YYSDK.toast(YYSDK.YToastEnum.success, "识别成功！");
                                    //保存到历史
                                    HistoryBean bean = new HistoryBean(CameraEnum.OCR, imgPath, null, resultIn);
                                    HistoryBeanSqlUtil.getInstance().add(bean);
                                    //显示结果
                                    Intent intent = new Intent(MainActivity.this, OCRResultActivity.class);
                                    // Only the history ID is sent, under "historyID"; the bean is
                                    // added just above before its ID is read, so the result screen
                                    // gets the ID of an entry already in the store.
                                    intent.putExtra("historyID", bean.getHistoryID());
                                    startActivity(intent);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });


                }
            }
        });
    }

    /**
     * Grid adapter over the enum array; getItem and getItemId return placeholders, and each card's
     * button captures its own constant instead.
     */
    private class MyGridviewAdapter extends BaseAdapter{
        private CameraEnum[] mEnums;

        public MyGridviewAdapter(CameraEnum[] enums) {
            mEnums = enums;
        }

        @Override
        public int getCount() {
            return mEnums.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated on every call and convertView is ignored, so no view
            // state carries over between positions.
            View view = View.inflate(MainActivity.this,R.layout.item_main,null);
            ImageView img = view.findViewById(R.id.id_img);
            TextView tvName =view.findViewById(R.id.id_name);
            TextView tvDetail =view.findViewById(R.id.id_detail);
            TextView btStart =view.findViewById(R.id.bt_start);

            final CameraEnum anEnum = mEnums[position];
            // Glide loads the constant's image into the card's ImageView, with the request tied to
            // this activity's lifecycle.
            Glide.with(MainActivity.this).load(anEnum.getImg()).into(img);
            tvName.setText(anEnum.getName());
            tvDetail.setText(anEnum.getDetail());
            btStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the start button, not the whole card, dispatches the captured constant.
                    onCameraItemClick(anEnum);
                }
            });
            return view;
        }
    }
}
