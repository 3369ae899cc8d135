/*
 * Checks the PC share screen, which lists the files in Constants.DIR, shows a link and QR code for
 * the device's Wi-Fi address, and runs WebService on port 12345 so a browser can list, download
 * and upload those files. Each test resets the folder and the FileProvider cache in setUp, start()
 * fakes Wi-Fi and the storage grant before building the screen, and serve() creates the service
 * the screen asked to start, which tearDown destroys to free the port. listed() is the sync point:
 * it waits until the list shows the expected number of files after each scan, import, delete or
 * upload.
 */
package com.zenmeza.liaicamera.ShareFile.PcShare;

import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.net.wifi.*;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.ZxindSDK.ZxingSdk;
import com.youyi.yyfilepickerlibrary.ui.SelectFileActivity;
import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import okhttp3.*;

import static android.Manifest.permission.*;
import static com.zenmeza.liaicamera.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PcShareTest {
    /**
     * What the screen must show as its address: the Wi-Fi address set in wifi() with port 12345.
     */
    private static final String ADDRESS = "http://192.0.2.10:12345";
    private PcShareActivity activity;
    private ServiceController<WebService> server;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache: drop the previous test's folders.
        ((Map<?, ?>) field(FileProvider.class, "sCache", null)).clear();
        MyApp.getInstance().init();
        // Constants.DIR is static and shared by the screen and the service; each test points it at
        // the app's share folder on the current external storage.
        Constants.DIR = new File(Environment.getExternalStorageDirectory(), ADSDK.appShareFile);
        Constants.DIR.mkdirs();
    }

    /**
     * Reads a private field by reflection; a null instance reads a static field, as for
     * FileProvider's cache.
     */
    private static Object field(Class<?> type, String name, Object of) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    @After
    public void tearDown() {
        // An undestroyed service would keep the port open for the next test.
        if (server != null) server.destroy();
    }

    /**
     * On, the active network is a connected Wi-Fi network; off, there is none. The Wi-Fi address
     * is set either way, so only connectivity differs.
     */
    private static void wifi(boolean on) throws Exception {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.10"));
        shadowOf(app().getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    private static File put(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), text.getBytes()).toFile();
    }

    /** Opens the screen with storage granted, on Wi-Fi when n >= 0, and waits for n files listed. */
    private void start(int n) throws Exception {
        wifi(n >= 0);
        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(PcShareActivity.class).setup().get();
        idle();
        // With n < 0, the no-Wi-Fi case, nothing is listed, so there is nothing to wait for.
        if (n >= 0) listed(n);
    }

    /**
     * The adapter count must reach n and, for n > 0, n rows must be laid out, so that row() can
     * find them; for 0 only the count is checked.
     */
    private void listed(int n) throws Exception {
        RecyclerView list = activity.findViewById(R.id.id_recyclerview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n
                && (n == 0 || list.getChildCount() == n));
    }

    /**
     * Takes the first view whose text contains the name and returns its grandparent, the row; it
     * throws when nothing matches.
     */
    private View row(String name) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.id_recyclerview).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent().getParent();
    }

    /**
     * Clicks the item at that position in the latest list dialog, then idles so its action runs.
     */
    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private void menu(View row, int item) {
        row.findViewById(R.id.iv_more).performClick();
        choose(item);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String clip() {
        return app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The intent a chooser wraps, i.e. what is actually shared.
     */
    private Intent shared() {
        return next().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The system's part: runs the service the screen started. */
    private void serve() {
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(WebService.class.getName(), started.getComponent().getClassName());
        server = Robolectric.buildService(WebService.class, started).create();
    }

    /**
     * A blocking request to the service on the loopback port; it throws ConnectException when
     * nothing listens.
     */
    private static Response get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:12345" + path).build()).execute();
    }

    @Test
    public void storageRefusedToastsAndCloses() {
        // Storage is not granted here, so the screen toasts and closes.
        activity = Robolectric.buildActivity(PcShareActivity.class).setup().get();
        idle();
        assertEquals("您还没开启权限哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noWifiPanelThenWifiShowsAddressQrStartsServerAndTitleMenuActs() throws Exception {
        start(-1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_no_wifi_layout).getVisibility());
        // Without Wi-Fi, the no-Wi-Fi panel shows and no service is started.
        assertNull(shadowOf(app()).getNextStartedService());
        wifi(true);
        // A connectivity broadcast with Wi-Fi back makes the screen list the (empty) folder and
        // show the address.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        listed(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty_layout).getVisibility());
        assertEquals(ADDRESS, ((TextView) activity.findViewById(R.id.shared_wifi_address)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_zxing)).getDrawable()).getBitmap();
        // The QR code decodes back to the same address.
        assertEquals(ADDRESS, ZxingSdk.resloveBtimap(qr));
        serve();
        // A second Wi-Fi broadcast must not add the list's divider again, so the decoration count
        // stays 1.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // Wi-Fi again
        idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.id_recyclerview)).getItemDecorationCount());

        // The title bar's fourth child is its menu button; item 0 copies the address, item 1
        // shares the QR image as files/app_server.png, and item 3 opens a screen for a result.
        View more = ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(3);
        more.performClick();
        choose(0);
        assertEquals(ADDRESS, clip());
        more.performClick();
        choose(1);
        assertTrue(shared().getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/files/app_server.png"));
        more.performClick();
        choose(3);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void importsPicturesFromGalleryAndFilesFromPicker() throws Exception {
        dcim("photo.png", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        String notes = new String(new char[260]).replace('\0', 'n'); // 260 B
        put(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt", notes);
        start(0);
        click(R.id.id_bt_import);
        // Import item 0 takes the camera-folder picture, giving one listed file and a success
        // toast.
        choose(0);
        listed(1);
        assertEquals("导入成功！", ShadowToast.getTextOfLatestToast());

        click(R.id.id_bt_import);
        choose(1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is created on the screen's request and its result is handed back, which
        // copies the chosen Downloads file into the share folder.
        SelectFileActivity picker = Robolectric.buildActivity(SelectFileActivity.class, pick.intent).create().get();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        listed(2);
        assertEquals(notes, new String(Files.readAllBytes(new File(Constants.DIR, "notes.txt").toPath())));
        // 260 bytes are shown as "0.26KB", i.e. 260/1000 with two decimals.
        assertEquals("0.26KB", ((TextView) row("notes.txt").findViewById(R.id.tv_size)).getText().toString());
    }

    @Test
    public void swipeRefreshRescansAndFileMenuOpensCopiesSharesDeletes() throws Exception {
        start(0);
        // The file is written after the first scan, so only a refresh can list it.
        File file = put(Constants.DIR, "a.txt", "A");
        // The pull gesture and its spinner are the library's; the screen's part is its listener.
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener",
                activity.findViewById(R.id.id_swip_refresh))).onRefresh();
        listed(1);
        // File menu items: 0 opens the file through a FileProvider URI under "external/", 1
        // deletes after a confirm, 2 copies its download link, and 3 shares the name followed by
        // the link.
        menu(row("a.txt"), 0);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW + " text/plain", view.getAction() + " " + view.getType());
        assertEquals("content://com.zenmeza.liaicamera.fileprovider/external/" + ADSDK.appShareFile + "/a.txt", view.getDataString());
        menu(row("a.txt"), 2);
        assertEquals(ADDRESS + "/files/a.txt", clip());
        menu(row("a.txt"), 3);
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).endsWith("a.txt\n" + ADDRESS + "/files/a.txt"));

        menu(row("a.txt"), 1);
        // -2 is BUTTON_NEGATIVE, which keeps the file; -1 below is BUTTON_POSITIVE, which deletes
        // it and rescans.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-2).performClick();
        idle();
        assertTrue(file.exists());
        menu(row("a.txt"), 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        listed(0);
        assertFalse(file.exists());
    }

    @Test
    public void apkMenuInstallsOpensAndUninstalls() throws Exception {
        // An APK of an app not on the device, and one of the app itself (installed).
        Files.copy(Paths.get("/usr/share/android-framework-res/framework-res.apk"), Constants.DIR.toPath().resolve("fw.apk"));
        // The app's own packaged resources, copied as an APK; it lists under the app's label
        // followed by "(v1.0)".
        Files.copy(Paths.get("target/app.ap_"), Constants.DIR.toPath().resolve("me.apk"));
        start(2);
        String me = app().getPackageName();
        View mine = row(app().getApplicationInfo().loadLabel(app().getPackageManager()) + "(v1.0)");
        // For an installed package, item 0 starts that app and item 1 asks to uninstall it by
        // "package:" URI.
        menu(mine, 0);
        assertEquals(me, next().getComponent().getPackageName());
        menu(mine, 1);
        Intent uninstall = next();
        assertEquals(Intent.ACTION_DELETE + " package:" + me, uninstall.getAction() + " " + uninstall.getData());

        RecyclerView list = activity.findViewById(R.id.id_recyclerview);
        // The row that is not the app's own, i.e. the framework APK, which is not installed as an
        // app.
        menu(list.getChildAt(list.getChildAt(0) == mine ? 1 : 0), 0);
        // No install permission yet: its settings screen opens.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next().getAction());
    }

    @Test
    public void selectModeActsOnChosenFilesAndBackLeavesItFirst() throws Exception {
        File a = put(Constants.DIR, "a.txt", "A"), b = put(Constants.DIR, "b.txt", "B");
        start(2);
        // The select bar's children are cancel, the chosen count and, as child 2, the select-all
        // button whose label switches when all are chosen.
        View bar = activity.findViewById(R.id.id_mybottom), sure = ((ViewGroup) bar).getChildAt(2);
        // A long click enters select mode with that file chosen; the all button then goes 1 to 2
        // chosen, then 0, then 2 again before the copy.
        row("a.txt").performLongClick();
        idle();
        assertEquals("取消\n已选择:1个\n全选\n", texts(bar));
        sure.performClick();
        assertEquals("取消\n已选择:2个\n反选\n", texts(bar));
        sure.performClick();
        assertEquals("取消\n已选择:0个\n全选\n", texts(bar));
        sure.performClick();
        // Copies one link per chosen file, each followed by a newline.
        click(R.id.id_bottom_excel);
        assertTrue(clip().contains(ADDRESS + "/files/a.txt\n") && clip().contains(ADDRESS + "/files/b.txt\n"));

        // After the copy, long-clicking b.txt leaves only b chosen, so sharing sends just its
        // link.
        row("b.txt").performLongClick();
        click(R.id.id_bottom_share);
        assertEquals(ADDRESS + "/files/b.txt\n", shared().getStringExtra(Intent.EXTRA_TEXT));
        row("b.txt").performLongClick();
        click(R.id.id_bottom_del);
        listed(1);
        assertFalse(b.exists());

        row("a.txt").performLongClick();
        // The first back only leaves select mode and hides the bar; the second closes the screen
        // and stops WebService.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(WebService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void pcListsDownloadsAndUploadsWhileScreenIsOpen() throws Exception {
        put(Constants.DIR, "a.txt", "first");
        File b = put(Constants.DIR, "b.txt", "second");
        start(2);
        serve();
        String page = get("/").body().string();
        assertTrue(page.contains("<a href=\"/files/a.txt\">") && page.contains("<a href=\"/files/b.txt\">"));
        assertEquals("first", get("/files/a.txt").body().string());
        // b is a File, so this asks for its full path under "/files/"; the server serves that too.
        assertEquals("second", get("/files/" + b).body().string());
        // A name not in the folder gives 404.
        assertEquals(404, get("/files/none.txt").code());

        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "c.txt", RequestBody.create(MediaType.parse("text/plain"), "third")).build();
        // A multipart POST to "/" saves the part under its file name, and the open screen picks it
        // up, listing 3 files.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:12345/").post(body).build()).execute().close();
        assertEquals("third", new String(Files.readAllBytes(new File(Constants.DIR, "c.txt").toPath())));
        listed(3);

        // stop() only records the stop request; destroying the service is what closes its socket,
        // so the next request is refused.
        WebService.stop(activity);
        assertNotNull(shadowOf(app()).getNextStoppedService());
        server.destroy();
        server = null;
        assertThrows(ConnectException.class, () -> get("/"));
    }
}
