/*
 * Scans a QR code with the camera and lets the user copy, open or share the decoded text. On
 * creation, and again on each title-bar menu tap, a dialog explains the camera and storage
 * permissions, and the scanner starts only after the user confirms and both are granted. A
 * non-empty result is turned back into a QR image saved in the app, recorded in history as
 * CameraEnum.Zxing and put into the editable text box, which the copy, web and share buttons then
 * read. An empty scan result or a refused permission closes the screen.
 */
package com.zenmeza.liaicamera.APPUI.Camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.Util.ImgUtil;
import com.zenmeza.liaicamera.Util.TimeUtils;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZxingResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ZxingResultActivity";
    TitleBarView mIdTitleBar;
    EditText mIdEdit;
    TextView mIdCopy;
    TextView mIdWeb;
    TextView mIdShare;
    LinearLayout mIdLayout01;

    private Intent mIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_result);
        initView();
        setTitle();
        zxing();
    }

    private void zxing() {
        // Cancelling this dialog reports false, which is ignored here, so the screen stays open
        // with its current text.
        showTip(this, "使用此功能需要申请以下权限：\n" + "\n" +
                "1.相机权限：用于实时识别二维码;\n" +
                "2.存储权限：用于识别手机相册二维码", new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYPerUtils.cameraAndSD(new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                //相机
                                ZxingSdk.getInstance(ZxingResultActivity.this).startScan(true, new ZxingSdk.OnZxingResultListener() {
                                    @Override
                                    public void result(String result) {
                                        if (TextUtils.isEmpty(result)) {
                                            ZxingResultActivity.this.finish();
                                        } else {
                                            // Posted with runOnUiThread so the history write and
                                            // the text box update run on the main thread,
                                            // whichever thread calls the listener.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A fresh QR bitmap of the decoded text is generated
                                                    // with size argument 500 and saved under a new ID;
                                                    // the saved image's path is what the history record
                                                    // keeps.
                                                    String path = ImgUtil.saveBitmapToAPP(ZxingSdk.createQRCode(result, 500,null), TimeUtils.createID());
                                                    HistoryBeanSqlUtil.getInstance().add(new HistoryBean(CameraEnum.Zxing, path, null,result));
                                                    mIdEdit.setText(result);
                                                }
                                            });
                                        }
                                    }
                                });

                            } else {
                                ZxingResultActivity.this.finish();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Uses the Material light alert theme from Android 5.0 (API 21) on and the default theme below
     * it. The negative button reports false and the positive one reports true; a null listener is
     * allowed, and the dialog then only closes.
     */
    public void showTip(Context context, String content, final OnBasicListener listener) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0+
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("温馨提示")
                .setMessage(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (listener != null) {
                            listener.result(false, "");
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (listener != null) {
                            listener.result(true, "");
                        }
                    }
                }).create().show();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                ZxingResultActivity.this.finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // Runs the whole permission prompt and scan again; a new result replaces the text
                // box contents and adds another history record.
                zxing();
            }
        });
    }


    private void share(String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    public void openWeb(Context context, String url) {
        try {
            // The intent is kept in mIntent, which nothing else in this class reads. NEW_TASK lets
            // a non-activity context start it, and CLEAR_TOP is set as well; exceptions, such as
            // no app able to open the URI, are only printed.
            mIntent = new Intent("android.intent.action.VIEW");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse(url));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制到剪贴板
     * @param context 上下文
     * @param result 复制内容
     */
    public void setCopyText(Context context, String result) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The text goes to the clipboard as plain-text ClipData labelled "Label", replacing
            // the current primary clip; any failure is printed and ignored.
            ClipData clipData = ClipData.newPlainText("Label", result);
            manager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEdit = findViewById(R.id.id_edit);
        mIdCopy = findViewById(R.id.id_copy);
        mIdWeb = findViewById(R.id.id_web);
        mIdShare = findViewById(R.id.id_share);
        mIdLayout01 = findViewById(R.id.id_layout01);

        mIdCopy.setOnClickListener(this);
        mIdWeb.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_copy:
                // Text is trimmed before the empty check, so a box holding only spaces counts as
                // empty and shows a warning instead of being copied.
                String text = mIdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "内容为空！");
                } else {
                    setCopyText(ZxingResultActivity.this, text);
                    YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                }
                break;
            case R.id.id_web:
                String result = mIdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(result)) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "内容为空！");
                } else {
                    // The pattern matches an http, https or ftp address: a host of word characters
                    // and hyphens joined by dots, then an optional path whose last character
                    // cannot be a comma, full stop or colon, so punctuation right after an address
                    // in prose is left out of the match.
                    String regex = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
                    Matcher m = Pattern.compile(regex).matcher(result);
                    List<String> list = new ArrayList<>();
                    // All matches are collected, but only the first is opened; with no match a
                    // warning toast is shown instead.
                    while (m.find()) {
                        list.add(m.group(0));
                    }
                    if (list.size() > 0) {
                        openWeb(this, list.get(0));
                    } else {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "没发现网址！");
                    }
                }
                break;
            case R.id.id_share:
                // Sends the trimmed text of the box through the share chooser.
                share(mIdEdit.getText().toString().trim());
                break;

        }
    }
}
