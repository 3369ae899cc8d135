/*
 * Serves the phone's shared-files folder to other devices on the same Wi-Fi network and manages
 * that folder from a list screen. After storage permission is granted and Wi-Fi is connected,
 * startInitServer builds the server address, renders and saves a QR code for it, fills the
 * RecyclerView and starts WebService. A connectivity receiver turns network changes into EventBus
 * NetStateBean events, which show the no-Wi-Fi panel or rerun that setup. Files are listed on a
 * background thread by getAllFile and bound through mCommonAdapter, and dataChange switches
 * between the list and the empty view. A long press enters a selection mode whose state,
 * mChoseFlag and mChoseSet, is shared by the rows, the bottom bar and the bulk delete, copy-link
 * and share actions; per-row menus act on one file, and imports copy files in and then rescan.
 */
package com.zenmeza.liaicamera.ShareFile.PcShare;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.ShareFile.FileShare.Bean.NetStateBean;
import com.zenmeza.liaicamera.ShareFile.FileShare.utils.NetUtils;
import com.zenmeza.liaicamera.Util.FileUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.core.FilePicker;
import com.youyi.yyfilepickerlibrary.core.model.EssFile;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.MyImgTextView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener for the buttons bound in initView, and onClick dispatches
 * on the view id; list rows and the title bar get their own listeners elsewhere.
 */
public class PcShareActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PcShareActivity";
    /**
     * These are the three codes getNetWorkState returns and NetWorkReceiver switches on; no other
     * value is produced.
     */
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 0;
    private static final int NETWORK_NONE = -1;
    /**
     * Holds the absolute path of the saved QR image, or an empty string when saving failed;
     * shareBitmap and the enlarge-on-tap view both read it.
     */
    private String mZxingPath;
    /**
     * Stays null until startInitServer has run with Wi-Fi connected; every copied address and link
     * is built from it.
     */
    private String mAppAddress;
    private BasePopupView mLoadingDialog;
    /**
     * Each import or rescan replaces the matching reference with the newest thread; nothing in
     * this class joins or interrupts them.
     */
    private Thread mThread, mThreadCopy;
    /**
     * The adapter is built on this exact list instance, so it is cleared and refilled rather than
     * replaced. It is changed only on the UI thread, by getAllFile's posted runnable and by
     * deleFile.
     */
    private List<FileBean> mFileList = new ArrayList<>();
    private CommonAdapter<FileBean> mCommonAdapter;
    /**
     * This request code is handed to the file picker in addFile and matched in onActivityResult to
     * start the copy thread.
     */
    private final int REQUEST_CODE_FILE = 1008;
    TextView mSharedWifiAddress;
    ImageView mIvZxing;
    TextView mIdOpenWifi;
    LinearLayout mIdNoWifiLayout, mIdTopMainLayout;
    TitleBarView mIdTitleBar;
    TextView mIdBtImport;
    RecyclerView mIdRecyclerview;
    SwipeRefreshLayout mIdSwipRefresh;
    MyImgTextView mIdBottomShare;
    MyImgTextView mIdBottomExcel;
    LinearLayout mIdBottomLayout;
    MyImgTextView mIdBottomDel;
    MyButtomView mIdMybottom;
    /**
     * The receiver is registered in onCreate through registerNetWorkReceiver and unregistered in
     * onDestroy.
     */
    private NetWorkReceiver mNetWorkReceiver;
    /**
     * mChoseFlag is true while selection mode is on; mAllFlag records which way the select-all
     * button last toggled and is reset whenever selection mode ends.
     */
    private boolean mChoseFlag, mAllFlag;
    /**
     * The set holds the absolute paths of the selected rows. A path added twice counts once, so
     * the 已选择 title always shows distinct files.
     */
    private Set<String> mChoseSet = new HashSet<>();
    LinearLayout mIdEmptyLayout;
    ImageView mIdCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_share);
        // initView must run before any listener below, because it assigns every view field they
        // use.
        initView();
        // Registering lets both onMessageEvent handlers receive NetStateBean and FileChangeBean
        // events on the main thread; onDestroy unregisters.
        EventBus.getDefault().register(PcShareActivity.this);
        // The title menu stays hidden until startInitServer finds Wi-Fi and sets mAppAddress.
        mIdTitleBar.showIvMenu(false);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                backMethod();
            }

            @Override
            public void onMenuClick(View view) {
                showMenu(view);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        mIdMybottom.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                // Leaving selection mode goes through showChose, which also clears the selection
                // and resets the select-all toggle.
                mChoseFlag = false;
                showChose();
            }

            @Override
            public void onSureClick(View view) {
                // Each press flips mAllFlag. When it turns on, every listed path is added and the
                // button reads 反选; when it turns off, the whole selection is cleared and the
                // button reads 全选. With three files listed, one press gives 已选择:3个 and the next
                // gives 已选择:0个.
                mAllFlag = !mAllFlag;
                if (mAllFlag) {
                    mIdMybottom.setTvSure("反选");
                    for (FileBean fileBean : mFileList) {
                        mChoseSet.add(fileBean.getPath());
                    }
                } else {
                    mIdMybottom.setTvSure("全选");
                    mChoseSet.clear();
                }
                mIdMybottom.setTitle("已选择:" + mChoseSet.size() + "个");
                // Rows read the selection only at bind time, so a rebind is needed for their check
                // icons to follow.
                dataChange();
            }
        });

        // The receiver is registered before the permission request, so network events are already
        // flowing when the server setup runs.
        registerNetWorkReceiver();
        // When the permission is granted the server setup runs at once. When it is refused the
        // activity finishes without ever starting WebService.
        YYPerUtils.sd(this, "使用此功能需要申请手机存储权限哦", new OnPerListener() {
            @Override
            public void result(boolean isSucceed, String permissions) {
                if (isSucceed) {
                    startInitServer();
                } else {
                    mIdTitleBar.showIvMenu(false);
                    YYSDK.toast(YYSDK.YToastEnum.err, "您还没开启权限哦！");
                    PcShareActivity.this.finish();
                }
            }
        });
    }

    /**
     * The receiver listens only for connectivity changes and is bound to this activity's lifetime.
     */
    private void registerNetWorkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetWorkReceiver = new NetWorkReceiver();
        registerReceiver(mNetWorkReceiver, filter);
    }

    /**
     * Each connectivity broadcast is turned into a NetStateBean event instead of touching views
     * directly, so the reaction happens in onMessageEvent on the main thread.
     */
    private class NetWorkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The state is read fresh on every broadcast, so repeated broadcasts for the same
            // network each post their own event.
            int state = getNetWorkState(context);
            switch (state) {
                case NETWORK_NONE:
                    EventBus.getDefault().post(new NetStateBean(NetStateBean.NetType.NONE));
                    break;
                case NETWORK_MOBILE:
                    EventBus.getDefault().post(new NetStateBean(NetStateBean.NetType.Data));
                    break;
                case NETWORK_WIFI:
                    EventBus.getDefault().post(new NetStateBean(NetStateBean.NetType.WIFI));
                    break;
            }
        }
    }

    /**
     * Binds every view field and makes this activity the click listener for seven of them: the
     * open-Wi-Fi text, the QR image, the copy icon, the import button and the three bottom
     * actions.
     */
    private void initView() {
        mIdMybottom = findViewById(R.id.id_mybottom);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdOpenWifi = findViewById(R.id.id_open_wifi);
        mIdNoWifiLayout = findViewById(R.id.id_no_wifi_layout);
        mIvZxing = findViewById(R.id.iv_zxing);
        mSharedWifiAddress = findViewById(R.id.shared_wifi_address);
        mIdCopy = findViewById(R.id.id_copy);
        mIdTopMainLayout = findViewById(R.id.id_top_main_layout);
        mIdBtImport = findViewById(R.id.id_bt_import);
        mIdEmptyLayout = findViewById(R.id.id_empty_layout);
        mIdRecyclerview = findViewById(R.id.id_recyclerview);
        mIdSwipRefresh = findViewById(R.id.id_swip_refresh);

        mIdBottomShare = findViewById(R.id.id_bottom_share);
        mIdBottomExcel = findViewById(R.id.id_bottom_excel);
        mIdBottomDel = findViewById(R.id.id_bottom_del);
        mIdBottomLayout = findViewById(R.id.id_bottom_layout);
        mIdOpenWifi.setOnClickListener(this);
        mIvZxing.setOnClickListener(this);
        mIdCopy.setOnClickListener(this);
        mIdBtImport.setOnClickListener(this);

        mIdBottomShare.setOnClickListener(this);
        mIdBottomExcel.setOnClickListener(this);
        mIdBottomDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_open_wifi://打开wifi
                openWifi();
                break;
            // Every selected file is deleted, and a path that no longer exists is skipped. The
            // loop must finish before backMethod, because with selection mode on backMethod only
            // leaves that mode and its showChose clears mChoseSet. getAllFile then rescans, since
            // this path does not edit mFileList.
            case R.id.id_bottom_del://删除
                if (mChoseSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "请先选择一个！");
                    return;
                }
                for (String path : mChoseSet) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                backMethod();
                getAllFile();
                break;
            case R.id.id_bottom_excel://复制链接
                if (mChoseSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "请先选择一个！");
                    return;
                }
                StringBuffer stringBuffer = new StringBuffer();
                for (String path : mChoseSet) {
                    // Entries in mChoseSet are absolute paths; each link ends with the file name,
                    // as single-file links do. Links are newline-separated, with a trailing newline.
                    stringBuffer.append(mAppAddress + "/files/" + new File(path).getName());
                    stringBuffer.append("\n");
                }
                // The link text is built before backMethod runs, because leaving selection mode
                // clears mChoseSet.
                setCopyText(this, stringBuffer.toString());
                backMethod();
                break;
            case R.id.id_copy://复制地址
                setCopyText(this, mAppAddress);
                break;
            case R.id.iv_zxing:
                // Opens the saved QR file enlarged from the small image view, using mZxingPath.
                YYSDK.getInstance().showBigImg(this, mIvZxing, mZxingPath, true);
                break;
            case R.id.id_bottom_share://分享
                if (mChoseSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "请先选择一个！");
                    return;
                }
                // Builds the same newline-separated link list as the copy case and sends it as
                // plain text through the system chooser. The text is complete before backMethod
                // clears the selection.
                StringBuffer builder = new StringBuffer();
                for (String path : mChoseSet) {
                    builder.append(mAppAddress + "/files/" + new File(path).getName());
                    builder.append("\n");
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "分享到"));
                backMethod();
                break;
            case R.id.id_bt_import://文件导入
                // Positions 0 and 1 follow the order of this array, so reordering the labels means
                // changing the switch below as well.
                String[] strings = {"导入图片", "导入文件"};
                YYSDK.getInstance().showBottomListMenu(this, null, strings, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0://导入图片
                                addPng();
                                break;
                            case 1://导入文件
                                addFile();
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Only an active, connected network counts. Wi-Fi gives NETWORK_WIFI and mobile gives
     * NETWORK_MOBILE. No network, a disconnected one, or any other connected transport all give
     * NETWORK_NONE.
     */
    public static int getNetWorkState(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        } else {
            return NETWORK_NONE;
        }
        // This line is reached only by a connected network that is neither Wi-Fi nor mobile.
        return NETWORK_NONE;
    }

    /**
     * Runs only on Wi-Fi. init and showListView must come first, because showListView creates
     * mCommonAdapter and then calls getAllFile, whose result goes through dataChange. Every WIFI
     * event runs all of this again, including WebService.start; the row spacing is added once.
     */
    private void startInitServer() {
        if (NetUtils.isWifiConnected(this)) {
            mIdNoWifiLayout.setVisibility(View.GONE);
            mIdTitleBar.showIvMenu(true);
            init();
            showListView();
            // The Wi-Fi IP is looked up on every run, so joining a new network yields a new
            // address, QR code and set of links.
            String wifiIp = WifiUtils.getWifiIp(this);
            // The QR code, the copied address and every shared link are built from mAppAddress.
            mAppAddress = String.format(getString(R.string.http_address), wifiIp, WebService.PORT);
            mSharedWifiAddress.setText(mAppAddress);

            // The QR bitmap encodes mAppAddress and is saved to app storage as app_server,
            // replacing the previous file. The view shows the image decoded back from that file;
            // if saving failed, the path is empty and the view gets no bitmap.
            Bitmap bitmap = ZxingSdk.createQRCode(mAppAddress, 500, null);
            mZxingPath = saveBitmpToAPPFile(bitmap, "app_server");
            mIvZxing.setImageBitmap(BitmapFactory.decodeFile(mZxingPath));
            // The server is started last, after the list, the address text and the QR image are
            // set up.
            WebService.start(PcShareActivity.this);
        } else {
            // Without Wi-Fi only the panel is shown; the list, the address and any running server
            // keep their earlier state.
            mIdNoWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mobile data is handled like no network: both show the no-Wi-Fi panel and neither stops
     * WebService. A WIFI event repeats the whole setup through startInitServer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetStateBean bean) {
        switch (bean.getNetType()) {
            case NONE:
                mIdNoWifiLayout.setVisibility(View.VISIBLE);
                break;
            case Data:
                mIdNoWifiLayout.setVisibility(View.VISIBLE);
                break;
            case WIFI:
                mIdNoWifiLayout.setVisibility(View.GONE);
                startInitServer();
                break;
        }
    }

    /**
     * This is the shared exit path for the title back arrow, the hardware back key and the bulk
     * actions. In selection mode it only leaves that mode; otherwise it stops WebService and
     * closes the screen.
     */
    private void backMethod() {
        Log.d("WebService", "WebServiceStop:" + mChoseFlag);
        if (mChoseFlag) {
            mChoseFlag = false;
            showChose();
        } else {
            Log.d("WebService", "WebServiceStop:000001");
            WebService.stop(PcShareActivity.this);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it follows backMethod instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backMethod();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Menu positions 0 to 3 follow the order of strings, so the switch must change whenever the
     * labels are reordered.
     */
    private void showMenu(View view) {
        String[] strings = {"复制地址", "分享二维码", "导入图片", "导入新文件"};
        YYSDK.getInstance().showPopup(this, strings, null, view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0://复制地址
                        setCopyText(PcShareActivity.this, mAppAddress);
                        break;
                    case 1://分享二维码
                        shareBitmap();
                        break;
                    case 2://导入图片
                        addPng();
                        break;
                    case 3://导入文件
                        addFile();
                        break;
                }
            }
        });
    }

    /**
     * Asks for storage permission, then opens the image chooser. Picked images are copied by a
     * worker thread into the share folder under their own names, and the list is rescanned on the
     * UI thread afterwards; a cancelled pick does nothing.
     */
    private void addPng() {
        YYPerUtils.sd(PcShareActivity.this, "选择图片需要申请存储权限哦", new OnPerListener() {
            @Override
            public void result(boolean isSucceed, String permissions) {
                if (isSucceed) {
                    YYChoseSDK.getInstance(PcShareActivity.this)
                            .chosePic(false, 1000,
                                    new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> imageBeanList, boolean original) {
                                            // The loading dialog is kept in a field so that the
                                            // runnable posted after the copy can dismiss it.
                                            mLoadingDialog = YYSDK.getInstance().showLoading(PcShareActivity.this, "正在导入，请稍候……");
                                            mThreadCopy = new Thread() {
                                                @Override
                                                public void run() {
                                                    super.run();
                                                    // A null or empty result skips copying but still
                                                    // dismisses the dialog, shows the toast and rescans.
                                                    if (imageBeanList != null && !imageBeanList.isEmpty()) {
                                                        for (Photo imageBean : imageBeanList) {
                                                            File file = new File(imageBean.path);
                                                            try {
                                                                // The target is the external storage root, then
                                                                // ADSDK.appShareFile, then the source file name. Two
                                                                // picked files with the same name therefore map to
                                                                // the same target.
                                                                File fileShare = new File(Environment.getExternalStorageDirectory() + File.separator + ADSDK.appShareFile, file.getName());
                                                                if (!fileShare.exists()) {
                                                                    // The folder and an empty target file are created
                                                                    // first, so FileUtils.copyFile has a destination.
                                                                    new File(fileShare.getParent()).mkdirs();
                                                                    fileShare.createNewFile();
                                                                }
                                                                FileUtils.copyFile(file, fileShare);
                                                            } catch (IOException e) {
                                                                // A failed copy is only logged, and the loop moves
                                                                // on to the next image.
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    // The dialog, the toast and the rescan all touch
                                                    // views, so they are posted to the UI thread.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mLoadingDialog.dismiss();
                                                            YYSDK.toast(YYSDK.YToastEnum.success, "导入成功！");
                                                            getAllFile();
                                                        }
                                                    });
                                                }
                                            };
                                            mThreadCopy.start();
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
     * Opens the picker for up to 100 files with the listed extensions. The chosen files come back
     * in onActivityResult under REQUEST_CODE_FILE.
     */
    private void addFile() {
        FilePicker.from(PcShareActivity.this).chooseForBrowser()
                .setMaxCount(100)
                .setFileTypes("apk", "png", "jpg", "jpeg", "bmp", "txt", "pdf", "doc", "docx", "xls", "xlsx", "zip", "rar", "mp3", "wav", "wma", "mp4", "avi", "rmvb")
                .requestCode(REQUEST_CODE_FILE).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A cancelled pick, or any other request code, skips copying and goes straight to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FILE:
                    mLoadingDialog = YYSDK.getInstance().showLoading(this, "正在导入，请稍候……");
                    mThreadCopy = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The picker returns EssFile entries under the extra key
                            // extra_result_selection. They are read inside the worker thread, so
                            // the intent captured as final must stay valid until then.
                            ArrayList<EssFile> essFiles = data.getParcelableArrayListExtra("extra_result_selection");
                            if (essFiles != null && !essFiles.isEmpty()) {
                                for (EssFile essFile : essFiles) {
                                    File file = essFile.getFile();
                                    try {
                                        // Targets follow the same rules as the image import: share
                                        // folder plus source name, with the folder and an empty
                                        // file created first and each failure only logged.
                                        File fileShare = new File(Environment.getExternalStorageDirectory() + File.separator + ADSDK.appShareFile, file.getName());
                                        if (!fileShare.exists()) {
                                            new File(fileShare.getParent()).mkdirs();
                                            fileShare.createNewFile();
                                        }
                                        FileUtils.copyFile(file, fileShare);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    YYSDK.toast(YYSDK.YToastEnum.success, "导入成功！");
                                    getAllFile();
                                }
                            });
                        }
                    };
                    mThreadCopy.start();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares the saved QR image. From Android N on, it is passed as a FileProvider content URI
     * with the authority package name plus .fileprovider; before that, it is passed as a plain
     * file URI. An empty or null mZxingPath, from a failed save or from before setup, gives the
     * error toast instead.
     */
    private void shareBitmap() {
        if (!TextUtils.isEmpty(mZxingPath)) {
            Uri uri = Uri.fromFile(new File(mZxingPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(PcShareActivity.this, this.getPackageName() + ".fileprovider", new File(mZxingPath));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享图片"));
        } else {
            YYSDK.toast(YYSDK.YToastEnum.err, "分享失败！");
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 50 into memory, then writes those bytes to the
     * app's files directory as fileName plus .png, deleting any earlier file of that name first.
     * It returns the absolute path, or an empty string when any step throws.
     */
    public static String saveBitmpToAPPFile(Bitmap bitMap, String fileName) {
        try {
            //把bitmap设置的文件中
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            //将压缩后的图片，转换为一个InputStream
            ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
            /**
             * getFilesDir() 等同于 Context.getFilesDir()
             路径是：/data/data/包名/files/
             getCacheDir() 等同于 Context.getCacheDir()
             路径是：/data/data/包名/cache/
             */
            File file = new File(MyApp.getContext().getFilesDir(), fileName + ".png");
            if (file.exists()) {
                file.delete();
            }
            File filepath = new File(file.getParent());
            //检查目录是否存在，如果不存在，创建目录
            filepath.mkdirs();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[10];
            int count = 0;
            //创建一个写出字节数组流对象，用于读取输入流对象对应的媒介的数据，把临时存储的数据一次性保存到内存中
            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            //读取媒介数据
            while ((count = inputStream.read(buffer)) != -1) {
                baos2.write(buffer, 0, count);
            }
            //把临时存储的数据一次性写到硬盘中
            fos.write(baos2.toByteArray());
            baos2.close();
            inputStream.close();
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Puts the text on the clipboard as plain text labelled Label, then shows a success toast. If
     * any step throws, the exception is logged and no toast appears.
     */
    public void setCopyText(Context context, String text) {
        try {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            clip.setPrimaryClip(clipData);
            YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化
     */
    private void init() {
        // Runs on every startInitServer call, so the colours, layout manager and refresh listener
        // are simply set again each time.
        mIdSwipRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mIdRecyclerview.setHasFixedSize(true);
        mIdRecyclerview.setLayoutManager(new LinearLayoutManager(PcShareActivity.this));
        if (mIdRecyclerview.getItemDecorationCount() == 0) {
            mIdRecyclerview.addItemDecoration(new ItemButtomDecoration(this, 10));
        }
        mIdSwipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off by getAllFile's UI runnable once the rescan has
                // finished.
                getAllFile();
            }
        });
    }

    /**
     * Lists only the top level of Constants.DIR on a new thread, turning each entry, folders
     * included, into a FileBean through getFileBean; subfolders are not entered. The result
     * replaces mFileList on the UI thread, so the adapter never sees a half-built list.
     * Overlapping calls each post their own result, and the last one to finish wins.
     */
    public void getAllFile() {
        mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                final List<FileBean> listArr = new ArrayList<>();//存文件的路径
                File fileDir = Constants.DIR;
                // 如果是目录，则继续遍历子目录
                if (fileDir.exists() && fileDir.isDirectory()) {
                    // 获取目录中的文件
                    File[] files = fileDir.listFiles();
                    // A missing path, a path that is not a folder, or a null listing all yield an
                    // empty list, which dataChange shows as the empty layout.
                    if (null != files && files.length != 0) {
                        for (File file : files) {
                            listArr.add(getFileBean(file));//写到listArr里面
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIdSwipRefresh.setRefreshing(false);
                        // Clearing and refilling the same list keeps the adapter bound to the data
                        // it was built on.
                        mFileList.clear();
                        mFileList.addAll(listArr);
                        dataChange();
                    }
                });
            }
        };
        mThread.start();
    }

    /**
     * Shows the list when mFileList has entries and the empty layout otherwise, then rebinds every
     * row. mCommonAdapter must already exist, and showListView creates it.
     */
    private void dataChange() {
        if (mFileList.size() > 0) {
            mIdEmptyLayout.setVisibility(View.GONE);
            mIdSwipRefresh.setVisibility(View.VISIBLE);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
            mIdSwipRefresh.setVisibility(View.GONE);
        }
        mCommonAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileChangeBean bean) {
        getAllFile();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate and stops the server when the activity is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(PcShareActivity.this);
        WebService.stop(PcShareActivity.this);
        unregisterReceiver(mNetWorkReceiver);
    }

    //列表显示逻辑
    private void showListView() {
        // Every call builds a new adapter over mFileList and attaches it, replacing the previous
        // one. Each row's callbacks capture that row's views and FileBean.
        mCommonAdapter = new CommonAdapter<FileBean>(this, R.layout.item_file, mFileList) {
            @Override
            protected void convert(final ViewHolder holder, final FileBean fileBean, int position) {
                TextView mTvName = holder.getView(R.id.tv_name);
                TextView mTvSize = holder.getView(R.id.tv_size);
                ImageView mIvMore = holder.getView(R.id.iv_more);
                TextView mTvPath = holder.getView(R.id.tv_path);
                RoundedImageView mIvIcon = holder.getView(R.id.iv_icon);

                LinearLayout mIdMainLayout = holder.getView(R.id.id_main_layout);
                ImageView iv_check = holder.getView(R.id.iv_check);
                ImageView iv_uncheck = holder.getView(R.id.iv_uncheck);

                // Rows read mChoseFlag and mChoseSet at bind time, so any change to either needs
                // dataChange to show.
                if (mChoseFlag) {
                    mIvMore.setVisibility(View.GONE);
                    if (mChoseSet.contains(fileBean.getPath())) {
                        iv_check.setVisibility(View.VISIBLE);
                        iv_uncheck.setVisibility(View.GONE);
                    } else {
                        iv_check.setVisibility(View.GONE);
                        iv_uncheck.setVisibility(View.VISIBLE);
                    }

                } else {
                    mIvMore.setVisibility(View.VISIBLE);
                    iv_check.setVisibility(View.GONE);
                    iv_uncheck.setVisibility(View.GONE);
                }

                // The type's own image is used both as placeholder and as fallback, so every row
                // shows at least its type icon.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(fileBean.getFileType().getImg())//在加载过程中显示
                        .centerCrop()// 设置ImageView的ScaleType为centerCrop
                        .fallback(fileBean.getFileType().getImg());// url为空会显示该图片，自己放一个透明图片也行，不设置这个属性会不显示

                mTvSize.setText(fileBean.getSize());
                mTvPath.setText(fileBean.getPath());
                // APK rows show the icon read from the archive and a title such as Demo(v1.2).
                // Picture rows load the file itself, and tapping the icon opens it enlarged. All
                // other types load their type image and show the plain file name.
                switch (fileBean.getFileType()) {
                    case Apk://如果是安装包，则显示具体信息
                        Glide.with(PcShareActivity.this)
                                .load(fileBean.getIcon())
                                .apply(requestOptions)
                                .into(mIvIcon);
                        mTvName.setText(fileBean.getAppName() + "(v" + fileBean.getVersion() + ")");
                        break;
                    case Png://图片
                        Glide.with(PcShareActivity.this)
                                .load(fileBean.getPath())
                                .apply(requestOptions)
                                .into(mIvIcon);
                        mTvName.setText(fileBean.getFileName());
                        mIvIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                YYSDK.getInstance().showBigImg(PcShareActivity.this, mIvIcon, fileBean.getPath(), false);
                            }
                        });
                        break;
                    default:
                        Glide.with(PcShareActivity.this)
                                .load(fileBean.getFileType().getImg())
                                .apply(requestOptions)
                                .into(mIvIcon);
                        mTvName.setText(fileBean.getFileName());
                        break;
                }

                mIvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDialog(v, fileBean);
                    }
                });

                // Only the first long press enters selection mode, with this row already selected;
                // later long presses change nothing. Returning true consumes the gesture, so the
                // click listener does not fire as well.
                mIdMainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!mChoseFlag) {
                            mChoseFlag = true;
                            mChoseSet.add(fileBean.getPath());
                            mIdMybottom.setTitle("已选择:" + mChoseSet.size() + "个");
                            showChose();
                        }
                        return true;
                    }
                });

                // In selection mode a tap toggles this row's path and flips its two icons
                // directly, without a rebind. Outside selection mode only the title is rewritten,
                // with the unchanged count.
                mIdMainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChoseFlag) {
                            if (mChoseSet.contains(fileBean.getPath())) {
                                mChoseSet.remove(fileBean.getPath());
                                iv_check.setVisibility(View.GONE);
                                iv_uncheck.setVisibility(View.VISIBLE);
                            } else {
                                mChoseSet.add(fileBean.getPath());
                                iv_check.setVisibility(View.VISIBLE);
                                iv_uncheck.setVisibility(View.GONE);
                            }
                        }
                        mIdMybottom.setTitle("已选择:" + mChoseSet.size() + "个");
                    }
                });

            }
        };
        mIdRecyclerview.setAdapter(mCommonAdapter);
        getAllFile();
    }

    /**
     * Applies mChoseFlag to the screen. When it is on, the bottom bars replace the title bar and
     * the top panel. When it is off, it also resets select-all, clears the selection and restores
     * the 全选 label. It ends with dataChange so every row shows or hides its check icons.
     */
    private void showChose() {
        if (mChoseFlag) {
            mIdMybottom.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
            mIdTitleBar.setVisibility(View.GONE);
            mIdTopMainLayout.setVisibility(View.GONE);
        } else {
            mAllFlag = false;
            mChoseSet.clear();

            mIdMybottom.setTvSure("全选");

            mIdMybottom.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
            mIdTitleBar.setVisibility(View.VISIBLE);
            mIdTopMainLayout.setVisibility(View.VISIBLE);
        }
        dataChange();
    }

    private void setDialog(View view, final FileBean fileBean) {
        // Picks the row menu by file type: installed APKs get open and uninstall, other APKs get
        // install, Uknow files get no open item, and every other type opens through
        // MyIntent.openFile. Every menu also has delete, copy link and share link. In each menu
        // the switch positions follow the order of its strings array.
        switch (fileBean.getFileType()) {
            case Apk:
                if (fileBean.isInstalled()) {
                    String[] strings = {"打开应用", "卸载应用", "删除文件", "复制链接", "分享链接"};
                    YYSDK.getInstance().showPopup(this, strings, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position) {
                                case 0://打开应用
                                    openApp(fileBean.getPackageName());
                                    break;
                                case 1://卸载应用
                                    uninstallAPP(PcShareActivity.this, fileBean.getPackageName());
                                    break;
                                case 2://删除文件
                                    deleFile(fileBean);
                                    break;
                                case 3://复制链接
                                    copyUrl(fileBean);
                                    break;
                                case 4://分享链接
                                    shareUrl(fileBean);
                                    break;
                            }
                        }
                    });
                } else {
                    String[] strings = {"安装应用", "删除文件", "复制链接", "分享链接"};
                    YYSDK.getInstance().showPopup(this, strings, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position) {
                                case 0://安装应用
                                    installAPK(fileBean);
                                    break;
                                case 1://删除文件
                                    deleFile(fileBean);
                                    break;
                                case 2://复制链接
                                    copyUrl(fileBean);
                                    break;
                                case 3://分享链接
                                    shareUrl(fileBean);
                                    break;
                            }
                        }
                    });
                }
                break;
            case Uknow://文件无法打开
                String[] strings = {"删除文件", "复制链接", "分享链接"};
                YYSDK.getInstance().showPopup(this, strings, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0://删除文件
                                deleFile(fileBean);
                                break;
                            case 1://复制链接
                                copyUrl(fileBean);
                                break;
                            case 2://分享链接
                                shareUrl(fileBean);
                                break;
                        }
                    }
                });
                break;
            default:
                String[] items = {"打开文件", "删除文件", "复制链接", "分享链接"};
                YYSDK.getInstance().showPopup(this, items, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0://打开文件
                                MyIntent.openFile(PcShareActivity.this, fileBean.getFileType(), fileBean.getPath());
                                break;
                            case 1://删除文件
                                deleFile(fileBean);
                                break;
                            case 2://复制链接
                                copyUrl(fileBean);
                                break;
                            case 3://分享链接
                                shareUrl(fileBean);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Like the multi-select links, this link uses only the file name after "/files/".
     */
    private void copyUrl(FileBean fileBean) {
        try {
            // A thrown exception is logged, and nothing is copied.
            String url = mAppAddress + "/files/" + fileBean.getFileName();
            setCopyText(this, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a plain-text message with a download prompt and the file name on one line and its URL
     * on the next, through the system chooser.
     */
    private void shareUrl(FileBean fileBean) {
        try {
            String url = mAppAddress + "/files/" + fileBean.getFileName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "局域网点击下面链接即可下载：" + fileBean.getFileName() + "\n" + url);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After confirmation the file is deleted if present, and this same bean is removed from
     * mFileList, so the list updates without a rescan. Cancelling does nothing.
     */
    private void deleFile(final FileBean fileBean) {
        YYSDK.getInstance().showSure(PcShareActivity.this, "温馨提示", "您确定要删除\n" + fileBean.getFileName() + "吗？", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    file.delete();
                }
                mFileList.remove(fileBean);
                dataChange();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

    private void openApp(String packageName) {
        final PackageManager pm = getPackageManager();
        // A null launch intent means no launchable app with that package name exists, so a toast
        // is shown instead.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            YYSDK.toast(YYSDK.YToastEnum.err, "应用未安装！");
        } else {
            startActivity(intent);
        }
    }

    /**
     * From Android O on, it installs directly when this app may request package installs;
     * otherwise it opens this app's unknown-sources settings page and then calls installApkFile.
     * Before O it installs directly.
     */
    private void installAPK(FileBean fileBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApkFile(PcShareActivity.this, new File(fileBean.getPath()));
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                installApkFile(PcShareActivity.this, new File(fileBean.getPath()));
            }
        } else {
            installApkFile(PcShareActivity.this, new File(fileBean.getPath()));
        }
    }

    /**
     * Builds the row model for one directory entry. Folders get type Fold and no size. For files,
     * the text after the last dot, lower-cased, picks the type, and APKs are then read for their
     * package details.
     */
    private FileBean getFileBean(File file) {
        FileBean fileBean = new FileBean();
        String filePath = file.getAbsolutePath();
        String fileName = file.getName();
        fileBean.setFileName(fileName);
        fileBean.setPath(filePath);
        if (file.isDirectory()) {
            fileBean.setFileType(FileBean.FileType.Fold);
        } else {
            String fileSize = getFileSize(file.length());
            fileBean.setSize(fileSize);
            // For example, archive.tar.gz gives gz, .hidden gives hidden, and both notes and file.
            // give a single part, which makes the type Uknow.
            String[] sourceStrArray = fileName.split("\\.");
            if (sourceStrArray.length > 1) {
                String endName = sourceStrArray[sourceStrArray.length - 1].toLowerCase();
                FileBean.FileType fileType = checkFileType(endName);
                Log.d(TAG, "fileType:" + fileType.toString());
                fileBean.setFileType(fileType);
                switch (fileType) {//制作出apk信息
                    case Apk:
                        PackageManager pm = this.getPackageManager();
                        // When the archive cannot be parsed, the bean keeps only its name, path,
                        // size and Apk type.
                        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
                        if (packageInfo != null) {
                            ApplicationInfo appInfo = packageInfo.applicationInfo;
                            // Pointing both source dirs at the archive lets the package manager
                            // load the label and icon from this file.
                            appInfo.sourceDir = filePath;
                            appInfo.publicSourceDir = filePath;
                            String packageName = appInfo.packageName;// 得到安装包名称
                            String version = packageInfo.versionName;
                            Drawable icon = pm.getApplicationIcon(appInfo);
                            String appName = pm.getApplicationLabel(appInfo).toString();
                            // An empty label falls back to the installed app's label or the
                            // package name, and a missing icon falls back to the installed app's
                            // icon.
                            if (TextUtils.isEmpty(appName)) {
                                appName = getApplicationName(packageName);
                            }
                            if (icon == null) {//如果是没有图标的apk
                                icon = getIconFromPackageName(packageName, this);
                            }
                            fileBean.setAppName(appName);
                            fileBean.setPackageName(packageName);
                            fileBean.setPath(filePath);
                            fileBean.setSize(fileSize);
                            fileBean.setVersion(version);
                            fileBean.setIcon(icon);
                            fileBean.setInstalled(isAvilible(this, packageName));
                        }
                        break;
                }
            } else {
                fileBean.setFileType(FileBean.FileType.Uknow);
            }
        }
        return fileBean;
    }

    /**
     * Returns the first type, in declaration order, whose endName equals the extension or contains
     * it as a substring. Types with an empty endName are skipped, and no match gives Uknow.
     */
    private FileBean.FileType checkFileType(String endName) {
        for (FileBean.FileType fileType : FileBean.FileType.values()) {
            String suffix = fileType.getEndName();
            if (!TextUtils.isEmpty(suffix) && (suffix.equals(endName) || suffix.contains(endName))) {
                return fileType;
            }
        }
        return FileBean.FileType.Uknow;
    }

    /**
     * Returns the installed package's launcher icon, trying the densest variants first, or null
     * when the package is not installed. Being static and synchronized, calls are serialized on
     * the class.
     */
    public static synchronized Drawable getIconFromPackageName(String packageName, Context context) {
        PackageManager packMan = context.getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                PackageInfo packInfo = packMan.getPackageInfo(packageName, 0);
                Context otherCtx = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                // Densities are tried from highest to lowest, and the first drawable found is
                // returned; a density that is missing is skipped.
                for (int dpi : new int[]{DisplayMetrics.DENSITY_XXXHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_TV}) {
                    try {
                        Resources res = otherCtx.getResources();
                        Drawable icon = res.getDrawableForDensity(packInfo.applicationInfo.icon, dpi);
                        if (icon != null) {
                            return icon;
                        }
                    } catch (Resources.NotFoundException ignore) {
                    }
                }

            } catch (Exception ignore) {
            }
        }
        // This is reached when no density gave an icon, or when the lookup above threw; it loads
        // the default icon.
        ApplicationInfo appInfo = null;
        try {
            appInfo = packMan.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return appInfo.loadIcon(packMan);
    }

    /**
     * 转换到KB，MB 和GB
     */
    private String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("######0.00");
        long k = 1000;
        double fileS = (double) size / k;
        if (fileS < 1024) {
            return df.format(fileS) + "KB";
        } else if (fileS < (1024 * 1024)) {
            return df.format((float) fileS / 1024) + "MB";
        } else {
            return df.format((float) fileS / 1024 / 1024) + "GB";
        }
    }

    /**
     * Returns the installed app's label, or the package name itself when no installed package has
     * that name.
     */
    public String getApplicationName(String packageName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) (packageManager != null && applicationInfo != null ? packageManager
                .getApplicationLabel(applicationInfo) : packageName);
    }


    /**
     * Scans every installed package and compares names case-insensitively; it returns false when
     * none matches.
     */
    public boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String name = packageInfos.get(i).packageName;
            if (name.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    //安装APk
    public static void installApkFile(Context context, File apkFile) {
        // From Android N on, the APK is passed as a FileProvider content URI with read permission
        // granted; before N, it is passed as a file URI in a new task.
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The installer is started only if some activity can handle the intent; otherwise nothing
        // happens.
        if (context.getPackageManager().queryIntentActivities(installIntent, 0).size() > 0) {
            context.startActivity(installIntent);
        }
    }

    //卸载APK
    public static void uninstallAPP(Context context, String packageName) {
        // Opens the system uninstall screen for the package through a package: URI.
        Uri packageUri = Uri.fromParts("package", packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(uninstallIntent);
    }

    /**
     * Asks WifiManager to turn Wi-Fi on. Once a connection is made, the receiver's WIFI event runs
     * startInitServer.
     */
    private void openWifi() {
        Context context = getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }
}
