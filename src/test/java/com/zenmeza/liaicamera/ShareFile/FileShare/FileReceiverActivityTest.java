/*
 * Checks the received-files screen: it lists the FileInfo entries MyApp holds, as the path and a
 * readable size, and sets the static mIsFileActivityVisiable while shown. A later entry shows up
 * only after an UpdateFileBean is posted on the default EventBus, which is how the screen learns
 * that MyApp received more.
 */
package com.zenmeza.liaicamera.ShareFile.FileShare;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.ShareFile.FileShare.Bean.FileInfo;
import com.zenmeza.liaicamera.ShareFile.FileShare.Bean.UpdateFileBean;
import com.zenmeza.liaicamera.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileReceiverActivityTest {

    @Test
    public void listsReceivedEntriesAndRefreshesOnUpdateWhileShown() {
        MyApp app = MyApp.getInstance();
        app.init();
        // 2048 bytes show as "2.05 kB", i.e. 2048/1000 rounded to two decimals.
        app.addReceiverFileInfo(FileInfo.toObject("{\"filePath\":\"/sdcard/a.txt\",\"size\":2048}"));
        ActivityController<FileReceiverActivity> screen = Robolectric.buildActivity(FileReceiverActivity.class).setup();
        ListAdapter list = ((ListView) screen.get().findViewById(R.id.id_file_list)).getAdapter();
        assertEquals("/sdcard/a.txt\n2.05 kB", list.getItem(0));
        assertTrue(FileReceiverActivity.mIsFileActivityVisiable);

        // What MyApp.parseFileInfo does with a received datagram's text while the screen is shown.
        app.addReceiverFileInfo(FileInfo.toObject("{\"filePath\":\"/sdcard/b.png\",\"size\":5}"));
        // Adding the entry alone does not change the list; the posted event makes the screen
        // reload it, giving 2 rows.
        EventBus.getDefault().post(new UpdateFileBean(true));
        TestSupport.idle();
        assertEquals(2, list.getCount());

        // Stopping the screen clears the flag, so events that come later are not meant for it.
        screen.stop();
        assertFalse(FileReceiverActivity.mIsFileActivityVisiable);
    }
}
