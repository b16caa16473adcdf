package com.eltatec.app.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * Detects whether the legacy app is installed on this device and can launch the
 * system uninstaller for it.
 */
public final class LegacyAppDetector {
    public static final int $stable = 0;
    public static final String LEGACY_PACKAGE = "eltatec.myapp";
    private static final String TAG = "LegacyAppDetector";
    public static final LegacyAppDetector INSTANCE = new LegacyAppDetector();

    private LegacyAppDetector() {}

    /**
     * True if the legacy package is installed on this device.
     * Uses {@link PackageManager#getPackageInfo} (lightweight check) instead of
     * `getInstalledPackages` (which drags the whole list into memory).
     */
    public final boolean hasLegacyInstalled(Context context) {
        try {
            // Flags 0: only existence matters. An absent package throws NameNotFoundException
            // instead of returning null.
            context.getPackageManager().getPackageInfo(LEGACY_PACKAGE, 0);
            Log.i(TAG, "legacy package " + LEGACY_PACKAGE + " detected");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Throwable t) {
            // Any other failure is also reported as absent, so callers never see an exception.
            Log.w(TAG, "package query failed — assuming legacy absent", t);
            return false;
        }
    }

    /**
     * Open the system uninstall screen for the legacy app. Fallback: if
     * `ACTION_DELETE` fails, opens the app details settings so the
     * user can delete the app manually.
     */
    public final void openLegacyUninstaller(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + LEGACY_PACKAGE));
            // NEW_TASK is needed because the context may not be an Activity. Without it,
            // startActivity from such a context throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
            Log.w(TAG, "ACTION_DELETE failed, falling back to app details", t);
            try {
                // Same package URI, so the settings screen opens on the legacy app.
                Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                fallback.setData(Uri.parse("package:" + LEGACY_PACKAGE));
                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fallback);
            } catch (Throwable t2) {
                // If both fail, nothing is shown to the user; the failure is only logged.
                Log.e(TAG, "fallback to app details also failed", t2);
            }
        }
    }
}
