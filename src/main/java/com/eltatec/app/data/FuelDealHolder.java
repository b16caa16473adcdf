package com.eltatec.app.data;

import com.eltatec.app.data.ai.FuelDealAdvisor;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Canale del suggerimento carburante verso l'overlay: espone il suggerimento corrente
 * e uno snooze condiviso che sospende nuove proposte dopo un rifiuto.
 */
public final class FuelDealHolder {
    private FuelDealHolder() { }
    public static final FuelDealHolder INSTANCE = new FuelDealHolder();
    public static final int $stable;

    static {
        $stable = 8;
    }

    private static final MutableStateFlow<FuelDealAdvisor.FuelDealSuggestion> mutableCurrent = StateFlowKt.MutableStateFlow(null);
    private static final StateFlow<FuelDealAdvisor.FuelDealSuggestion> current
            = mutableCurrent;

    public static StateFlow<FuelDealAdvisor.FuelDealSuggestion> getCurrent() {
        return current;
    }

    /**
     * No snooze check here; callers must consult isSnoozed() before publishing.
     */
    public static void publish(FuelDealAdvisor.FuelDealSuggestion suggestion) {
        mutableCurrent.setValue(suggestion);
    }

    /** Rimuove il suggerimento e sospende nuove proposte per 30 min. */
    public static void dismissAndSnooze() {
        mutableCurrent.setValue(null);
        // 30 × 60,000 = 1,800,000 ms after the current wall-clock time.
        snoozeUntilMs = System.currentTimeMillis() + 30L * 60_000L;
    }
    /** Toglie SOLO il suggerimento, senza snooze. */
    public static void navigated() {
        mutableCurrent.setValue(null);
    }
    /**
     * Compares against wall-clock time, so changing the device clock shortens or extends the
     * snooze. It starts at 0, so nothing is snoozed before the first dismiss.
     */
    public static boolean isSnoozed() {
        return System.currentTimeMillis() < snoozeUntilMs;
    }

    public static long getSnoozeUntilMs() {
        return snoozeUntilMs;
    }
    // Istante (ms) fino al quale i suggerimenti restano sospesi.
    private static volatile long snoozeUntilMs = 0L;
}
