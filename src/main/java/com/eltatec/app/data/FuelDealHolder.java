package com.eltatec.app.data;

import com.eltatec.app.data.ai.FuelDealAdvisor;

import unnamed.MutableStateBase;
import unnamed.MutableStateFlow;
import unnamed.StateFactory;
import unnamed.StateFlow;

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

    private static final MutableStateFlow mutableCurrent = StateFactory.MutableStateFlow(null);
    private static final StateFlow current
            = mutableCurrent;

    public final StateFlow getCurrent() {
        return current;
    }

    /**
     * No snooze check here; callers must consult isSnoozed() before publishing.
     */
    public final void publish(FuelDealAdvisor.FuelDealSuggestion suggestion) {
        ((MutableStateBase) mutableCurrent).updateState(null, suggestion);
    }

    /** Rimuove il suggerimento e sospende nuove proposte per 30 min. */
    public final void dismissAndSnooze() {
        ((MutableStateBase) mutableCurrent).setValue(null);
        // 30 × 60,000 = 1,800,000 ms after the current wall-clock time.
        snoozeUntilMs = System.currentTimeMillis() + 30L * 60_000L;
    }
    /** Toglie SOLO il suggerimento, senza snooze. */
    public final void navigated() {
        ((MutableStateBase) mutableCurrent).setValue(null);
    }
    /**
     * Compares against wall-clock time, so changing the device clock shortens or extends the
     * snooze. It starts at 0, so nothing is snoozed before the first dismiss.
     */
    public final boolean isSnoozed() {
        return System.currentTimeMillis() < snoozeUntilMs;
    }

    public final long getSnoozeUntilMs() {
        return snoozeUntilMs;
    }
    // Istante (ms) fino al quale i suggerimenti restano sospesi.
    private static volatile long snoozeUntilMs = 0L;
}
