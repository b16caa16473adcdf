package com.eltatec.app.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Smoothing della velocità da cui deriva l'ETA: EMA α=0.2 sulla velocità
 * (80% storica / 20% attuale), storia azzerata dopo 5 fix consecutivi sotto 3 km/h
 * (fermo / in coda), salto netto > 60% → usa il nuovo valore senza blend.
 */
public final class EtaSmoother {
    public static final float ALPHA = 0.2F;
    public static final float JUMP_RESET_RATIO = 0.6F;
    public static final int STOP_RESET_FIXES = 5;
    public static final float STOP_SPEED_KMH = 3.0F;
    public static final Companion Companion = new Companion(null);
    public static final int $stable;

    private int stopStreak;
    /**
     * -1 means no speed history. The next moving fix is taken as is, with no blending.
     */
    private float smoothedSpeedKmh = -1.0F;
    private int lastEtaSec = -1;

    static {
        $stable = 8;
    }

    /** Resetta lo stato dello smoothing. */
    public final void reset() {
        smoothedSpeedKmh = -1.0F;
        lastEtaSec = -1;
        stopStreak = 0;
    }

    public final float smoothedSpeedSnapshot$app() {
        return smoothedSpeedKmh;
    }

    /**
     * ETA (in SECONDI) dalla velocità corrente, smoothata qui, e dalla distanza residua.
     * Sotto la soglia di fermo o senza stima valida restituisce l'ultima ETA calcolata
     * (-1 se nessuna).
     */
    public final int update(float smoothedSpeedKmh, double distanceKm) {
        // NaN, infinite or negative speed becomes 0, so it counts as a stop fix. The parameter
        // shadows the field; the stored state is this.smoothedSpeedKmh.
        float speed = Float.isFinite(smoothedSpeedKmh) && smoothedSpeedKmh >= 0.0F ? smoothedSpeedKmh : 0.0F;
        double distance = Double.isFinite(distanceKm) && distanceKm > 0.0 ? distanceKm : 0.0;
        if (speed < STOP_SPEED_KMH) {
            stopStreak++;
            if (stopStreak >= STOP_RESET_FIXES) {
                // Fermo prolungato: azzera la storia così al ritorno in marcia
                // l'ETA riparte dal nuovo valore, non da quello stantio.
                this.smoothedSpeedKmh = -1.0F;
            }
            // While stopped, the last ETA is returned unchanged, and -1 if none was ever computed.
            return lastEtaSec;
        }
        stopStreak = 0;

        float prev = this.smoothedSpeedKmh;
        // Relative change against the stored value. At 50 → 90 km/h it is 0.8, above 0.6, so 90 is
        // taken. At 50 → 60 km/h it is 0.2, giving 60·0.2 + 50·0.8 = 52.
        float changePct = prev > 0.0F ? Math.abs(speed - prev) / prev : 0.0F;
        // Nessuna storia, oppure salto enorme: segui il nuovo valore senza blend.
        float smoothed = prev < 0.0F || changePct > JUMP_RESET_RATIO
                ? speed
                : speed * ALPHA + prev * (1.0F - ALPHA);
        this.smoothedSpeedKmh = smoothed;

        if (smoothed <= 0.0F || distance <= 0.0) {
            return lastEtaSec;
        }
        // Hours to seconds, truncated by the cast: 10 km at 60 km/h gives 600 s.
        lastEtaSec = (int) (distance / smoothed * 3600.0);
        return lastEtaSec;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
