/*
 * Runs as a program, not as a test. main sets the output folder and native graphics, runs the
 * start test through JUnit, and exits with 0 or 1 to match the result. The start test starts the
 * process lifecycle provider, resolves the launcher activity from the manifest and builds it
 * through the full lifecycle. It then draws the decor view into a bitmap and writes it as a PNG
 * named after the activity class.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric hosts the app as a device would. It makes the Application that the
 * manifest names, starts the providers, launches the activity of the launcher intent, writes its
 * screen to a PNG and exits 0 when the screen is up. Run by the README's start command; the test
 * command doesn't count it as a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * This is the folder for the PNG. main replaces it with its first argument, and start reads it
     * only when it runs, so it must be set before runClasses.
     */
    static String outDir = "target/screenshots";

    public static void main(String[] args) {
        if (args.length > 0) outDir = args[0];
        // Native graphics draw the screen; the tests keep the default (legacy) mode.
        System.setProperty("robolectric.graphicsMode", "NATIVE");
        // The exit status is all a caller sees: it is 0 only if start passed, and 1 for any failed
        // assertion or exception.
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Starts the lifecycle-process provider by hand under its authority, as the system would
        // at process start, so ProcessLifecycleOwner is ready before the activity is built.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.renlazo.hindinameart.lifecycle-process");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match for this package. get(0) throws if the manifest declares
        // none, and that fails the run.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The launcher intent is passed in, so the activity sees the same intent the launcher
        // would send.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        ShadowLooper.idleMainLooper();

        View decor = activity.getWindow().getDecorView();
        // Either window focus or a shown decor counts as the screen being up.
        assertTrue(activity.hasWindowFocus() || decor.isShown());
        // createBitmap throws on a width or height of zero, so a decor that was never laid out
        // also fails the run here.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(outDir, screen.getSimpleName() + ".png");
        // mkdirs creates the output folder if it is missing. Its result is ignored, so a failure
        // shows up when the stream opens.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getName() + " under " + RuntimeEnvironment.getApplication().getClass().getName()
                + "; screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + png.getAbsolutePath());
    }
}
