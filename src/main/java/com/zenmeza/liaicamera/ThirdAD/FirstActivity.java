/*
 * Launch screen that shows a full-screen splash layout and then either holds the user at an
 * agreement dialog or moves straight on. The dialog links to the service and privacy pages, which
 * open in BaseWebViewActivity. Its cancel button closes the activity, and its agree button works
 * only when the checkbox is ticked. After agreement, or when no dialog is needed, the screen goes
 * to IntroGuideActivity if the guide flag is unset. Otherwise it plays the splash ad through
 * ADSDK.showAD and then opens MainActivity. The Back key is consumed, so the user cannot leave
 * partway through.
 */
package com.zenmeza.liaicamera.ThirdAD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenmeza.liaicamera.APPUI.Base.BaseWebViewActivity;
import com.zenmeza.liaicamera.APPUI.Base.IntroGuideActivity;
import com.zenmeza.liaicamera.APPUI.Base.MainActivity;
import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.Util.DataUtil;
import com.zenmeza.liaicamera.Util.LayoutDialogUtil;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * 首页
 */
public class FirstActivity extends Activity {

    private static final String TAG = "SplashActivity00";
    private Dialog mDialog;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        showTip();
    }


    /**
     * A true first-tip flag means the user has not agreed yet. init and initAD run only after agreement
     * or once the flag is already cleared, and both paths end in showGuideOrMain.
     */
    private void showTip() {
        if (DataUtil.getFisrtTip(this)) {
            // Dismisses a dialog left showing from an earlier call so that two agreement dialogs
            // never stack; mDialog is then replaced.
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.dialog_xy_agreement);
            // Non-cancelable, so Back or a tap outside cannot close it; only the cancel or agree
            // buttons leave it.
            mDialog.setCancelable(false);
            TextView idContent = mDialog.findViewById(R.id.id_content);
            TextView tvServer = mDialog.findViewById(R.id.tv_server);
            TextView tvPrivate = mDialog.findViewById(R.id.tv_private);
            TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tvSure = mDialog.findViewById(R.id.tv_sure);
            final CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);
            idContent.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(FirstActivity.this, BaseWebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    // A nowCheckVersion that starts with "HW" opens serverv.html, and any other
                    // value opens server.html.
                    if (ADSDK.nowCheckVersion.startsWith("HW")) {
                        mIntent.putExtra("url", ADSDK.HOST + "/serverv.html");
                    } else {
                        mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    }
                    startActivity(mIntent);
                }
            });
            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The privacy page opens only after freshData calls back, and it opens whether
                    // or not isSuccess is true, because the result is not checked.
                    ADSDK.getInstance().freshData(FirstActivity.this, new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            mIntent = new Intent(FirstActivity.this, BaseWebViewActivity.class);
                            mIntent.putExtra("title", "《隐私政策》");
                            if (ADSDK.nowCheckVersion.startsWith("HW")) {
                                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                            } else {
                                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                            }
                            startActivity(mIntent);
                        }
                    });

                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // Declining finishes the screen without init or initAD having run, and the
                    // first-tip flag is left unchanged.
                    finish();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreement requires the checkbox; if it is not ticked, a toast appears, the
                    // dialog stays open and nothing is saved.
                    if (!checkBox.isChecked()) {
                        YYSDK.toast(YYSDK.YToastEnum.err, "请先勾选同意按钮才可继续！");
                        return;
                    }
                    // Records agreement through the first-tip flag, then runs the same init,
                    // initAD and routing sequence as the else branch.
                    DataUtil.setFisrtTip(FirstActivity.this, false);
                    MyApp.getInstance().init();
                    MyApp.getInstance().initAD();
                    // Dismisses before routing, because showGuideOrMain may finish this activity
                    // and the dialog should not stay attached to it.
                    mDialog.dismiss();
                    showGuideOrMain();
                }
            });
        } else {
            MyApp.getInstance().init();
            MyApp.getInstance().initAD();
            showGuideOrMain();
        }
    }

    private void showGuideOrMain() {
        // If the guide has not been shown, the app goes to IntroGuideActivity and finishes here,
        // skipping the splash ad.
        if (!DataUtil.getHasShowGuide(MyApp.getContext())) {
            startActivity(new Intent(this, IntroGuideActivity.class));
            finish();
        } else {
            // The callback opens MainActivity whatever value isFinished has, so a skipped or
            // unfinished ad still leads on.
            ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean isFinished) {
                    jumpMain();
                }
            });
        }
    }

    private void jumpMain() {
        startActivity(new Intent(FirstActivity.this, MainActivity.class));
        // finish() removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event, so Back does not close this screen; the HOME key code
        // is checked in the same test.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
