/*
 * Lists the saved history records of one CameraEnum type in a four-column grid and lets the user
 * add new ones. jump puts the type in the intent, and onCreate reads it before building the grid
 * and the title bar. onResume reloads the records from HistoryBeanSqlUtil each time the screen
 * comes back. Adding depends on the type. Zxing and PhoneToPC open their own activity, and Gif
 * opens MakeGifActivity. Every other type picks one image, runs it through CameraToolUtils, and
 * then either reloads the list or, for Doc, opens the cropper.
 */
package com.zenmeza.liaicamera.APPUI.History;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.APPUI.Camera.MakeGif.MakeGifActivity;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.Camera.SmartCropperActivity;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.CameraTool.CameraToolUtils;
import com.zenmeza.liaicamera.R;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyviewsdklibrary.MyItemDecoration;

import java.util.List;

public class HistoryOneActivity extends BaseActivity {
    private static final String TAG = "HistoryOneActivity";
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_add)
    TextView mIdAdd;
    @Bind(R.id.id_empty)
    LinearLayout mIdEmpty;
    @Bind(R.id.id_recycleview)
    RecyclerView mIdRecycleview;

    private HistorAdapter mHistorAdapter;
    private List<HistoryBean> mHistoryList;
    /**
     * Read from the intent that jump() builds. onCreate, showData and addMethod all read it, so
     * this activity must be opened through jump().
     */
    private CameraEnum mCameraEnum;
    private Intent mIntent;

    /**
     * Puts the type in the intent. A MyApp context is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is added for that case only.
     */
    public static void jump(Context activity, CameraEnum cameraEnum) {
        Intent intent = new Intent(activity, HistoryOneActivity.class);
        intent.putExtra("cameraEnum", cameraEnum);
        if (activity instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_one);
        ButterKnife.bind(this);
        mCameraEnum = (CameraEnum) getIntent().getSerializableExtra("cameraEnum");
        mIdRecycleview.setLayoutManager(new GridLayoutManager(this, 4));
        mIdRecycleview.addItemDecoration(new MyItemDecoration(20));
        // setTitle reads mCameraEnum for the title text, so it has to run after the type is taken
        // from the intent.
        setTitle();
    }

    private void setTitle() {
        mIdTitleBar.setTitle(mCameraEnum.getName());
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // The title bar's menu item and the add view both lead to addMethod, so they
                // behave the same.
                addMethod();
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not just once in onCreate, picks up records saved while
        // another screen, such as the cropper or a tool activity, was on top.
        showData();
    }

    private void showData() {
        mHistoryList = HistoryBeanSqlUtil.getInstance().searchByType(mCameraEnum);
        Log.d(TAG, "mHistoryList.size():" + mHistoryList.size());
        // The empty view shows only when the query returns no rows; the grid stays in the layout
        // either way and simply has no cells.
        if (mHistoryList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        // A new adapter and listener are made on every call. Setting a new adapter on a
        // RecyclerView starts the grid from its first item again.
        mHistorAdapter = new HistorAdapter(this, R.layout.item_history_one, mHistoryList);
        mIdRecycleview.setAdapter(mHistorAdapter);
        mHistorAdapter.setOnDataChangeListener(new HistorAdapter.OnDataChangeListener() {
            @Override
            public void result(boolean isChange) {
                // The result fetched here is replaced at once, because showData runs the same
                // query again and builds a new adapter from it.
                mHistoryList = HistoryBeanSqlUtil.getInstance().searchByType(mCameraEnum);
                showData();
            }
        });
    }

    @OnClick(R.id.id_add)
    public void onViewClicked() {
        addMethod();
    }

    private void addMethod() {
        switch (mCameraEnum) {
            case Zxing:
            case PhoneToPC:
                // These two types carry their target activity class in the enum, read through
                // getCls.
                mIntent = new Intent(this, mCameraEnum.getCls());
                startActivity(mIntent);
                break;
            case Gif:// 跳转gif制作界面
                // The Gif screen is opened with both of its arguments null.
                MakeGifActivity.jump(this, null,null);
                break;
            default:
                YYImgSDK.getInstance(this).chosePic("", true, 1, new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean isSuccess, String msg, List<ImageBean> imageBeans) {
                        if (isSuccess) {
                            // Only the first picked image is used, and its whole file is decoded
                            // to a Bitmap before it goes to the tool.
                            String imgPath = imageBeans.get(0).getImagePath();
                            CameraToolUtils.getInstance().reslove(mCameraEnum,
                                    BitmapFactory.decodeFile(imgPath), false,
                                    new CameraToolUtils.OnToolResultListener() {
                                        @Override
                                        public void result(boolean isSuccess, String saveName, String savePath, Bitmap bitmap) {
                                            if (isSuccess) {
                                                // A Doc result goes on to SmartCropperActivity with
                                                // its saved path, and the list refreshes later
                                                // through onResume. Other types refresh right away
                                                // on the UI thread, since showData changes views.
                                                if (mCameraEnum.equals(CameraEnum.Doc)) {
                                                    SmartCropperActivity.crop(HistoryOneActivity.this, savePath);
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showData();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
                break;
        }
    }
}
