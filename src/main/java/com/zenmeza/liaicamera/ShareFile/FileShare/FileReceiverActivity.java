/*
 * Shows the file offers held in `MyApp`'s receiver map as a plain text list, one path-and-size
 * line per entry. Between `onStart` and `onStop` it is subscribed to EventBus and the static
 * visibility flag is set. The list is rebuilt on start and on each `UpdateFileBean`, delivered on
 * the main thread.
 */
package com.zenmeza.liaicamera.ShareFile.FileShare;

import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.ShareFile.FileShare.Bean.FileInfo;
import com.zenmeza.liaicamera.ShareFile.FileShare.Bean.UpdateFileBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

// Lists the files another device offers (MyApp's receiver map): path and size.
public class FileReceiverActivity extends BaseActivity {
    // MyApp posts UpdateFileBean only while this screen is shown.
    public static boolean mIsFileActivityVisiable;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_receiver);
        // Backed by a new `ArrayList`, so the adapter's `clear` and `add` can change it.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.id_file_list);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in `onStart` and unregistered in `onStop`, so EventBus stops delivering to
        // the activity once it is stopped.
        EventBus.getDefault().register(this);
        mIsFileActivityVisiable = true;
        fresh();
    }

    @Override
    protected void onStop() {
        mIsFileActivityVisiable = false;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateFileBean bean) {
        fresh();
    }

    private void fresh() {
        mAdapter.clear();
        // The loop runs over a copy of the map's values, not the live collection. Sizes are turned
        // into display text by the platform formatter.
        for (FileInfo info : new ArrayList<>(MyApp.getInstance().getReceiverFileInfoMap().values())) {
            mAdapter.add(info.getFilePath() + "\n" + Formatter.formatFileSize(this, info.getSize()));
        }
    }
}
