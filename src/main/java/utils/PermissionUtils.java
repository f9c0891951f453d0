/*
 * Asks for one runtime permission at a time, either directly or after a dialog that gives the
 * reason. Every request uses the same request code, so the result reaches the activity's
 * onRequestPermissionsResult under 101 whichever permission was asked for.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permission requests, each with a message that tells the user why. */
public class PermissionUtils {
    private static final int REQUEST_CODE = 101;

    /** Tells why in a dialog; its OK asks for the permission. */
    public static void requestPermission(final Activity activity, final String permission, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK asks. Cancel just closes the dialog, and the permission stays
                        // missing.
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * On a screen's start: asks only while the permission is missing, and tells why first only
     * when the user has turned it down before.
     */
    public static void requestPermissionOnStart(Activity activity, String permission, String message) {
        // If the permission is already granted, this returns without a request, so no result
        // callback follows.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            requestPermission(activity, permission, message);
        } else {
            // shouldShowRequestPermissionRationale is false on the first request, and also after
            // the user chose not to be asked again. In that second case the system denies without
            // showing anything.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }
}
