package com.eltatec.app.launcher;

import android.os.SystemClock;
import java.util.concurrent.locks.LockSupport;
import kotlinx.coroutines.AbstractTimeSource;
import kotlinx.coroutines.AbstractTimeSourceKt;

/**
 * The coroutines' clock (their delays, on any dispatcher but the main looper's) as the phone start has it: it moves with
 * the step clock (the main looper's), from the real time at which {@link #install} ran. A delay's thread parks at most
 * 5 ms at a time, so the step clock moved on at once (Screen.jump) is seen at once. Written in Java: Kotlin keeps
 * kotlinx's time source, internal to it, out of reach.
 */
public final class StepClock extends AbstractTimeSource {
    private final long realNs = System.nanoTime();
    private final long stepMs = SystemClock.uptimeMillis();

    private StepClock() {}

    /** Hands kotlinx's delays the step clock, from now on. */
    public static void install() { AbstractTimeSourceKt.mockTimeSource(new StepClock()); }

    @Override public long nanoTime() { return realNs + (SystemClock.uptimeMillis() - stepMs) * 1_000_000L; }
    @Override public long currentTimeMillis() { return System.currentTimeMillis(); }
    @Override public Runnable wrapTask(Runnable block) { return block; }
    @Override public void trackTask() {}
    @Override public void unTrackTask() {}
    @Override public void registerTimeLoopThread() {}
    @Override public void unregisterTimeLoopThread() {}
    @Override public void parkNanos(Object blocker, long nanos) { LockSupport.parkNanos(blocker, Math.min(nanos, 5_000_000L)); }
    @Override public void unpark(Thread thread) { LockSupport.unpark(thread); }
}
