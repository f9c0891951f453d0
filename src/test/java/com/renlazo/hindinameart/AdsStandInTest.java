package com.renlazo.hindinameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.artdata.ArtAssets;
import app.artdata.ImageUtils;
import artdata.ArtPreferences;

/** The Mobile Ads stand-in serves no ad: banners stay hidden, screens close without one, nothing unlocks. */
@RunWith(RobolectricTestRunner.class)
public class AdsStandInTest {

    @After
    public void noTestAd() {
        RewardedAd.testAd = null;
    }

    @Test
    public void collectionBannerStaysHiddenAndFinishNeedsNoInterstitial() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup adViewLayout = activity.findViewById(R.id.adViewLayout);
        assertEquals(View.GONE, adViewLayout.getChildAt(0).getVisibility());

        activity.finish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeExitDialogHoldsTheEmptyBannerAndExits() {
        NameArtHomeActivity activity = Robolectric.buildActivity(NameArtHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup main = dialog.findViewById(R.id.exit_dialog_rewarded_main_layout);
        assertEquals(1, main.getChildCount());

        dialog.findViewById(R.id.noButtonSureToExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardUnlocksForADayOnlyWhenAnAdPaysOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTextActivity.class)
                .putExtra("collageType", "mannualCollage");
        CreateTextActivity noAd = Robolectric.buildActivity(CreateTextActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, noAd.findViewById(R.id.rewardedVideoAdBtn).getVisibility());
        assertTrue(ImageUtils.isResourceLocked(noAd, ArtAssets.backgroundFeaturedDrawables[0]));

        RewardedAd.testAd = new RewardedAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity, OnUserEarnedRewardListener listener) {
                listener.onUserEarnedReward(new RewardItem() {
                });
            }
        };
        CreateTextActivity activity = Robolectric.buildActivity(CreateTextActivity.class, intent).create().get();
        View adButton = activity.findViewById(R.id.rewardedVideoAdBtn);
        // one task at a time: once the ad is in, the button's endless bobble keeps the looper busy
        for (int i = 0; i < 50 && adButton.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        assertEquals(View.VISIBLE, adButton.getVisibility());
        adButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_watch_ad_btn).performClick();

        assertFalse(ImageUtils.isResourceLocked(activity, ArtAssets.backgroundFeaturedDrawables[0]));
        // a day later it locks again
        ArtPreferences.putLong(activity, ArtPreferences.UNLOCK_TIME_KEY,
                System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        assertTrue(ImageUtils.isResourceLocked(activity, ArtAssets.backgroundFeaturedDrawables[0]));
    }
}
