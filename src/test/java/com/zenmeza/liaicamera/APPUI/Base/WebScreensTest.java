/*
 * Each web screen is opened with a title extra and a url extra, and the test checks that the page
 * is loaded and the title is shown. On the HTML screen the test also works its menu: reload, show
 * the current URL, go back and forward through history, and open the page in a browser. The title
 * bar's children are addressed by index: 0 closes the screen, 1 is the title, and 2 opens the
 * menu. ShadowWebView records loads, reloads and history instead of a real engine.
 */
package com.zenmeza.liaicamera.APPUI.Base;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private static final String URL = "https://example.com/page";

    @Test
    public void htmlWebViewLoadsThePageAndItsMenuActs() {
        Activity a = open(HtmlWebViewActivity.class);
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.id_yy_webview));
        assertEquals(URL, web.getLastLoadedUrl());
        // Menu item 0 reloads the page.
        menu(a, 0);
        assertEquals(1, web.getReloadInvocations());
        // Two history entries give the back and forward items somewhere to move: after item 2 the
        // current URL is the first entry, and after item 3 it is the second again.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "2"); // a link followed
        menu(a, 2);
        menu(a, 1);
        assertEquals(URL, ShadowToast.getTextOfLatestToast());
        menu(a, 3);
        menu(a, 1);
        assertEquals(URL + "2", ShadowToast.getTextOfLatestToast());
        // Item 4 hands the current URL to an ACTION_VIEW intent.
        menu(a, 4);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL + "2", view.getDataString());
    }

    @Test
    public void webViewScreensShowTitleLoadAndCloseOnBack() {
        // Both screens use the same view ids, so one loop covers them.
        for (Class<? extends Activity> c : new Class[]{WebViewActivity.class, BaseWebViewActivity.class}) {
            Activity a = open(c);
            assertEquals(URL, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
            // Child 0 of the title bar finishes the screen.
            bar(a).getChildAt(0).performClick();
            assertTrue(a.isFinishing());
        }
    }

    // Starts the screen with the extras it reads and checks the title shows.
    private static Activity open(Class<? extends Activity> c) {
        Intent i = new Intent(TestSupport.app(), c).putExtra("title", "标题").putExtra("url", URL);
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        TestSupport.idle();
        assertEquals("标题", ((TextView) bar(a).getChildAt(1)).getText().toString());
        return a;
    }

    private static ViewGroup bar(Activity a) {
        return a.findViewById(R.id.id_title_bar);
    }

    /**
     * Opens the menu from child 2 of the title bar and clicks the list item at that index in the
     * latest AlertDialog.
     */
    private static void menu(Activity a, int item) {
        bar(a).getChildAt(2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        TestSupport.idle();
    }
}
