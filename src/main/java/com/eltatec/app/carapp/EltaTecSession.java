package com.eltatec.app.carapp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.Session;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.service.EltaTecForegroundService;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Per-connection Session. Returned by {@link EltaTecCarAppService#onCreateSession()}.
 *
 * Responsibilities:
 *
 *   - Instantiate the root {@link MainCarScreen}.
 *   - Observe the session lifecycle: onStart starts the foreground service
 *     and marks the AA session active, onStop reverses both.
 *   - Apply navigation intents as the active destination in {@link AppSettings}.
 */
public final class EltaTecSession extends Session {

    public static final String TAG = "EltaTecCarApp";

    public EltaTecSession() {
        Log.i(TAG, "EltaTecSession.init — registering lifecycle observer");
        // Register lifecycle observer once per Session.
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override public void onCreate (@NonNull LifecycleOwner o) {
                Log.i(TAG, "Session.onCreate");
            }
            @Override public void onStart (@NonNull LifecycleOwner o) {
                // Connection established — bring up the Foreground Service.
                Log.i(TAG, "Session.onStart — AA connection established, starting FGS");
                CarRegistry.INSTANCE.setAaSessionActive(true);
                EltaTecForegroundService.Companion.start(getCarContext(), "");
            }
            @Override public void onResume(@NonNull LifecycleOwner o) {
                Log.d(TAG, "Session.onResume — head unit foreground");
            }
            @Override public void onPause (@NonNull LifecycleOwner o) {
                Log.d(TAG, "Session.onPause — head unit background");
            }
            @Override public void onStop  (@NonNull LifecycleOwner o) {
                Log.i(TAG, "Session.onStop — AA connection lost, stopping FGS");
                CarRegistry.INSTANCE.setAaSessionActive(false);
                EltaTecForegroundService.Companion.stop(getCarContext(), "");
            }
            @Override public void onDestroy(@NonNull LifecycleOwner o) {
                Log.i(TAG, "Session.onDestroy");
            }
        });
    }

    /**
     * Creates the root screen after applying any navigation intent from the
     * cold start.
     */
    @NonNull
    @Override
    public Screen onCreateScreen(@NonNull Intent intent) {
        Log.i(TAG, "onCreateScreen — instantiating MainCarScreen (data=" + intent.getData() + ")");
        applyNavigationIntent(intent, /* coldStart = */ true);
        return new MainCarScreen(Objects.requireNonNull(getCarContext()));
    }

    /**
     * Applies a navigation intent received while the session is running and
     * confirms it with a CarToast on the head unit.
     */
    @Override
    public void onNewIntent(@NonNull Intent intent) {
        Log.i(TAG, "onNewIntent — action=" + intent.getAction() + " data=" + intent.getData());
        applyNavigationIntent(intent, /* coldStart = */ false);
    }

    /**
     * Parses the intent's URI for a destination and persists it to
     * {@code AppSettings}. Unless this is a cold start, a CarToast confirms
     * the result. URIs without usable coordinates are logged; other schemes
     * are ignored.
     */
    private void applyNavigationIntent(@NonNull Intent intent, boolean coldStart) {
        Uri uri = intent.getData();
        if (uri == null) return;

        // Only navigation schemes are in scope; anything else is ignored.
        String scheme = uri.getScheme();
        if (scheme == null) return;
        String schemeLower = scheme.toLowerCase(Locale.ROOT);
        switch (schemeLower) {
            case "":
            case "http":
            case "https":
                // Navigation intent — fall through to parse.
                break;
            default:
                Log.d(TAG, "applyNavigationIntent: ignoring scheme=" + schemeLower);
                return;
        }

        Triple<Double, Double, String> parsed = parseGeoUri(uri);
        if (parsed == null) {
            Log.w(TAG, "applyNavigationIntent: could not extract lat/lon from " + uri);
            if (!coldStart) {
                try {
                    String msg = AppSettings.INSTANCE.labelOrBlank("carapp_nav_intent_unparseable");
                    if (StringsKt.isBlank(msg)) msg = "Destination introuvable dans la commande.";
                    CarToast.makeText(getCarContext(), msg, CarToast.LENGTH_LONG).show();
                } catch (Throwable ignored) { }
            }
            return;
        }

        double lat = ((Number) parsed.getFirst()).doubleValue();
        double lon = ((Number) parsed.getSecond()).doubleValue();
        String label = (String) parsed.getThird();

        Log.i(TAG, String.format(
                "applyNavigationIntent: setting destination → lat=%.5f lon=%.5f label=%s coldStart=%s",
                lat, lon, label != null ? label : "(none)", coldStart));

        // Fall back to a label built from the coordinates when none was given.
        String safeLabel = (label != null && !StringsKt.isBlank(label))
                ? label
                : String.format("", lat) + ", " + String.format("", lon);
        AppSettings.INSTANCE.setActiveDestination(lat, lon, safeLabel);

        if (!coldStart) {
            try {
                String msg = AppSettings.INSTANCE.labelOrBlank("carapp_nav_intent_set");
                if (StringsKt.isBlank(msg)) msg = "Destination définie.";
                CarToast.makeText(getCarContext(), msg, CarToast.LENGTH_SHORT).show();
            } catch (Throwable ignored) { }
        }
    }

    /**
     * Detects a placeholder origin: coordinates within 1e-4° of (0, 0),
     * which represent no actual location.
     */
    private boolean isPlaceholderOrigin(double lat, double lon) {
        return Math.abs(lat) < 1e-4 && Math.abs(lon) < 1e-4;
    }

    /**
     * Extracts a destination (lat, lon, label) from the URI's scheme-specific part.
     * Coordinates before the query are preferred; otherwise they are looked
     * up in the query component. Returns null when no usable coordinates are
     * found.
     */
    private Triple<Double, Double, String> parseGeoUri(@NonNull Uri uri) {
        String ssp = uri.getSchemeSpecificPart();
        if (ssp == null) return null;
        String coordinatesPart = StringsKt.substringBefore(ssp, '?', ssp);
        int qIdx = StringsKt.indexOf(ssp, '?', 0, false);
        String query = qIdx == -1 ? "" : ssp.substring(qIdx + 1, ssp.length());
        // parseLatLon trims each side of the comma.
        // Skip placeholder origins (see isPlaceholderOrigin).
        Pair<Double, Double> coords = parseLatLon(coordinatesPart);
        if (coords != null) {
            double lat = ((Number) coords.getFirst()).doubleValue();
            double lon = ((Number) coords.getSecond()).doubleValue();
            if (!isPlaceholderOrigin(lat, lon)) {
                String label = parseLabelFromQuery(query);
                return new Triple<>(lat, lon, label);
            }
        }

        // No coords OR placeholder — look for them in the query component.
        if (StringsKt.isBlank(query)) return null;
        String qValue = null;
        for (String segment : StringsKt.split(query, new char[]{}, false, 0)) {
            if (StringsKt.startsWith(segment, "", false)) {
                qValue = StringsKt.substringAfter(segment, "", segment);
                break;
            }
        }
        if (qValue == null) return null;
        Object decodeResult;
        try {
            decodeResult = URLDecoder.decode(qValue, "UTF-8");
        } catch (Throwable e) {
            decodeResult = new Result.Failure(e);
        }
        // Keep the raw value when decoding fails.
        String decoded = (String) (!(decodeResult instanceof Result.Failure) ? decodeResult : qValue);
        MatchResult match = new Regex(Pattern.compile("")).find(decoded, 0);
        String matched = match != null ? match.getValue() : null;
        Pair<Double, Double> decodedCoords = parseLatLon(
                StringsKt.trim(StringsKt.replace(decoded, matched != null ? matched : "", "", false)).toString());
        if (decodedCoords == null) return null;
        double lat = ((Number) decodedCoords.getFirst()).doubleValue();
        double lon = ((Number) decodedCoords.getSecond()).doubleValue();
        // Same placeholder-guard as the main coord branch.
        if (isPlaceholderOrigin(lat, lon)) return null;
        return new Triple<>(lat, lon,
                match != null ? match.getGroupValues().get(1) : null);
    }

    /**
     * Extracts the optional label from a query component, URL-decoding it
     * first. Returns null when no label is found.
     */
    private String parseLabelFromQuery(@NonNull String query) {
        if (StringsKt.isBlank(query)) return null;
        for (String segment : StringsKt.split(query, new char[]{}, false, 0)) {
            if (StringsKt.startsWith(segment, "", false)) {
                String raw = StringsKt.substringAfter(segment, "", segment);
                Object decodeResult;
                try {
                    decodeResult = URLDecoder.decode(raw, "UTF-8");
                } catch (Throwable e) {
                    decodeResult = new Result.Failure(e);
                }
                String decoded = (String) (!(decodeResult instanceof Result.Failure) ? decodeResult : raw);
                MatchResult match = new Regex(Pattern.compile("")).find(decoded, 0);
                if (match != null) return match.getGroupValues().get(1);
                return null;
            }
        }
        return null;
    }

    private Pair<Double, Double> parseLatLon(String raw) {
        List<String> parts = StringsKt.split(raw, new char[]{','}, false, 0);
        if (parts.size() < 2) return null;
        List<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : parts) {
            trimmed.add(StringsKt.trim((CharSequence) part).toString());
        }
        Double parsedLat = StringsKt.toDoubleOrNull(trimmed.get(0));
        if (parsedLat == null) return null;
        double lat = parsedLat;
        Double parsedLon = StringsKt.toDoubleOrNull(trimmed.get(1));
        if (parsedLon == null) return null;
        double lon = parsedLon;
        // Reject out-of-range coordinates.
        if (!(-90.0 <= lat && lat <= 90.0 && -180.0 <= lon && lon <= 180.0)) return null;
        return new Pair<>(parsedLat, parsedLon);
    }

}
