package com.eltatec.app.data;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Espone lo stato scuro/chiaro dal sensore di luminosità ambientale:
 * sotto {@code DARK_THRESHOLD} lux → scuro;
 * sopra {@code LIGHT_THRESHOLD} lux → chiaro.
 *
 * La soglia dark (25) è inferiore alla soglia light (60): evita il flip-flop quando
 * la luminosità ambientale oscilla intorno a un singolo valore (isteresi).
 */
public final class LightSensorManager implements SensorEventListener {

    // Lux threshold for flipping to DARK — well below LIGHT_THRESHOLD (hysteresis).
    private static final float DARK_THRESHOLD = 25f;
    // Lux threshold for flipping back to LIGHT.
    private static final float LIGHT_THRESHOLD = 60f;

    public static final Companion Companion = new Companion(null);

    private final SensorManager sensorManager;
    private final Sensor lightSensor;

    private final MutableStateFlow<Boolean> _isDark;
    private final StateFlow<Boolean> isDark;

    public final StateFlow<Boolean> isDark() {
        return isDark;
    }

    public LightSensorManager(Context context) {
        // Starts light until the first reading crosses DARK_THRESHOLD.
        this._isDark = StateFlowKt.MutableStateFlow(Boolean.FALSE); // default: chiaro
        // Callers get a read-only view; only onSensorChanged writes _isDark.
        this.isDark = FlowKt.asStateFlow(_isDark);
        // The application context keeps this manager from holding a shorter-lived Activity.
        Object svc = context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = (SensorManager) svc;
        // Null on devices without a light sensor. start() then does nothing, and isDark stays
        // false.
        this.lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    /**
     * Volatile so start() and stop() called from different threads see the latest flag.
     */
    private volatile boolean registered = false;

    public final void start() {
        if (registered || lightSensor == null) return;
        // Stores registerListener's result, so a failed registration leaves the flag false and a
        // later start() retries.
        registered = sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void stop() {
        if (!registered) return;
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
        registered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_LIGHT) return;
        // For TYPE_LIGHT, values[0] is the ambient illuminance in lux.
        float lux = event.values[0];
        boolean currentlyDark = _isDark.getValue();
        // Between 25 and 60 lux the state never changes. At 40 lux, dark stays dark and light
        // stays light.
        if (currentlyDark && lux > LIGHT_THRESHOLD) {
            _isDark.setValue(Boolean.FALSE);
        } else if (!currentlyDark && lux < DARK_THRESHOLD) {
            _isDark.setValue(Boolean.TRUE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final int $stable;

    static {
        $stable = 8;
    }
}
