/*
 * Application object that holds process-wide state: the screen size captured at startup, shared
 * executors, a list of registered activities used by exit, and SDK setup done by init and initAD
 * after onCreate. It also runs LAN file-share discovery. startShareMethod multicasts this device's
 * description every three seconds and, on an executor thread, listens on a UDP port for messages
 * from a receiver. An init message stores the sender's address in mIpPortInfo and opens
 * FileReceiverActivity; any other message is parsed into mReceiverFileInfoMap and announced over
 * EventBus. stopShareMethod cancels the timer and closes the socket, which ends the listening
 * loop.
 */
package com.zenmeza.liaicamera.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zenmeza.liaicamera.APPUI.OCR.OCRSDK;
import com.zenmeza.liaicamera.Bean.NoteBeanSqlUtil;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.ShareFile.FileShare.Bean.DevBean;
import com.zenmeza.liaicamera.ShareFile.FileShare.Bean.FileInfo;
import com.zenmeza.liaicamera.ShareFile.FileShare.Bean.IpPortInfo;
import com.zenmeza.liaicamera.ShareFile.FileShare.Bean.UpdateFileBean;
import com.zenmeza.liaicamera.ShareFile.FileShare.FileReceiverActivity;
import com.zenmeza.liaicamera.wxapi.PhoneUtil;
import com.zenmeza.liaicamera.wxapi.YYPaySDK;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.pqpo.smartcropperlib.SmartCropper;

import org.greenrobot.eventbus.EventBus;

public class MyApp extends Application {

    private static final String TAG = "MyApp";

    private List<Activity> activityList = new LinkedList<Activity>();
    private static MyApp instance;

    public static int mWidth;
    public static int mHeight;

    /**
     * Five threads in total; the receive loop started by receiveUDP holds one of them until its
     * socket is closed.
     */
    public static Executor MAIN_EXECUTOR = Executors.newFixedThreadPool(5);
    public static Executor FILE_SENDER_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final String mOpenCvLibrary = "opencv_java3";

    static {
        // Runs when the class is first initialised, so the native OpenCV library is loaded before
        // onCreate runs.
        System.loadLibrary(mOpenCvLibrary);
    }

    private static Context mContext;
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // mWidth and mHeight are set only here, once per process start.
        setWidthAndHeight();

    }

    private boolean mHasSet;

    /**
     * mHasSet limits the first three SDK setups to the first call, while the try block runs again
     * on every call. All steps in the try share one catch, so an exception in any step skips the
     * steps after it and is only printed.
     */
    public void init() {
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);

            SmartCropper.buildImageDetector(this);
        }

        try {
            resloveProvideFile();

            OCRSDK.getInstance().init();
            HistoryBeanSqlUtil.getInstance().initDbHelp(getContext());
            NoteBeanSqlUtil.getInstance().initDbHelp(getContext());
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
            YYPaySDK.getInstance().init(getContext());

        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    public void initAD() {
        try {
            // Runs separately from init; any exception from the ad SDK setup is printed and
            // swallowed.
            ADSDK.getInstance().init(getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resloveProvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Activities are only added here; exit finishes each registered activity before ending the
     * process.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {

        try {
            // If any finish call throws, System.exit is skipped and the process keeps running.
            for (Activity activity : activityList) {
                activity.finish();
            }

            System.exit(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startShareMethod() {
        sendUDP();
        receiveUDP();
    }

    public void stopShareMethod() {
        stopSendUDP();
        closeSocket();
    }

    /**
     * 端口IP信箱
     */
    public IpPortInfo mIpPortInfo;

    /**
     * Stays null until a receiver's init message arrives; the receive thread writes it, and it is
     * returned here as is.
     */
    public IpPortInfo getIpPortInfo() {
        return mIpPortInfo;
    }

    //////////////////传送方部分/////////////////

    Map<String, FileInfo> mFileInfoMap = new HashMap<>();

    /**
     * Entries are keyed by file path. A second add for the same path keeps the first entry,
     * whereas updateFileInfo overwrites it and delFileInfo removes it by path.
     */
    public void addFileInfo(FileInfo info) {
        if (!mFileInfoMap.containsKey(info.getFilePath())) {
            mFileInfoMap.put(info.getFilePath(), info);
        }
    }

    public void updateFileInfo(FileInfo info) {
        mFileInfoMap.put(info.getFilePath(), info);
    }

    public void delFileInfo(FileInfo info) {
        if (mFileInfoMap.containsKey(info.getFilePath())) {
            mFileInfoMap.remove(info.getFilePath());
        }
    }

    public boolean isExist(FileInfo info) {
        if (mFileInfoMap == null) {
            return false;
        }
        return mFileInfoMap.containsKey(info.getFilePath());
    }

    public boolean isFileInfoMapExist() {
        return mFileInfoMap != null && mFileInfoMap.size() > 0;
    }

    public Map<String, FileInfo> getFileInfoMap() {
        return mFileInfoMap;
    }

    /**
     * Adds up getSize over all entries and skips null values, so an empty map gives 0. For
     * example, entries with sizes 100 and 250 give 350.
     */
    public long getAllSendFileInfoSize() {
        long sendSize = 0;
        for (FileInfo mFileInfo : mFileInfoMap.values()) {
            if (mFileInfo != null) {
                sendSize += mFileInfo.getSize();
            }
        }
        return sendSize;
    }

    //////////////////接收方部分/////////////////

    Map<String, FileInfo> mReceiverFileInfoMap = new HashMap<>();

    /**
     * Same path-keyed rules as the sender map: add keeps the first entry for a path and update
     * replaces it. parseFileInfo fills this map on the receive thread.
     */
    public void addReceiverFileInfo(FileInfo info) {
        if (!mReceiverFileInfoMap.containsKey(info.getFilePath())) {
            mReceiverFileInfoMap.put(info.getFilePath(), info);
        }
    }

    public void updateReceiverFileInfo(FileInfo info) {
        mReceiverFileInfoMap.put(info.getFilePath(), info);
    }

    public void delReceiverFileInfo(FileInfo info) {
        if (mReceiverFileInfoMap.containsKey(info.getFilePath())) {
            mReceiverFileInfoMap.remove(info.getFilePath());
        }
    }

    public boolean isReceiverInfoExist(FileInfo info) {
        if (mReceiverFileInfoMap == null) {
            return false;
        }
        return mReceiverFileInfoMap.containsKey(info.getFilePath());
    }

    public boolean isReceiverFileInfoMapExist() {
        return mReceiverFileInfoMap != null && mReceiverFileInfoMap.size() > 0;
    }

    public Map<String, FileInfo> getReceiverFileInfoMap() {
        return mReceiverFileInfoMap;
    }

    /**
     * Same summing as getAllSendFileInfoSize, applied to the receiver map.
     */
    public long getAllReceiverFileInfoSize() {
        long sendSize = 0;
        for (FileInfo mFileInfo : mReceiverFileInfoMap.values()) {
            if (mFileInfo != null) {
                sendSize += mFileInfo.getSize();
            }
        }
        return sendSize;
    }

    //发送
    private Timer mTimer;
    private TimerTask mTask;
    private String mToJSon;

    private void sendUDP() {

        // Any earlier timer is cancelled first, so calling this twice leaves only one announcer
        // running.
        stopSendUDP();

        // 组装消息体
        DevBean mDevBean = new DevBean(PhoneUtil.getBrand(), PhoneUtil.getModel(),PhoneUtil.getIP(), PhoneUtil.getPort());
        // The JSON is built once per start, so a later change of IP or port is not announced until
        // the next start.
        mToJSon = new Gson().toJson(mDevBean);

        mTimer = new Timer();
        mTask = new TimerTask() {

            @Override
            public void run() {
                // Catching every exception keeps a failed send from escaping run. An escaping
                // exception would cancel the Timer and stop all later announcements.
                try {
                    // Each tick opens, joins, sends on and closes its own socket on port 9000, so
                    // no socket lasts beyond one tick.
                    MulticastSocket socket = new MulticastSocket(9000);
                    InetAddress ip = InetAddress.getByName("224.5.6.7");// 组播地址

                    byte[] buf = mToJSon.getBytes("utf-8");// 要发送的消息

                    socket.joinGroup(ip);
                    socket.setTimeToLive(4);
                    DatagramPacket packet = new DatagramPacket(buf, buf.length, ip, 9000);
                    socket.send(packet);
                    socket.close();
                    Log.d(TAG, "UDP组播发送成功：" + mToJSon);

                } catch (Exception e) {
                    e.getMessage();
                }

            }
        };

        // The first send happens after three seconds, and later sends follow at fixed three-second
        // delays measured from each actual run.
        mTimer.schedule(mTask, 3000, 3000); // 每3秒发送一次
    }

    /**
     * The task and the timer are each cancelled and nulled, so stopping twice or before starting
     * does nothing.
     */
    private void stopSendUDP() {
        try {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //接收
    private void receiveUDP() {
        // The blocking receive loop runs on MAIN_EXECUTOR, not on the caller's thread. Its
        // exceptions, including the one raised when closeSocket closes the socket, are printed
        // inside the runnable.
        Runnable startFileReceiverRunnable = createSendMsgToFileSenderRunnable();
        MyApp.MAIN_EXECUTOR.execute(startFileReceiverRunnable);
    }

    private Runnable createSendMsgToFileSenderRunnable() {
        return new Runnable() {

            @Override
            public void run() {
                try {
                    startFileReceiverServer(PhoneUtil.getPort());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    DatagramSocket mDatagramSocket;

    /**
     * Binds to the given port and loops with no normal exit. The loop ends only on an exception,
     * such as a failed bind or a receive that fails after closeSocket.
     */
    private void startFileReceiverServer(int port) throws Exception {
        Log.d(TAG, "开启收UDP信息：port:" + port);
        mDatagramSocket = new DatagramSocket(port);
        // The buffer is reused for every packet, and any datagram longer than 1024 bytes is cut to
        // fit it.
        byte[] receive = new byte[1024];//用来存储收到的信息

        while (true) {
            //创建接受类型数据报包
            DatagramPacket pack = new DatagramPacket(receive, receive.length);

            mDatagramSocket.receive(pack);
            // 只取本次收到的长度，缓冲区会被重复使用
            String msg = new String(pack.getData(), 0, pack.getLength()).trim();

            InetAddress ip = pack.getAddress();
            int senderPort = pack.getPort();

            Log.d(TAG, "收到UDP信息：port:" + senderPort);

            // A message that starts with MSG_FILE_RECEIVER_INIT records the sender's address and
            // port and opens FileReceiverActivity. Any other text is treated as a FileInfo entry.
            if (msg != null && msg.startsWith("MSG_FILE_RECEIVER_INIT")) {
                Log.i(TAG, "Get the msg from FileReceiver######>>>MSG_FILE_RECEIVER_INIT");

                mIpPortInfo = new IpPortInfo(ip, senderPort);
                Log.d("NavigatorUtils", "进入文件列表,并回复设备，可以接收");

                Intent intent = new Intent(getContext(), FileReceiverActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context on a background thread, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } else if (msg != null) {
                System.out.println("Get the FileInfo from FileReceiver######>>>" + msg);
                parseFileInfo(msg);
            }
        }
    }

    /**
     * Closing the socket makes a blocked receive throw, which ends the loop in
     * startFileReceiverServer. The field is then nulled so the next start binds a new socket.
     */
    private void closeSocket() {
        try {
            if (mDatagramSocket != null) {
                if (!mDatagramSocket.isClosed()) {
                    mDatagramSocket.close();
                }
                mDatagramSocket.disconnect();
                mDatagramSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //接收文件列表
    private void parseFileInfo(String msg) {
        // Entries that fail to parse or have no file path are dropped, and for a duplicate path
        // the first entry is kept.
        FileInfo info = FileInfo.toObject(msg);
        if (info != null && info.getFilePath() != null) {
            addReceiverFileInfo(info);

            // The refresh event is posted only while FileReceiverActivity reports itself visible;
            // otherwise the entry just stays in the map.
            if (FileReceiverActivity.mIsFileActivityVisiable) {
                EventBus.getDefault().post(new UpdateFileBean(true));
            }
        }

    }

}
