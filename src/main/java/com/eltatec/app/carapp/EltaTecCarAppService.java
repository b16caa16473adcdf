package com.eltatec.app.carapp;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;

import com.eltatec.app.R;

/**
 * Entry point for the GPS Flow Android Auto experience.
 *
 * The host binds to this service, {@link #createHostValidator()} decides which
 * hosts are accepted, and {@link #onCreateSession()} hands out a
 * {@link EltaTecSession} whose root screen is {@link MainCarScreen}.
 *
 * Host policy:
 *
 *   - Debuggable builds accept any host via
 *     {@link HostValidator#ALLOW_ALL_HOSTS_VALIDATOR}.
 *
 *   - All other builds, whether installed by Google Play
 *     ({@code com.android.vending}) or from another source, use the
 *     {@link HostValidator.Builder} allowlist from
 *     {@code R.array.hosts_allowlist_sample}.
 */
public final class EltaTecCarAppService extends CarAppService {

    public static final String TAG             = "EltaTecCarApp";
    public static final String PLAY_STORE_PKG  = "com.android.vending";

    /**
     * Package that installed this app, or null when it is unknown or the
     * lookup fails.
     */
    private String installerPackageName() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return getPackageManager()
                        .getInstallSourceInfo(getPackageName())
                        .getInstallingPackageName();
            }
            //noinspection deprecation — fallback for pre-R devices
            return getPackageManager().getInstallerPackageName(getPackageName());
        } catch (Exception e) {
            Log.w(TAG, "installerPackageName() lookup failed: " + e.getClass().getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    @NonNull
    @Override
    public HostValidator createHostValidator() {
        boolean isDebuggable   = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        String  installer      = installerPackageName();
        boolean fromPlayStore  = PLAY_STORE_PKG.equals(installer);
        boolean isSideloaded   = !fromPlayStore;

        // Policy split:
        //   - Non-debuggable build (Play Store or sideloaded) → strict allowlist
        //   - Debuggable → ALLOW_ALL
        boolean allowAll      = isDebuggable;
        Log.i(TAG, "createHostValidator — debuggable=" + isDebuggable + ", " +
                "installer=" + installer + ", sideloaded=" + isSideloaded + " -> " +
                (allowAll ? "ALLOW_ALL" : "host allowlist"));

        if (allowAll) {
            HostValidator any = HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
            return any;
        }

        HostValidator strict = new HostValidator.Builder(getApplicationContext())
                .addAllowedHosts(R.array.hosts_allowlist_sample)
                .build();
        return strict;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate — Car App Service starting (pid=" + Process.myPid() + ")");
    }

    @NonNull
    @Override
    public Session onCreateSession() {
        Log.i(TAG, "onCreateSession — AA host validated, creating EltaTecSession");
        return new EltaTecSession();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy — Car App Service torn down");
        super.onDestroy();
    }
}
