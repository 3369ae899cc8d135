/*
 * The tests drive the GIF maker. They open it from its home tile, add DCIM images, reorder and
 * delete frames, and set the delay and width. They then check the history record and decode the
 * written file's width and frame delays. Further tests cover the result screen (share and delete),
 * the failure toast, and re-editing a record from the image editor, which must rewrite the same
 * file and record. The frame list is read from MakeGifActivity's static mStringList, whose last
 * entry "" is the add cell.
 */
package com.zenmeza.liaicamera.APPUI.Camera.MakeGif;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper;
import com.zenmeza.liaicamera.APPUI.Base.MainActivity;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.Camera.ImgEditActivity;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakeGifTest {

    @Before
    public void setUp() {
        // The singleton's helper is cleared before MyApp init, so a helper held from an earlier
        // test is not reused.
        ReflectionHelpers.setField(HistoryBeanSqlUtil.getInstance(), "mHelper", null);
        MyApp.getInstance().init();
        // the FileProvider keeps the first test's folders in a static cache
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Storage permissions are granted for picking from DCIM and writing into the external
        // LiaiCamera folder.
        TestSupport.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void threeImagesMakeAGifOfThreeFramesOfTheChosenWidth() throws Exception {
        MakeGifActivity a = fromHome();
        ((View) a.findViewById(R.id.bt_start)).performClick();
        TestSupport.idle();
        // Starting with no images only shows this toast.
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());

        File red = add(a, "red.png", 0xFFFF0000, 400), green = add(a, "green.png", 0xFF00FF00, 300),
                blue = add(a, "blue.png", 0xFF0000FF, 250);
        // Each added image goes in front, so the newest, blue, is first and the add cell "" stays
        // last.
        assertEquals(Arrays.asList(blue.getPath(), green.getPath(), red.getPath(), ""), paths(a));
        ((SeekBar) a.findViewById(R.id.id_seekbar)).setProgress(15);
        ((SeekBar) a.findViewById(R.id.id_width_seekbar)).setProgress(200);
        // Delay progress 15 shows as 1.5 seconds, so one step is a tenth of a second; width
        // progress 200 shows as 200 pixels.
        assertEquals("1.5秒", text(a, R.id.id_delay));
        assertEquals("200像素", text(a, R.id.id_pix));

        assertEquals(MakeGifResultActivity.class.getName(), start(a).getComponent().getClassName());
        HistoryBean bean = HistoryBeanSqlUtil.getInstance().searchByType(CameraEnum.Gif).get(0);
        assertEquals(Arrays.asList(blue.getPath(), green.getPath(), red.getPath()), bean.getImgList());
        File gif = new File(bean.getImgPath());
        // The GIF is written into the LiaiCamera folder of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "LiaiCamera"), gif.getParentFile());
        // Width 200, then the delays: 0 for the first frame and 150 hundredths, the chosen 1.5
        // seconds, for the other two.
        assertEquals(Arrays.asList(200, 0, 150, 150), decode(gif));
    }

    @Test
    public void resultScreenShowsThePathSharesAndDeletes() throws Exception {
        // A one-byte file is enough here, since the result screen only shows the path, shares the
        // file and deletes it.
        File gif = appFile("a.gif");
        Activity host = Robolectric.setupActivity(Activity.class);
        MakeGifResultActivity.jump(host, gif.getPath());
        MakeGifResultActivity r = Robolectric.buildActivity(MakeGifResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("路径：\n" + gif.getPath(), text(r, R.id.id_result));
        // Item 0 shares through a chooser whose stream is a content URI; item 1 asks for
        // confirmation, and the positive button deletes the file and finishes.
        menu(r, 0);
        Intent share = shadowOf(r).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        menu(r, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(gif.exists());
        assertTrue(r.isFinishing());
    }

    @Test
    public void dragReordersAndDeleteRemovesTheFrameShownThere() throws Exception {
        MakeGifActivity a = fromHome();
        File one = add(a, "1.png", 0xFFFF0000, 100), two = add(a, "2.png", 0xFF00FF00, 100);
        RecyclerView rv = a.findViewById(R.id.id_swip_recycleview);
        // The test reads the touch helper from the RecyclerView's private field and calls its move
        // listener directly in place of a drag.
        DefaultItemTouchHelper helper = ReflectionHelpers.getField(rv, "mDefaultItemTouchHelper");
        // Moving 0 onto 1 swaps the two frames: [two, one, ""] becomes [one, two, ""].
        helper.getOnItemMoveListener().onItemMove(holder(rv, 0), holder(rv, 1));
        TestSupport.idle();
        assertEquals(Arrays.asList(one.getPath(), two.getPath(), ""), paths(a));
        // the add cell stays last: it is not dragged, and no frame is dropped on its place
        helper.getOnItemMoveListener().onItemMove(holder(rv, 2), holder(rv, 1));
        helper.getOnItemMoveListener().onItemMove(holder(rv, 0), holder(rv, 2));
        TestSupport.idle();
        assertEquals(Arrays.asList(one.getPath(), two.getPath(), ""), paths(a));
        // the cell now at 0 shows "1.png": its delete removes that frame
        holder(rv, 0).itemView.findViewById(R.id.img_del).performClick();
        assertEquals(Arrays.asList(two.getPath(), ""), paths(a));
    }

    @Test
    public void unreadableImageOrGoneRecordShowsTheErrorToastAndEndsTheLoading() throws Exception {
        MakeGifActivity a = fromHome();
        File bad = TestSupport.dcim("bad.png", image(0, 9));
        Files.write(bad.toPath(), "not an image".getBytes());
        clickAdd(a);
        ((View) a.findViewById(R.id.bt_start)).performClick();
        // Waits for both the failure toast and the loading dialog to be hidden, since both come
        // from background work.
        TestSupport.waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // re-editing a record deleted in the meantime
        ShadowToast.reset();
        // "gone" names no stored record, so starting from it fails with the same toast and the
        // dialog closed.
        MakeGifActivity.jump(TestSupport.app(), "gone", new ArrayList<>(Arrays.asList(TestSupport.dcim("ok.png", image(0xFF0000FF, 20)).getPath())));
        ((View) launch(shadowOf(TestSupport.app()).getNextStartedActivity()).findViewById(R.id.bt_start)).performClick();
        TestSupport.idle();
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reEditFromHistoryRewritesTheSameFileAndRecord() throws Exception {
        List<String> frames = new ArrayList<>();
        // Three 120x90 images colored 0xFF000050, 0xFF005000 and 0xFF500000; the shift binds
        // tighter than the bitwise or.
        for (int i = 0; i < 3; i++) frames.add(TestSupport.dcim(i + ".png", image(0xFF000000 | 0x50 << 8 * i, 120)).getPath());
        File gif = appFile("old.gif");
        HistoryBean old = new HistoryBean(CameraEnum.Gif, gif.getPath(), frames, "");
        HistoryBeanSqlUtil.getInstance().add(old);

        // The editor is opened on the record's id and GIF path; its grid cell 1 is the re-edit
        // entry, which starts the maker with the record's frames.
        ImgEditActivity.jump(TestSupport.app(), old.getHistoryID(), gif.getPath());
        ImgEditActivity edit = Robolectric.buildActivity(ImgEditActivity.class,
                shadowOf(TestSupport.app()).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        View cell = ((GridView) edit.findViewById(R.id.id_gridview)).getChildAt(1);
        assertEquals("重新编辑", ((TextView) cell.findViewById(R.id.id_name)).getText().toString());
        cell.findViewById(R.id.id_press).performClick();
        MakeGifActivity a = launch(shadowOf(edit).getNextStartedActivity());
        assertEquals(Arrays.asList(frames.get(0), frames.get(1), frames.get(2), ""), paths(a));
        // Deleting the frame at position 2 leaves the first two frames.
        holder(a.findViewById(R.id.id_swip_recycleview), 2).itemView.findViewById(R.id.img_del).performClick();
        start(a);

        List<HistoryBean> all = HistoryBeanSqlUtil.getInstance().searchByType(CameraEnum.Gif);
        assertEquals(1, all.size());
        assertEquals(old.getHistoryID(), all.get(0).getHistoryID());
        assertEquals(frames.subList(0, 2), all.get(0).getImgList());
        // With the seek bars untouched the file has width 320 and two frames with delays 0 and
        // 100.
        assertEquals(Arrays.asList(320, 0, 100), decode(gif));
        // Opening the maker from home again starts with just the add cell, not with this record's
        // frames.
        assertEquals(Arrays.asList(""), paths(fromHome())); // a new GIF again, not this record
    }

    // Opens the maker from its tile on the home screen.
    private static MakeGifActivity fromHome() {
        TestSupport.debuggable();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView g = m.findViewById(R.id.id_gridview);
        g.getAdapter().getView(CameraEnum.Gif.ordinal(), null, g).findViewById(R.id.bt_start).performClick();
        return launch(shadowOf(m).getNextStartedActivity());
    }

    private static MakeGifActivity launch(Intent i) {
        MakeGifActivity a = Robolectric.buildActivity(MakeGifActivity.class, i).setup().get();
        TestSupport.idle();
        return a;
    }

    // A file in the app's folder, where the maker writes its GIFs.
    private static File appFile(String name) throws Exception {
        // This folder is the one where the first test saw the maker write its GIF.
        File f = new File(Environment.getExternalStorageDirectory(), "LiaiCamera/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[]{1});
        return f;
    }

    private static Bitmap image(int color, int width) {
        // Height is three quarters of the width in integer arithmetic: 400 gives 300, and 250
        // gives 187.
        Bitmap b = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static File add(MakeGifActivity a, String name, int color, int width) throws Exception {
        File f = TestSupport.dcim(name, image(color, width));
        clickAdd(a);
        return f;
    }

    private static void clickAdd(MakeGifActivity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.id_swip_recycleview);
        final int n = rv.getAdapter().getItemCount();
        // The add button sits in the last cell; picking is asynchronous, so the helper waits until
        // the item count grows.
        holder(rv, n - 1).itemView.findViewById(R.id.id_add).performClick();
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > n);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) throws Exception {
        // Waits for the pending layout pass, since a holder for the position exists only after
        // layout.
        TestSupport.waitUntil(() -> !rv.isLayoutRequested() && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static List<String> paths(MakeGifActivity a) {
        // Copies the static list, so later changes to it do not alter the returned list.
        return new ArrayList<>(ReflectionHelpers.<List<String>>getStaticField(MakeGifActivity.class, "mStringList"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Clicks 开始 and waits for the result screen to be started.
    private static Intent start(MakeGifActivity a) throws Exception {
        ((View) a.findViewById(R.id.bt_start)).performClick();
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void menu(MakeGifResultActivity r, int item) {
        ViewGroup bar = r.findViewById(R.id.id_title_bar);
        bar.getChildAt(2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        TestSupport.idle();
    }

    // The GIF's logical screen width, then each image's delay (1/100 s) from its control extension.
    private static List<Integer> decode(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        // Bytes 0 to 5 must be the GIF89a signature.
        assertEquals("GIF89a", new String(b, 0, 6, "US-ASCII"));
        List<Integer> out = new ArrayList<>();
        // Bytes 6 and 7 hold the logical screen width, low byte first.
        out.add((b[6] & 255) | (b[7] & 255) << 8);
        // The header and logical screen descriptor take 13 bytes, followed by the global color
        // table if byte 10 flags one; delay stays -1 until a control extension is seen.
        int p = 13 + table(b[10]), delay = -1;
        // 0x3B is the trailer, which ends the loop.
        while (b[p] != 0x3B) {
            if (b[p] == 0x21) {
                // In a graphic control extension, p+2 is the block size and p+3 the packed byte,
                // so the delay sits at p+4 and p+5, low byte first.
                if ((b[p + 1] & 255) == 0xF9) delay = (b[p + 4] & 255) | (b[p + 5] & 255) << 8;
                // Skips the introducer and label; the sub-block loop below skips the extension's
                // data.
                p += 2;
            } else {
                // 0x2C starts an image, and the most recent delay belongs to it.
                out.add(delay);
                // Skips the 10-byte image descriptor, its local color table (flagged in the
                // descriptor's packed byte at p+9) and the one LZW code size byte.
                p += 11 + table(b[p + 9]);
            }
            while (b[p] != 0) p += (b[p] & 255) + 1;
            p++;
        }
        return out;
    }

    private static int table(byte packed) {
        // A flagged table has 2^(n+1) RGB entries: n = 7 gives 3 << 8 = 768 bytes.
        return (packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0;
    }
}
