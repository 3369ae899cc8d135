/*
 * Stand-in for the ad network's reward video: no network here; loading reports loaded and cached,
 * showing reports shown, exposed, rewarded, played to the end and closed, on the main thread.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RewardVideoAD {
    private final RewardVideoADListener mListener;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mListener = listener;
    }

    public void loadAD() {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADLoad();
                mListener.onVideoCached();
            }
        });
    }

    public void showAD() {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADShow();
                mListener.onADExpose();
                mListener.onReward(new HashMap<String, Object>());
                mListener.onVideoComplete();
                mListener.onADClose();
            }
        });
    }
}
