/*
 * Reports whether the Play Store installed this app by reading the installer package name from the
 * PackageManager and comparing it with the Play Store package; any failure counts as a non-Play
 * install.
 */
package com.eltatec.app.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Decide se l'app è stata installata da Google Play oppure in sideload.
 * Best-effort: se la query fallisce assumiamo sideload.
 */
public final class InstallSourceDetector {
    public static final int $stable = 0;
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    private static final String TAG = "InstallSourceDetector";
    public static final InstallSourceDetector INSTANCE = new InstallSourceDetector();

    private InstallSourceDetector() {}

    /** True solo se l'installer è il Play Store. */
    public final boolean isPlayStoreInstall(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String installer;
            // API 30 and later read the installer through getInstallSourceInfo; older releases use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installer = pm.getInstallerPackageName(context.getPackageName());
            }
            // The comparison accepts null, so an unknown installer returns false rather than
            // throwing.
            boolean isPlayStore = Intrinsics.areEqual(installer, PLAY_STORE_PACKAGE);
            Log.i(TAG, "installer=" + installer + " → isPlayStore=" + isPlayStore);
            return isPlayStore;
        } catch (Throwable t) {
            Log.w(TAG, "Failed to read installer source — assuming sideload", t);
            return false;
        }
    }
}
