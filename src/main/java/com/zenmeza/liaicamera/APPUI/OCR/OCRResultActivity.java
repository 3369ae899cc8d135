/*
 * Shows one saved recognition record, with its image above an editable result text, and lets the
 * user copy, share, export or save that text back. onCreate finds the views, wires the title bar
 * and loads the record whose id arrives in the "historyID" intent extra; onResume then reloads the
 * image. The loaded HistoryBean is the shared state. The title bar's menu button writes the edited
 * text back into that bean, and the copy, share and export buttons read the text box directly.
 */
package com.zenmeza.liaicamera.APPUI.OCR;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.Util.EditDialogUtil;
import com.zenmeza.liaicamera.Util.FileUtils;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.UUID;

/**
 * 识别页面
 */
public class OCRResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ImgActivity";
    /**
     * Id of the record to show, read once from the launching intent; it is only used to look up
     * historyBean.
     */
    private String historyID;


    /**
     * Views bound in initView; everything else in the class assumes they are already set, so
     * initView must run first.
     */
    TitleBarView idTitleBar;
    EditText idResult;
    ScrollView idResultLayout;
    View idLine;
    PhotoView idImg;
    TextView idCopy;
    TextView idSave;
    TextView idCheck;
    TextView idShare;
    LinearLayout idLayout02;

    /**
     * Order matters: initView must run before setTitle because setTitle uses idTitleBar, and
     * imgPath must be set here because onResume, which runs after onCreate, loads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initView();
        setTitle();
        historyID = getIntent().getStringExtra("historyID");
        // The record looked up here is the one object the title bar's save writes back; its image
        // path is kept separately for onResume.
        historyBean = HistoryBeanSqlUtil.getInstance().searchByID(historyID);
        imgPath = historyBean.getImgPath();
        // Set once here, so text typed but not yet saved survives leaving and coming back.
        idResult.setText(historyBean.getResult());
    }

    private void setTitle() {
        idTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            // Saves by copying the trimmed text into the in-memory bean and passing that same bean
            // to add, then closes the screen; leaving by the back button keeps nothing.
            @Override
            public void onMenuClick(View view) {
                String result = idResult.getText().toString().trim();
                historyBean.setResult(result);
                HistoryBeanSqlUtil.getInstance().add(historyBean);
                YYSDK.toast(YYSDK.YToastEnum.success, "保存成功！");
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }


    private HistoryBean historyBean;
    private String imgPath;


    @Override
    protected void onResume() {
        super.onResume();
        // A new random signature on each resume gives Glide a cache key it has never seen, so the
        // image is read from imgPath again rather than from cache, picking up changes to the file.
        Glide.with(this).load(imgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(idImg);
    }

    /**
     * Every click, except the title bar's, goes to this activity's onClick, which picks the action
     * by view id.
     */
    private void initView() {
        idTitleBar = findViewById(R.id.id_title_bar);
        idResult = findViewById(R.id.id_result);
        idResultLayout = findViewById(R.id.id_result_layout);
        idLine = findViewById(R.id.id_line);
        idImg = findViewById(R.id.id_img);
        idCopy = findViewById(R.id.id_copy);
        idSave = findViewById(R.id.id_save);
        idCheck = findViewById(R.id.id_check);
        idShare = findViewById(R.id.id_share);
        idLayout02 = findViewById(R.id.id_layout02);

        idCopy.setOnClickListener(this);
        idSave.setOnClickListener(this);
        idCheck.setOnClickListener(this);
        idShare.setOnClickListener(this);
    }

    /**
     * Despite its name, it sends the given string as plain text through the system chooser titled
     * with R.string.share_to.
     */
    private void shareApk(String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copy, share and export all use the trimmed text as it is in the box right now,
                // not the saved copy in historyBean.
                clipboard.setText(idResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");

                break;
            case R.id.id_save:
                // Nothing happens unless storage permission is granted; a refusal returns without
                // any message from this code.
                YYPerUtils.sd(this, "使用此功能需要申请手机存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean isOK, String message) {
                        if (isOK) {
                            //创建文件夹
                            File appDir = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag);
                            // mkdir only creates the last level of a path, so the app folder must
                            // be made before its "save" subfolder or the second call fails.
                            if (!appDir.exists()) {
                                appDir.mkdir();
                            }
                            File saveDir = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag + "/save");
                            if (!saveDir.exists()) {
                                saveDir.mkdir();
                            }
                            String text = "保存位置:" + saveDir.getAbsolutePath();
                            // The name the user types is passed to FileUtils.saveFile together
                            // with the current text; the dialog's message only shows the save
                            // folder path.
                            EditDialogUtil.getInstance().edit(OCRResultActivity.this, 1, "保存到文件名称", text, "请输入要保存的名称", "", new EditDialogUtil.EditMethod() {
                                @Override
                                public void edit(String content) {
                                    FileUtils.saveFile(content, idResult.getText().toString().trim());
                                    YYSDK.toast(YYSDK.YToastEnum.success, "保存成功！");
                                }
                            }, false);
                        }
                    }
                });
                break;
            case R.id.id_check:
                // The image and its divider line are shown or hidden together, keyed off the
                // image's own visibility.
                if (idImg.getVisibility() == View.VISIBLE) {
                    idImg.setVisibility(View.GONE);
                    idLine.setVisibility(View.GONE);
                } else {
                    idImg.setVisibility(View.VISIBLE);
                    idLine.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.id_share:
                shareApk(idResult.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
