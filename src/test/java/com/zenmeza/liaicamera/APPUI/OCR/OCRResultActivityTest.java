/*
 * Checks the OCR result screen against one stored OCR record whose text is "HELLO WORLD\n". setUp
 * adds the record, opens the screen with its historyID and appends "!" to the result text, so
 * every test sees an edit the database does not hold yet. Copy, share, save and the title bar's
 * finish action must all use the edited text "HELLO WORLD\n!", and only the finish action writes
 * it back to the record.
 */
package com.zenmeza.liaicamera.APPUI.OCR;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OCRResultActivityTest {
    private HistoryBean bean;
    private OCRResultActivity act;
    private org.robolectric.android.controller.ActivityController<OCRResultActivity> screen;

    @Before
    public void setUp() {
        MyApp.getInstance().init();
        // The image path names no existing file; the checks here concern only the text.
        bean = new HistoryBean(CameraEnum.OCR, "/none.png", null, "HELLO WORLD\n");
        HistoryBeanSqlUtil.getInstance().add(bean);
        // The screen finds its record by the "historyID" extra.
        screen = Robolectric.buildActivity(OCRResultActivity.class,
                new Intent().putExtra("historyID", bean.getHistoryID())).setup();
        act = screen.get();
        ((TextView) act.findViewById(R.id.id_result)).append("!");
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Joins the two visibility codes, e.g. "8,8" when both are GONE and "0,0" when both are
     * VISIBLE.
     */
    private String imageAndLine() {
        return act.findViewById(R.id.id_img).getVisibility() + "," + act.findViewById(R.id.id_line).getVisibility();
    }

    @Test
    public void copyCheckAndShare() {
        click(R.id.id_copy);
        assertEquals("HELLO WORLD\n!", ((ClipboardManager) act.getSystemService("clipboard")).getText().toString());
        // The check button toggles the image and the divider line together: the first tap hides
        // both, the second shows them again.
        click(R.id.id_check);
        assertEquals(View.GONE + "," + View.GONE, imageAndLine());
        click(R.id.id_check);
        assertEquals(View.VISIBLE + "," + View.VISIBLE, imageAndLine());
        // Sharing goes through a chooser whose wrapped intent carries the edited text as
        // EXTRA_TEXT.
        click(R.id.id_share);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("HELLO WORLD\n!", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        screen.pause().stop().restart().start().resume(); // back from the chooser: the edit stays
        assertEquals("HELLO WORLD\n!", ((TextView) act.findViewById(R.id.id_result)).getText().toString());
    }

    @Test
    public void saveWritesTheNamedFileAndRefusesAnEmptyName() throws Exception {
        TestSupport.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.id_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the name field still empty, the positive button must leave the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        // The form is the first child of the dialog's custom frame, and its second child is the
        // name field.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("note");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // The name "note" gains ".txt" and lands in the app's "save" folder on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), ADSDK.appFlag + "/save/note.txt");
        assertEquals("HELLO WORLD\n!", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // Only one file in that folder, so the refused empty-name attempt wrote nothing.
        assertEquals(1, file.getParentFile().list().length);
    }

    @Test
    public void titleMenuStoresTheEditedText() {
        ViewGroup bar = act.findViewById(R.id.id_title_bar);
        bar.getChildAt(2).performClick(); // 完成
        // The finish action stores the edited text in the record and closes the screen.
        assertEquals("HELLO WORLD\n!", HistoryBeanSqlUtil.getInstance().searchByID(bean.getHistoryID()).getResult());
        assertTrue(act.isFinishing());
    }
}
