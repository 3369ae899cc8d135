/*
 * Screen for arranging pictures into a GIF. A static path list holds the frames in order, and its
 * last entry is always the "" placeholder shown as the add cell. The grid adapter reads that list
 * directly, so picking, deleting and dragging change the list and then notify the adapter. The two
 * seek bars set the frame delay and the output width. The start button creates or reuses the
 * output file, calls GifUtils.makeGif, and on success saves or updates a HistoryBean and opens
 * MakeGifResultActivity.
 */
package com.zenmeza.liaicamera.APPUI.Camera.MakeGif;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MakeGifActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    SwipeMenuRecyclerView mIdSwipRecycleview;
    TextView mIdPix;
    SeekBar mIdSeekbar, mIdWidthSeekbar;
    TextView mIdDelay;
    /**
     * Static so jump can fill it before the activity exists. Index size-1 is the add-cell
     * placeholder, and everything before it is a frame path in GIF order.
     */
    private static List<String> mStringList = new ArrayList<>();
    TextView mBtStart;
    /**
     * mDelay counts tenths of a second, as the labels show; mWidth is the target frame width in
     * pixels.
     */
    private int mDelay = 10, mWidth = 1000;
    /**
     * Empty means the result is saved as a new history record; otherwise it names the record to
     * overwrite.
     */
    private static String mHistoryID;
    private File mFile;
    private CommonAdapter<String> mCommonAdapter;

    /**
     * Keeps the caller's list object itself, so the caller's list also gains the trailing ""
     * placeholder. A null list becomes a new empty one before the placeholder is added.
     */
    public static void jump(Context context, String historyID, List<String> stringList) {
        MakeGifActivity.mStringList = stringList;
        if (mStringList == null) {
            MakeGifActivity.mStringList = new ArrayList<>();
        }
        mStringList.add("");
        mHistoryID = historyID;
        Intent intent = new Intent(context, MakeGifActivity.class);
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK; an
        // activity context does not.
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_git_edit);
        // initView must run first, because init and initRecycle use the views it looks up.
        initView();
        init();

        initRecycle();
        // Runs after init, so mWidth and the label show the full screen width whatever position
        // setProgress left the width bar at.
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mDelay = 10;
        mIdPix.setText(mWidth + "像素");
        // With mDelay 10 this shows "1.0秒".
        mIdDelay.setText(new DecimalFormat("0.0").format((float) mDelay / 10) + "秒");
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        mIdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 25 shows "2.5秒" and later reaches makeGif as 2500.
                mDelay = progress;
                mIdDelay.setText(new DecimalFormat("0.0").format((float) mDelay / 10) + "秒");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdWidthSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWidth = progress;
                mIdPix.setText(mWidth + "像素");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // setProgress fires the listeners above, so both labels update here.
        int width = getResources().getDisplayMetrics().widthPixels;
        mIdWidthSeekbar.setProgress(width);
        mIdSeekbar.setProgress(10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the add cell if the list has been emptied, so the grid always has a cell to add
        // pictures from.
        if (mStringList.size() == 0) {
            mStringList.add("");
        }
        showListView();
    }

    private void showListView() {

        // A new adapter is built on every resume, wrapping mStringList itself rather than a copy,
        // so the list changes below show up after a notify call.
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_gif_edit, mStringList) {
            @Override
            protected void convert(final ViewHolder holder, final String imgPath, final int position) {

                final RelativeLayout id_top_layout = holder.getView(R.id.id_top_layout);
                ImageView id_add = holder.getView(R.id.id_add);
                final RoundedImageView imageView = holder.getView(R.id.id_img);
                final ImageView img_sort = holder.getView(R.id.img_sort);
                // 最后一项是添加按钮
                if (position == mStringList.size() - 1) {
                    id_top_layout.setVisibility(View.GONE);
                    id_add.setVisibility(View.VISIBLE);
                    id_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for storage permission first, then opens the picker for one
                            // image; a cancel or a refused permission changes nothing.
                            YYPerUtils.sd(MakeGifActivity.this, "选择图片需要申请存储权限哦", new OnPerListener() {
                                @Override
                                public void result(boolean isSuccess, String message) {
                                    if (isSuccess) {
                                        YYChoseSDK.getInstance(MakeGifActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginalImage) {
                                                // Inserting at index 0 puts the new picture first
                                                // and keeps the placeholder last.
                                                mStringList.add(0, photos.get(0).path);
                                                mCommonAdapter.notifyDataSetChanged();

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }
                                }
                            });

                        }
                    });
                } else {
                    id_top_layout.setVisibility(View.VISIBLE);
                    id_add.setVisibility(View.GONE);
                    Glide.with(MakeGifActivity.this).load(imgPath).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YYSDK.getInstance().showBigImg(MakeGifActivity.this, imageView, imgPath, false);
                        }
                    });
                    holder.setOnClickListener(R.id.img_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position at click time rather than the bound position,
                            // because moves and removals shift items without rebinding this
                            // listener.
                            mStringList.remove(holder.getAdapterPosition());
                            notifyDataSetChanged();
                        }
                    });
                    // Touching the sort handle starts a drag at once, without waiting for a long
                    // press. Returning false lets the touch carry on to other handlers.
                    img_sort.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                mIdSwipRecycleview.startDrag(holder);
                            }
                            return false;
                        }
                    });


                }
            }
        };
        mIdSwipRecycleview.setAdapter(mCommonAdapter);
    }

    /**
     * Gives every cell the same margin on all four sides, so two neighbouring cells end up 2*space
     * apart.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        int space;

        public MyItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    public void initRecycle() {

        mIdSwipRecycleview.setLayoutManager(new GridLayoutManager(this, 3));// 布局管理器。
        // 20 pixels around each cell.
        mIdSwipRecycleview.addItemDecoration(new MyItemDecoration(20));
        mIdSwipRecycleview.setItemViewSwipeEnabled(false);// 关闭滑动删除。
        OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // The swap in sortData keeps the list order equal to the grid order, so what the
                // user drags is the frame order of the GIF. The add cell stays last: it neither
                // moves nor takes a frame's place.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // Refusing any move that involves the last position keeps the placeholder fixed at
                // the end of the list.
                if (fromPosition == mStringList.size() - 1 || toPosition == mStringList.size() - 1) {
                    return false;
                }
                sortData(fromPosition, toPosition);
                return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不能换位置。
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        };
        mIdSwipRecycleview.setLongPressDragEnabled(true);// 开启拖拽。
        mIdSwipRecycleview.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。
        mIdSwipRecycleview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Idle restores full opacity and the normal background. Drag dims the cell to half
                // opacity with the red background, so the dragged cell stands out.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setAlpha(1);

                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.his_bottom);
                } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setAlpha(0.5f);

                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.his_bottom_red);
                }
            }
        });

    }

    /**
     * 交换数据
     *
     * @param fromPosition
     * @param toPosition
     */
    public void sortData(int fromPosition, int toPosition) {
        try {
            // Swaps the two entries, then tells the adapter to move the view. Any exception, such
            // as a position outside the list, is logged and the list is left as it was.
            Collections.swap(mStringList, fromPosition, toPosition);
            mCommonAdapter.notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSwipRecycleview = findViewById(R.id.id_swip_recycleview);
        mIdWidthSeekbar = findViewById(R.id.id_width_seekbar);
        mIdPix = findViewById(R.id.id_pix);
        mIdSeekbar = findViewById(R.id.id_seekbar);
        mIdDelay = findViewById(R.id.id_delay);
        mBtStart = findViewById(R.id.bt_start);

        mBtStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start:
                // A size of 1 means only the placeholder is left, so there are no frames yet.
                if (mStringList.size() <= 1) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "请至少选择一张图片");
                    return;
                }

                YYPerUtils.sd(MakeGifActivity.this, "使用此功能需要申请手机存储权限哦", new OnPerListener() {
                    // Kept on this listener object so the result callback can dismiss the same
                    // dialog that this click opened.
                    private BasePopupView mLoading;

                    @Override
                    public void result(boolean isSuccess, String message) {
                        if (isSuccess) {
                            mLoading = YYSDK.getInstance().showLoading(MakeGifActivity.this, "处理中……");
                            try {
                                mFile = null;
                                // A new GIF gets a fresh name from TimeUtils.createID under the
                                // external storage folder named by ADSDK.appFlag. An existing
                                // record reuses its stored image path, so the old GIF is
                                // overwritten.
                                if (TextUtils.isEmpty(mHistoryID)) {
                                    File file = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    mFile = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag, TimeUtils.createID() + ".gif"); // 要保存的文件名
                                    if (!mFile.exists()) {
                                        new File(mFile.getParent()).mkdirs();
                                        mFile.createNewFile();
                                    }
                                } else {
                                    mFile = new File(HistoryBeanSqlUtil.getInstance().searchByID(mHistoryID).getImgPath());

                                }

                                // The list is passed with its placeholder, which makeGif skips.
                                // mDelay 10 becomes a duration of 1000.
                                GifUtils.getInstance().makeGif(mFile, mWidth, mStringList, mDelay * 100, new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String message) {
                                        if (isSuccess) {
                                            YYSDK.toast(YYSDK.YToastEnum.success, "合并成功！");

                                            // Dialog, database and navigation work is posted to
                                            // the UI thread, because this callback comes from the
                                            // makeGif Runnable.
                                            MakeGifActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mLoading != null) {
                                                        mLoading.dismiss();
                                                        mLoading = null;
                                                    }

                                                    // Copies every entry except the last one, the
                                                    // placeholder. For example, [a, b, ""] becomes [a,
                                                    // b].
                                                    List<String> originalImg = new ArrayList<>();
                                                    for (int i = 0; i < mStringList.size() - 1; i++) {
                                                        originalImg.add(mStringList.get(i));
                                                    }
                                                    // No history ID means a new Gif record. Otherwise
                                                    // the stored record gets the new picture list and is
                                                    // passed back to add, which is how the edit is
                                                    // saved.
                                                    if (TextUtils.isEmpty(mHistoryID)) {//判断是添加还是修改数据
                                                        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(CameraEnum.Gif, mFile.getAbsolutePath(), originalImg, ""));
                                                    } else {
                                                        HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(mHistoryID);
                                                        historyBean.setImgList(originalImg);
                                                        HistoryBeanSqlUtil.getInstance().add(historyBean);
                                                    }
                                                    MakeGifResultActivity.jump(MakeGifActivity.this, mFile.getAbsolutePath());
                                                }
                                            });
                                        } else {
                                            YYSDK.toast(YYSDK.YToastEnum.err, message);
                                            MakeGifActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // On failure only the dialog is closed, so the user
                                                    // stays on this screen with the list unchanged.
                                                    mLoading.dismiss();
                                                }
                                            });
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reached when creating the file or looking up the history record
                                // throws before makeGif is called.
                                mLoading.dismiss();
                                YYSDK.toast(YYSDK.YToastEnum.err, "操作失败");
                            }
                        }
                    }
                });

                break;
        }
    }

}
