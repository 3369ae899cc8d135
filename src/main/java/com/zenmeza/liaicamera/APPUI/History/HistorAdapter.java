/*
 * Binds history records to grid cells: each cell shows the record's image, the display name of its
 * camera type and its time text. A tap opens ImgEditActivity for that record's id and image path.
 * A data-change callback can be stored through its setter, and HistoryFragment registers one that
 * reloads the list.
 */
package com.zenmeza.liaicamera.APPUI.History;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Camera.ImgEditActivity;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HistorAdapter extends CommonAdapter<HistoryBean> {
    private OnDataChangeListener mOnDataChangeListener;

    public HistorAdapter(Context context, int layoutId, List<HistoryBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }

    public interface OnDataChangeListener{
        void result(boolean dataChange);
    }

    @Override
    protected void convert(ViewHolder holder, final HistoryBean historyBean, int position) {
        ImageView mIdImg = holder.getView(R.id.id_img);
        TextView mIdName = holder.getView(R.id.id_name);
        TextView mIdDetail = holder.getView(R.id.id_detail);
        // Glide caches are skipped, so each bind reads the current file at the record's path.
        RequestOptions options = new RequestOptions().skipMemoryCache(true)// 不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE);// 不使用本地缓存
        Glide.with(mContext).load(historyBean.getImgPath()).apply(options).into(mIdImg);
        // The stored camera type is mapped back to a CameraEnum to get the label shown.
        mIdName.setText(CameraEnum.getCameEnum(historyBean.getCameraType()).getName());
        mIdDetail.setText(historyBean.getTime());
        // historyBean is final, so the click listener captures the record bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgEditActivity.jump(mContext,historyBean.getHistoryID(), historyBean.getImgPath());
            }
        });
    }
}
