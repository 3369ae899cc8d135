/*
 * Shows one saved capture full-screen and puts a one-row menu of actions under it, chosen by the
 * camera type stored in that capture's history record. The record is looked up by the ID passed in
 * the intent. The record's type decides both which buttons appear and what the restart and edit
 * buttons open. Share, copy-result and delete act on the image path and record ID read in
 * onCreate, so those two fields must be set before showGridView runs.
 */
package com.zenmeza.liaicamera.Camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.APPUI.Camera.MakeGif.MakeGifActivity;
import com.zenmeza.liaicamera.APPUI.Camera.EngActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRResultActivity;
import com.zenmeza.liaicamera.APPUI.OCR.OCRSDK;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImgEditActivity extends BaseActivity implements View.OnClickListener {

    PhotoView mIdPhotoView;
    ImageView mIdBack;
    GridView mIdGridview;
    /**
     * Absolute file path of the image to show and share, read from the "imgPath" extra.
     */
    private String mImgPath;
    /**
     * Key of the history record, read from the "historyID" extra and used for lookup, delete,
     * restart and GIF edit.
     */
    private String mHistoryID;
    private CommonAdapter<MenuEnum> mCommonAdapter;
    /**
     * Record loaded in showGridView; the click handlers read its result text and image list from
     * it.
     */
    private HistoryBean mHistoryBean;
    /**
     * Holds the last intent built after a successful re-run of language OCR.
     */
    private Intent mIntent;

    /**
     * The path and ID travel in the intent, so each screen keeps its own record.
     */
    public static void jump(Context context, String historyID, String imgPath) {
        Intent intent = new Intent(context, ImgEditActivity.class);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("historyID", historyID);
        // Only a MyApp context gets FLAG_ACTIVITY_NEW_TASK; any other context starts this screen
        // in the caller's task.
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_img_edit);
        // Views are bound before the extras are used, because both the bitmap and the grid need
        // them.
        initView();
        mImgPath = getIntent().getStringExtra("imgPath");
        mHistoryID = getIntent().getStringExtra("historyID");
        mIdPhotoView.setEnabled(true);
        // BitmapFactory.decodeFile returns null when the path cannot be decoded, which leaves the
        // PhotoView empty instead of failing.
        mIdPhotoView.setImageBitmap(BitmapFactory.decodeFile(mImgPath));
        showGridView();
    }

    private void showGridView() {
        try {
            // If no record matches the ID, the next line throws, the catch below swallows it, and
            // the grid is left without an adapter.
            mHistoryBean = HistoryBeanSqlUtil.getInstance().searchByID(mHistoryID);
            final CameraEnum cameEnum = CameraEnum.getCameEnum(mHistoryBean.getCameraType());
            List<MenuEnum> list = new ArrayList<>();
            // OCR and Language get four buttons, Zxing three, and Gif and Doc three; a type with
            // no case here leaves the list empty.
            switch (cameEnum) {
                case OCR:
                case Language:
                    list.add(MenuEnum.share);
                    list.add(MenuEnum.result);
                    list.add(MenuEnum.restart);
                    list.add(MenuEnum.delete);
                    break;
                case Zxing:
                    list.add(MenuEnum.share);
                    list.add(MenuEnum.result);
                    list.add(MenuEnum.delete);
                    break;
                case Gif:
                case Doc:
                    list.add(MenuEnum.share);
                    list.add(MenuEnum.edit);
                    list.add(MenuEnum.delete);
                    break;
            }
            // One column per button keeps all buttons on a single row, e.g. four columns for an
            // OCR record.
            mIdGridview.setNumColumns(list.size());
            // cameEnum is final so each click handler below can branch on the record type captured
            // here.
            mCommonAdapter = new CommonAdapter<MenuEnum>(this, R.layout.item_img, list) {
                @Override
                protected void convert(ViewHolder holder, final MenuEnum menuEnum, final int position) {
                    ImageView mIdImg = holder.getView(R.id.id_img);
                    TextView mIdName = holder.getView(R.id.id_name);
                    LinearLayout mIdPress = holder.getView(R.id.id_press);

                    Glide.with(ImgEditActivity.this).load(menuEnum.getImg()).into(mIdImg);
                    mIdName.setText(menuEnum.getName());
                    mIdPress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each cell's listener switches on the menu item bound to that cell,
                            // not on its position.
                            switch (menuEnum) {
                                case share:
                                    //分享图片
                                    ShareUtils.getInstance().shareFile(ImgEditActivity.this, mImgPath);
                                    break;
                                case result:
                                    //显示结果
                                    YYSDK.getInstance().showSure(ImgEditActivity.this, "识别结果", mHistoryBean.getResult(), "取消", "复制结果", true, true, new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            setCopyText(ImgEditActivity.this, mHistoryBean.getResult());
                                            YYSDK.toast(YYSDK.YToastEnum.success, "复制成功！");
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    break;
                                case delete:
                                    //删除记录
                                    YYSDK.getInstance().showSure(ImgEditActivity.this, "温馨提示", "删除后，将无法恢复，您确定要删除吗？", "取消", "确定", true, true, new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The record is removed first, then the screen closes,
                                            // since it has nothing left to show.
                                            HistoryBeanSqlUtil.getInstance().delByID(mHistoryID);
                                            finish();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    break;
                                case restart:
                                    //重新识别
                                    switch (cameEnum) {
                                        case OCR:
                                            // Built on the application context, so NEW_TASK is
                                            // required; CLEAR_TOP reuses an OCRResultActivity
                                            // already in the stack.
                                            Intent intent = new Intent(MyApp.getInstance(), OCRResultActivity.class);
                                            intent.putExtra("historyID", mHistoryID);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            MyApp.getContext().startActivity(intent);
                                            break;
                                        case Language:
                                            // Recognition runs again on the same image, and the
                                            // new text is passed on to EngActivity rather than
                                            // saved back into the record.
                                            OCRSDK.getInstance().startOCR(ImgEditActivity.this, mImgPath, new OCRSDK.OnORCResultListener() {
                                                @Override
                                                public void result(String text) {
                                                    mIntent = new Intent(MyApp.getContext(), EngActivity.class);
                                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mIntent.putExtra("languagePath", mImgPath);
                                                    mIntent.putExtra("textValue", text);
                                                    MyApp.getContext().startActivity(mIntent);
                                                }
                                            });
                                            break;
                                        default:
                                            YYSDK.toast(YYSDK.YToastEnum.warn, "不支持此操作！");
                                            break;
                                    }
                                    break;
                                case edit:
                                    //编辑图片
                                    switch (cameEnum) {
                                        case Doc:
                                            //重新编辑文档
                                            SmartCropperActivity.crop(ImgEditActivity.this, mImgPath);
                                            break;
                                        case Gif:
                                            //重新编辑GIF
                                            MakeGifActivity.jump(ImgEditActivity.this, mHistoryID, mHistoryBean.getImgList());
                                            break;
                                        default:
                                            YYSDK.toast(YYSDK.YToastEnum.warn, "不支持此操作！");
                                            break;
                                    }
                                    break;
                            }
                        }
                    });
                }
            };
            mIdGridview.setAdapter(mCommonAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mIdPhotoView = findViewById(R.id.id_photo_view);
        mIdBack = findViewById(R.id.id_back);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_back) {
            finish();
        }
    }

    /**
     * Puts the text on the system clipboard as plain text; any error is printed and not passed to
     * the caller.
     */
    public void setCopyText(Context context, String copyText) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", copyText);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each constant pairs a menu label with its drawable resource, which convert uses to fill a
     * cell.
     */
    public static enum MenuEnum {
        share("分享图片", R.drawable.share),
        result("显示结果", R.drawable.result),
        restart("重新识别", R.drawable.restart),
        edit("重新编辑", R.drawable.edit),
        delete("删除记录", R.drawable.del);

        private String name;
        private int img;

        MenuEnum(String name, int img) {
            this.name = name;
            this.img = img;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are shared, so a setter here changes that button's label or icon for
         * every later use in the process.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }

}
