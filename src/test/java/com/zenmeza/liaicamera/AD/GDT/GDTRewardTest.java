/*
 * Robolectric tests of the two reward-ad screens. The first checks that ADSDK.showAD starts
 * AD.GDT.GDTReward and that its OnADFinishListener hears true once. The second checks that
 * ThirdAD.GDT.GDTReward reports success once to the static ADSDK.mOnADResultListener. Both tests
 * check that the ad screen finishes without any further input.
 */
package com.zenmeza.liaicamera.AD.GDT;

import android.app.Activity;
import android.content.Intent;

import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.zenmeza.liaicamera.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GDTRewardTest {

    @Test
    public void rewardAdStartedByADSDKReportsWatchedAndCloses() {
        final List<Boolean> results = new ArrayList<>();
        ADSDK.getInstance().showAD(TestSupport.app(), false, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isFinished) {
                results.add(isFinished);
            }
        });
        // getNextStartedActivity also removes the intent from the queue, so each start is seen
        // once.
        Intent intent = shadowOf(TestSupport.app()).getNextStartedActivity();
        assertEquals(GDTReward.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the ad screen is built here from the
        // captured intent.
        Activity ad = Robolectric.buildActivity(GDTReward.class, intent).setup().get();
        TestSupport.idle();
        // Comparing the list's text checks both the value and that the listener fired exactly
        // once.
        assertEquals("[true]", results.toString());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void thirdADRewardReportsToTheListenerAndCloses() {
        final List<Boolean> results = new ArrayList<>();
        // The static listener is set before the activity starts and cleared before the asserts, so
        // a failing assert does not leave it set for other tests.
        ADSDK.mOnADResultListener = new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String message) {
                results.add(isSuccess);
            }
        };
        // The full name picks the ThirdAD class, because GDTReward alone means the AD.GDT class in
        // this test's package.
        Activity ad = Robolectric.setupActivity(com.zenmeza.liaicamera.ThirdAD.GDT.GDTReward.class);
        TestSupport.idle();
        ADSDK.mOnADResultListener = null;
        assertEquals("[true]", results.toString()); // once, though the video ends and then closes
        assertTrue(ad.isFinishing());
    }
}
