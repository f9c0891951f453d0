/*
 * Checks the app-open ad path that MyApplication takes when the process returns to the foreground.
 * After MainActivity is set up, the process lifecycle is pushed to ON_STOP and back to ON_START so
 * a fresh foreground event fires. The messages logged under the AppOpenAdManager tag must show the
 * not-ready branch and no show attempt, and no activity may be started. The test then reaches the
 * private adManager field by reflection, calls showAdIfAvailable directly, and expects the
 * completion listener to have run before the call returns.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The app-open ad on coming to the foreground: the stand-in never has one. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void foregroundShowsNoAdAndTheListenerCompletesAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast lets the test fire process lifecycle events by hand.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Clearing between the stop and the start keeps only the messages logged for this
        // foreground event.
        ShadowLog.clear();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);

        List<String> logs = new ArrayList<>();
        // Only the message texts are kept, so contains can match whole log lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenAdManager")) {
            logs.add(item.msg);
        }
        assertTrue(logs.contains("The app open ad is not ready yet."));
        assertFalse(logs.contains("Will show ad."));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A one-element array lets the lambda set a flag the test can read, since captured locals
        // must be effectively final.
        boolean[] completed = {false};
        MyApplication.OnAdCompleteListener listener = () -> completed[0] = true;
        // adManager is a private field of the application object, so it and its method are reached
        // by reflection with the exact parameter types.
        Object adManager = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "adManager");
        ReflectionHelpers.callInstanceMethod(adManager, "showAdIfAvailable",
                ClassParameter.from(Activity.class, activity),
                ClassParameter.from(MyApplication.OnAdCompleteListener.class, listener));
        // Nothing is idled between the call and this check, so the listener must have run
        // synchronously inside showAdIfAvailable.
        assertTrue(completed[0]);
    }
}
