/* Ad stand-in: the app's ad and channel settings. No splash ad here; the reward ad is
   AD.GDT.GDTReward over the ad-network stand-in. */
package com.zenmeza.liaicamera.AD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenmeza.liaicamera.AD.GDT.GDTReward;

/**
 * Singleton with no constructor of its own; the static fields are read directly, while `showAD`
 * and `freshData` go through `getInstance()`.
 */
public class ADSDK {
    /**
     * `freshData` reports this value to its listener as the result string.
     */
    public static String nowCheckVersion = "MI";
    public static String HOST = "https://policy.example.com";
    public static String appFlag = "LiaiCamera";
    /**
     * Folder name under external storage that `Constants.DIR` uses for PC sharing.
     */
    public static String appShareFile = "LiaiCameraShare";
    public static boolean mIsGDT = false;
    /**
     * Holds the pending reward-ad callback from the moment `showAD` opens `GDTReward` until a
     * result arrives.
     */
    public static OnBasicListener mOnADResultListener;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public interface OnADFinishListener {
        void result(boolean isFinished);
    }

    // No ad network to register with here.
    public void init(Context context) {
    }

    /**
     * A splash request answers the listener with true right away and opens nothing.
     */
    public void showAD(Context context, boolean isSplash, final OnADFinishListener listener) {
        if (isSplash) {
            listener.result(true);
            return;
        }
        mOnADResultListener = new OnBasicListener() {
            @Override
            public void result(boolean success, String result) {
                // The field is cleared before the caller's listener runs, so a listener that calls
                // `showAD` again installs its new callback instead of having it wiped.
                mOnADResultListener = null;
                listener.result(success);
            }
        };
        Intent intent = new Intent(context, GDTReward.class);
        // `context` may be a non-Activity `Context`, and starting an activity from one of those
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Channel data lives in this class; there is no server to refresh it from.
    public void freshData(Activity activity, OnBasicListener listener) {
        // Always reports success; `activity` is not used.
        listener.result(true, nowCheckVersion);
    }

    private static SharedPreferences prefs(Context context) {
        // All ad settings share one private preferences file named `ADSDK`.
        return context.getSharedPreferences("ADSDK", Context.MODE_PRIVATE);
    }

    public static void setGDTRewardNum(Context context, int num) {
        prefs(context).edit().putInt("GDTRewardNum", num).apply();
    }

    private static String rewardID(Context context, int n) {
        // The key is `G_REWARD_VIDEO_ID` followed by `n`, and a missing key falls back to `reward`
        // followed by `n`. For example, `n = 3` reads key `G_REWARD_VIDEO_ID3` and defaults to
        // `reward3`.
        return prefs(context).getString("G_REWARD_VIDEO_ID" + n, "reward" + n);
    }

    /**
     * Five fixed slots, 1 to 5, each a thin wrapper over `rewardID`.
     */
    public static String getG_REWARD_VIDEO_ID1(Context context) {
        return rewardID(context, 1);
    }

    public static String getG_REWARD_VIDEO_ID2(Context context) {
        return rewardID(context, 2);
    }

    public static String getG_REWARD_VIDEO_ID3(Context context) {
        return rewardID(context, 3);
    }

    public static String getG_REWARD_VIDEO_ID4(Context context) {
        return rewardID(context, 4);
    }

    public static String getG_REWARD_VIDEO_ID5(Context context) {
        return rewardID(context, 5);
    }
}
