/*
 * Checks the object cut screen: a picture is opened with a starting box, the box can be dragged,
 * and the done button crops, sends the part for recognition and opens a web search for the result.
 * LocalAIServer is started before and stopped after each test, so recognition has a local
 * endpoint. open() goes through ObjCutActivity.obj from a host activity, so the screen is built
 * from the same intent the app itself would send.
 */
package com.zenmeza.liaicamera.Camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.APPUI.Base.HtmlWebViewActivity;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.TestSupport;
import com.zenmeza.liaicamera.View.CutMarkView;
import com.zenmeza.liaicamera.standin.LocalAIServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ObjCutActivityTest {

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().init();
        LocalAIServer.start();
    }

    @After
    public void tearDown() {
        LocalAIServer.stop();
    }

    @Test
    public void draggedBoxIsCroppedRecognisedAndSearched() throws Exception {
        // A 400x400 picture: columns 0 to 239 are blue and 240 to 399 red.
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(b).drawRect(0, 0, 240, 400, blue); // mostly blue, red at the right
        File img = TestSupport.dcim("obj.png", b);
        // The starting box is (20,20)-(100,100) in picture pixels.
        ObjCutActivity a = open(img.getPath(), new Rect(20, 20, 100, 100));
        final ImageView shown = a.findViewById(R.id.id_img);
        // The picture loads asynchronously, so the mark is read only once the image view has a
        // drawable.
        TestSupport.waitUntil(() -> shown.getDrawable() != null);
        CutMarkView mark = a.findViewById(R.id.iv_cut_markvie);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // The mark's top, in view coordinates, must come out the same when the screen is built
        // again from the same intent.
        int top = mark.getRect().top;
        ObjCutActivity again = Robolectric.buildActivity(ObjCutActivity.class, a.getIntent()).setup().get(); // e.g. turned
        assertEquals(top, ((CutMarkView) again.findViewById(R.id.iv_cut_markvie)).getRect().top);
        // A drag from (50,50) to (230,60) moves by (180,10): left 20 becomes 200, right 100
        // becomes 280, the top moves down by 10 and the bottom lands at 110.
        touch(mark, MotionEvent.ACTION_DOWN, 50, 50);
        touch(mark, MotionEvent.ACTION_MOVE, 230, 60);
        assertEquals(new Rect(200, top + 10, 280, 110), mark.getRect());

        // Recognition finishes off the main thread, so the test waits for the search screen's
        // start before taking it.
        a.findViewById(R.id.btn_done).performClick();
        TestSupport.waitUntil(() -> shadowOf(TestSupport.app()).peekNextStartedActivity() != null);
        Intent search = shadowOf(TestSupport.app()).getNextStartedActivity();
        assertEquals(HtmlWebViewActivity.class.getName(), search.getComponent().getClassName());
        // The search URL ends with the expected label, URL-encoded as UTF-8.
        assertTrue(search.getStringExtra("url").endsWith("keyword=" + URLEncoder.encode("红色", "utf-8")));
    }

    @Test
    public void errorShowsTheMessageAndCancelCloses() throws Exception {
        // Text bytes under a .png name, so decoding fails.
        File bad = new File(TestSupport.app().getFilesDir(), "bad.png");
        Files.write(bad.toPath(), "not an image".getBytes());
        // With no box given, the mark stays hidden.
        ObjCutActivity a = open(bad.getPath(), null);
        assertEquals(View.GONE, a.findViewById(R.id.iv_cut_markvie).getVisibility());
        a.findViewById(R.id.btn_done).performClick();
        // Done on an undecodable file reports the error in a toast instead of searching.
        TestSupport.waitUntil(() -> "image format error".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.btn_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * ObjCutActivity.obj starts the screen from the host; its recorded intent then builds the
     * screen under test.
     */
    private static ObjCutActivity open(String path, Rect rect) {
        Activity host = Robolectric.setupActivity(Activity.class);
        ObjCutActivity.obj(host, path, rect);
        ObjCutActivity a = Robolectric.buildActivity(ObjCutActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        return a;
    }

    /**
     * A single event with down and event time 0 and no meta state; move events only make sense
     * after a down on the same view.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
