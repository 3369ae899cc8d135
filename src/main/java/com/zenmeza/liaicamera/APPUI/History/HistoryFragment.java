/*
 * Lists the saved history records of one CameraEnum type in a four-column grid and lets the user
 * add a new one. The type comes from the fragment's arguments, the view is built in onCreateView,
 * and onResume reloads the records from HistoryBeanSqlUtil through showData each time the page
 * returns to the foreground. The add button dispatches by type: some types open their own screens.
 * The rest ask for storage permission, let the user pick a photo and run it through
 * CameraToolUtils before refreshing or cropping.
 */
package com.zenmeza.liaicamera.APPUI.History;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.liaicamera.APPUI.Camera.MakeGif.MakeGifActivity;
import com.zenmeza.liaicamera.APPUI.Camera.ZxingResultActivity;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.Camera.SmartCropperActivity;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.CameraTool.CameraToolUtils;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.ShareFile.PcShare.PcShareActivity;
import com.zenmeza.liaicamera.Util.ActivityUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HistoryFragment";
    TextView mIdAdd;
    LinearLayout mIdEmpty;
    RecyclerView mIdRecycleview;
    private Intent mIntent;
    private Context mContext;
    /**
     * When the framework re-creates the fragment it uses this constructor; onCreateView then
     * takes mContext and mCameraEnum from the activity and the kept arguments.
     */
    public HistoryFragment(){};
    /**
     * Used when the pager builds its pages; the type is stored both in the field and in the
     * arguments bundle.
     */
    public HistoryFragment(Context context,CameraEnum cameraEnum) {
        mContext = context;
        mCameraEnum = cameraEnum;
        Bundle arguments = new Bundle();
        arguments.putSerializable("cameraEnum", cameraEnum);
        setArguments(arguments);
    }
    private HistorAdapter mHistorAdapter;
    private List<HistoryBean> mHistoryList;
    private CameraEnum mCameraEnum;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is reset to the hosting activity here, replacing whatever the constructor
        // stored.
        mContext = getActivity();
        mCameraEnum = (CameraEnum) getArguments().getSerializable("cameraEnum");
        View view = inflater.inflate(R.layout.fragment_history, null);
        mIdAdd = view.findViewById(R.id.id_add);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdRecycleview = view.findViewById(R.id.id_recycleview);
        mIdAdd.setOnClickListener(this);
        mIdRecycleview.setLayoutManager(new GridLayoutManager(mContext, 4));
        mIdRecycleview.addItemDecoration(new MyItemDecoration(20));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showData();
    }

    /**
     * Reloads from the database and replaces the adapter each time instead of updating the old
     * one, so the grid always reflects the latest query.
     */
    private void showData() {
        // Nothing is loaded unless isVisible() holds; a skipped refresh is made up by the next
        // onResume, which calls this again.
        if (isVisible()) {
            mHistoryList = HistoryBeanSqlUtil.getInstance().searchByType(mCameraEnum);
            // An empty result shows the empty-state view, yet the adapter is still set, so the
            // grid is cleared.
            if (mHistoryList.size() == 0){
                mIdEmpty.setVisibility(View.VISIBLE);
            }else {
                mIdEmpty.setVisibility(View.GONE);
            }
            mHistorAdapter = new HistorAdapter(mContext, R.layout.item_history, mHistoryList);
            mIdRecycleview.setAdapter(mHistorAdapter);
            // The callback re-runs showData, so a change reported by the adapter reloads the list
            // and sets a fresh adapter.
            mHistorAdapter.setOnDataChangeListener(new HistorAdapter.OnDataChangeListener() {
                @Override
                public void result(boolean dataChange) {
                    mHistoryList = HistoryBeanSqlUtil.getInstance().searchByType(mCameraEnum);
                    Log.d(TAG, "mHistoryListsize():" + mHistoryList.size());
                    showData();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_add:
                addMethod();
                break;
        }
    }

    /**
     * Zxing, PhoneToPC and Gif each open their own screen, and Gif starts MakeGifActivity with
     * both arguments null.
     */
    private void addMethod() {
        switch (mCameraEnum) {
            case Zxing:
                ActivityUtil.skipActivity(mContext,ZxingResultActivity.class);
                break;
            case PhoneToPC:
                ActivityUtil.skipActivity(mContext,PcShareActivity.class);
                break;
            case Gif:
                MakeGifActivity.jump(mContext,null,null);
                break;
            default:
                // Every other type needs storage permission: if it is refused nothing happens, and
                // if it is granted the user picks a photo.
                YYPerUtils.sd(mContext, "使用此功能需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean success, String permisson) {
                        if (success) {
                            YYChoseSDK.getInstance(mContext).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> bitmapList, boolean isOriginal) {
                                    // Only the first photo in the returned list is used, decoded
                                    // from its path into a Bitmap for the tool.
                                    String path = bitmapList.get(0).path;
                                    CameraToolUtils.getInstance().reslove(mCameraEnum, BitmapFactory.decodeFile(path),
                                            false, new CameraToolUtils.OnToolResultListener() {
                                        @Override
                                        public void result(boolean success, String msg, String filePath, Bitmap bitmap) {
                                            // A failed result is ignored and the list is left as
                                            // it was.
                                            if (success) {
                                                // Doc results go to the cropper with the produced
                                                // file path instead of refreshing here; the list
                                                // reloads through onResume when this fragment
                                                // resumes.
                                                if (mCameraEnum.equals(CameraEnum.Doc)) {
                                                    SmartCropperActivity.crop(mContext, filePath);
                                                }else {
                                                    showData();
                                                }
                                            }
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
                break;
        }
    }
}
