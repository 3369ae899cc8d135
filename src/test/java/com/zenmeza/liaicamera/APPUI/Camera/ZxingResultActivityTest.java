/*
 * Each test opens the QR result screen and answers the dialog it shows with the given button. In
 * the first test a QR code placed in DCIM is read, then the text, the stored history image, copy,
 * open link and share are checked. The other test leaves the text empty and checks the warning
 * toasts, then scans a blank image from the menu, which closes the screen. setUp deletes all
 * existing QR records so the wait for one record counts only this test's.
 */
package com.zenmeza.liaicamera.APPUI.Camera;

import android.Manifest;
import android.content.*;
import android.graphics.*;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ZxindSDK.ZxingSdk;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenmeza.liaicamera.*;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.Bean.SQL.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum.Zxing;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZxingResultActivityTest {
    static final String TEXT = "see https://example.com/page?id=7 now";
    /**
     * The singleton is read once and shared by all tests of the class.
     */
    static final HistoryBeanSqlUtil DB = HistoryBeanSqlUtil.getInstance();

    @Before
    public void setUp() {
        MyApp.getInstance().init();
        for (HistoryBean b : DB.searchByType(Zxing)) DB.delByID(b.getHistoryID());
        TestSupport.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static ZxingResultActivity open(int tipButton) {
        ZxingResultActivity a = Robolectric.buildActivity(ZxingResultActivity.class).setup().get();
        answerTip(tipButton);
        return a;
    }

    static void answerTip(int button) {
        // Idle first so the dialog has been shown before it is read.
        TestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.idle();
    }

    @Test
    public void scanShowsTextRecordsQrAndActsOnIt() throws Exception {
        BitMatrix m = new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap qr = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the 300x300 BitMatrix into the bitmap, with i % 300 as the column and i / 300 as
        // the row; 90000 is 300 times 300.
        for (int i = 0; i < 90000; i++) qr.setPixel(i % 300, i / 300, m.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE);
        TestSupport.dcim("code.png", qr);
        ZxingResultActivity a = open(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> DB.searchByType(Zxing).size() == 1);
        HistoryBean bean = DB.searchByType(Zxing).get(0);
        assertEquals(TEXT, ((EditText) a.findViewById(R.id.id_edit)).getText().toString());
        // The image stored with the record decodes back to the same text.
        assertEquals(TEXT, ZxingSdk.resloveBtimap(BitmapFactory.decodeFile(bean.getImgPath())));

        a.findViewById(R.id.id_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TEXT, cm.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.id_web).performClick();
        // The link is taken out of the surrounding text, so "see" and "now" are dropped.
        assertEquals("https://example.com/page?id=7", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.id_share).performClick();
        assertEquals(TEXT, shadowOf(a).getNextStartedActivity() // the chooser
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyTextWarnsAndMenuScanOfImageWithoutCodeCloses() throws Exception {
        ZxingResultActivity a = open(DialogInterface.BUTTON_NEGATIVE);
        a.findViewById(R.id.id_copy).performClick();
        assertEquals("内容为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.id_edit)).setText("no link here");
        a.findViewById(R.id.id_web).performClick();
        assertEquals("没发现网址！", ShadowToast.getTextOfLatestToast());
        // A blank 100x100 image holds no code to read.
        TestSupport.dcim("blank.png", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        ((ViewGroup) a.findViewById(R.id.id_title_bar)).getChildAt(2).performClick(); // back, title, text menu
        answerTip(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(a::isFinishing);
    }
}
