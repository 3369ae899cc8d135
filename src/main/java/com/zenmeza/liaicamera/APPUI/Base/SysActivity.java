/*
 * Settings screen with rows for feedback mail, sharing, the version and store page, the privacy
 * policy, the service agreement and exiting the app. initView binds the rows and sends all their
 * clicks to onClick, which branches on the view id. Most rows hand off through an intent to
 * another app, or to WebViewActivity with "title" and "url" extras. Exiting asks for confirmation
 * first.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.Util.LayoutDialogUtil;
import com.zenmeza.liaicamera.wxapi.PhoneUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

public class SysActivity extends BaseActivity implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    MyNameDetailView mIdBtQuetion;
    MyNameDetailView mIdBtShare;
    MyNameDetailView mIdBtUpdate;
    MyNameDetailView mIdPrivate;
    MyNameDetailView mIdServer;
    TextView mIdBtExit;
    /**
     * Shared by the privacy and service rows; each click builds a fresh intent into it.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys);
        initView();
        setTitle();
        // The update row's detail shows the current version text from PhoneUtil.
        mIdBtUpdate.setDetail("当前版本："+ PhoneUtil.getAPPVersion());
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Back in the title bar just finishes this screen.
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }


    /**
     * 发送邮件
     */
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto address offers the message to mail apps only; the body
            // puts the device brand and model on separate lines between string resources.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String text = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(intent);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * 分享APP
     */
    private void shareapk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is a store page address with this app's package name appended;
        // createChooser makes the system show its picker every time.
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    /**
     * 获取版本号
     */
    private String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdPrivate = findViewById(R.id.id_private);
        mIdServer = findViewById(R.id.id_server);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtShare.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_bt_exit:
                //退出
                LayoutDialogUtil.showSureDialog(SysActivity.this, "温馨提示", "您是否要退出APP?", true, true, "取消","确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConfirm) {
                        if(isConfirm){
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.id_bt_quetion:
                //问题反馈
                sendMail();
                break;
            case R.id.id_bt_share:
                //分享
                shareapk();
                break;
            case R.id.id_bt_update:
                //更新
                try {
                    // Opens this package's store page through a market URI; if no app can handle
                    // it, the catch shows an error toast.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
                break;
            case R.id.id_private:
                //隐私政策
                mIntent = new Intent(SysActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                if (!ADSDK.nowCheckVersion.startsWith("HW") && !ADSDK.nowCheckVersion.startsWith("OP")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                }
                startActivity(mIntent);
                break;
            case R.id.id_server:
                //服务协议
                mIntent = new Intent(SysActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // A nowCheckVersion starting with "HW" or "OP" gets serverv.html; any other value
                // gets server.html, both under ADSDK.HOST.
                if (!ADSDK.nowCheckVersion.startsWith("HW") && !ADSDK.nowCheckVersion.startsWith("OP")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/serverv.html");
                }
                startActivity(mIntent);
                break;

        }
    }
}
