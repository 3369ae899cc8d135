/*
 * Activity that loads a rewarded video ad through the SDK's RewardVideoAD when it is created and
 * shows the ad as soon as the load callback arrives. The position ID is drawn at random from five
 * reward slots that ADSDK provides, and each draw also stores a number with setGDTRewardNum. The
 * activity acts as its own listener. Video completion, ad close and error all go to
 * goToMainActivity, which reports success to the static ADSDK.mOnADResultListener and finishes. An
 * isFinishing check stops a second callback from reporting again.
 */
package com.zenmeza.liaicamera.ThirdAD.GDT;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zenmeza.liaicamera.AD.MyApp;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.Util.LogUtil;
import com.zenmeza.liaicamera.Util.RandomUtil;

import java.util.Locale;
import java.util.Map;

public class GDTReward extends Activity implements RewardVideoADListener {

    private static final String TAG = "GDTReward";
    private RewardVideoAD rewardVideoAD;
    /**
     * adLoaded is set by onADLoad and checked by showAD; loadAD resets both flags.
     */
    private boolean adLoaded, videoCached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_gdt_reward);
        loadAD();
    }

    private void showAD() {
        // If no load has completed, a toast appears and nothing is shown.
        if (!adLoaded || rewardVideoAD == null) {
            Toast.makeText(this, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
            return;
        }
        rewardVideoAD.showAD();
    }

    private void loadAD() {
        // Passes this as both the host activity and the listener, so the callbacks below receive
        // the SDK's events.
        rewardVideoAD = new RewardVideoAD(this, getPosID(), this, false);
        // The flags are reset after the ad object is built and before loadAD, so this load's
        // callbacks start from false.
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    private String getPosID() {
        // Values 1 to 4 pick slots 1 to 4, and any other value from getRandomNum falls to default,
        // which is slot 5.
        int rewardNum = RandomUtil.getRandomNum(1, 5);
        switch (rewardNum) {
            case 1:
                // The stored number is one ahead of the chosen slot and wraps in the default case:
                // slot 1 stores 2, slot 4 stores 5 and slot 5 stores 1.
                ADSDK.setGDTRewardNum(MyApp.getContext(), 2);
                LogUtil.d(TAG, "AD类型———————————Gdt激励1");
                return ADSDK.getG_REWARD_VIDEO_ID1(MyApp.getContext());
            case 2:
                ADSDK.setGDTRewardNum(MyApp.getContext(), 3);
                LogUtil.d(TAG, "AD类型———————————Gdt激励2");
                return ADSDK.getG_REWARD_VIDEO_ID2(MyApp.getContext());
            case 3:
                ADSDK.setGDTRewardNum(MyApp.getContext(), 4);
                LogUtil.d(TAG, "AD类型———————————Gdt激励3");
                return ADSDK.getG_REWARD_VIDEO_ID3(MyApp.getContext());
            case 4:
                ADSDK.setGDTRewardNum(MyApp.getContext(), 5);
                LogUtil.d(TAG, "AD类型———————————Gdt激励4");
                return ADSDK.getG_REWARD_VIDEO_ID4(MyApp.getContext());
            default:
                ADSDK.setGDTRewardNum(MyApp.getContext(), 1);
                LogUtil.d(TAG, "AD类型———————————Gdt激励5");
                return ADSDK.getG_REWARD_VIDEO_ID5(MyApp.getContext());
        }
    }

    @Override
    public void onADLoad() {
        adLoaded = true;
        // Shows the ad straight after loading instead of waiting for onVideoCached.
        showAD();
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward(Map<String, Object> map) {
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // Completion alone ends the activity, without waiting for the user to close the ad.
        goToMainActivity();
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        goToMainActivity();
    }

    @Override
    public void onError(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        // The error code and message appear to the user as a long toast and are logged before the
        // usual exit path runs.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        Log.i(TAG, "onError, adError=" + msg);
        // An error also reaches goToMainActivity, which reports true with an empty message, just
        // as it does for a watched ad.
        goToMainActivity();
    }

    private void goToMainActivity() {
        // A video played to the end is then closed: report once.
        if (isFinishing()) {
            return;
        }
        // The listener is a static field on ADSDK that the whole app shares; it is called only
        // when set.
        if (ADSDK.mOnADResultListener != null) {
            ADSDK.mOnADResultListener.result(true, "");
        }
        // No activity is started here; finishing returns to whatever screen launched this one.
        finish();
    }
}
