package com.renlazo.hindinameart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;

/**
 * Tracks the last started activity and, whenever the process comes to the foreground, offers it an
 * app open ad through AppOpenAdManager.
 */
public class MyApplication  extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAdManager adManager;

    public interface OnAdCompleteListener {
        void onComplete();
    }

    private Activity currentActivity;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Called in attachBaseContext, so it runs before onCreate and before any activity starts.
        MultiDex.install(this);
    }
    /** Inner class that shows app open ads. */
    private class AppOpenAdManager {

        public AppOpenAdManager() {
        }

        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;
        private long loadTimeMillis = 0;

        /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadedWithinHours(long numHours) {
            // Age of the loaded ad in milliseconds. While loadTimeMillis is still 0, the age is
            // the whole epoch time, so the check fails.
            long dateDifference = (new Date()).getTime() - this.loadTimeMillis;
            long numMilliSecondsPerHour = 3600000;
            // For example, numHours 4 gives a limit of 4 × 3,600,000 = 14,400,000 ms.
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /** Load an ad. Currently does nothing.
         * @param context the context of the activity that loads the ad
         */
        private void loadAd(Context context) {
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            // An ad loaded four or more hours ago counts as unavailable, the same as no ad.
            return appOpenAd != null && wasLoadedWithinHours(4);
        }

        /**
         * Show the ad if one isn't already showing.
         */
        private void showAdIfAvailable(final Activity activity) {
            showAdIfAvailable(activity, new OnAdCompleteListener() {
                @Override
                public void onComplete() {
                }
            });
        }

        /**
         * Shows the ad if one isn't already showing.
         *
         * @param activity The activity that shows the app open ad
         * @param onAdCompleteListener The listener to be notified when an app open ad is complete
         */
        private void showAdIfAvailable(
                final Activity activity,
                OnAdCompleteListener onAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // The listener is told at once when no ad can be shown, so callers never wait on a
                // missing ad.
                onAdCompleteListener.onComplete();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Dismissal and show failure follow the same steps: clear the ad,
                            // clear the flag, notify, then request a new load.
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");

                            onAdCompleteListener.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                            onAdCompleteListener.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before showing, so another foreground event is ignored and onActivityStarted
            // stops tracking while the ad is up.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        // Observes the process-wide lifecycle, whose ON_START fires when the app as a whole comes
        // to the foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Create the app open ad manager.
        adManager = new AppOpenAdManager();
    }
    /** Shows the app open ad when the app moves to the foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        adManager.showAdIfAvailable(currentActivity);
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Track the started activity unless an app open ad is showing.
        if (!adManager.isShowingAd) {
            // Activities started while an ad is showing are not recorded, so the activity that
            // triggered the ad stays current.
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
