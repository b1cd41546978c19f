/*
 * Detects shakes from accelerometer readings and calls a ShakeListener. start registers at game
 * rate and stop unregisters. A reading that arrives too soon after the last kept one is skipped;
 * otherwise the change since that reading, divided by the elapsed time, is compared with a
 * threshold. listener must be set before start, because it is called without a null check.
 */
package app.recorder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener {
    public Context context;
    public ShakeListener listener;
    public SensorManager sensorManager;
    public long lastTime;
    public float lastX;
    public float lastY;
    public float lastZ;
    /**
     * At 50 the minimum gap is 50 ms and the threshold 5000; at 100 they become 30 ms and 3000, so
     * higher values trigger more easily.
     */
    public int sensitivity = 50;

    public interface ShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        super();
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - lastTime;
        if (timeDifference < 50 - (sensitivity - 50) * 0.4) return;

        // On the first reading lastTime is 0, so the gap is huge and the value stays near zero;
        // that reading only seeds lastX, lastY and lastZ.
        lastTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // For example, a change of (3, 4, 0) over 60 ms gives 5 / 60 × 10000 ≈ 833.
        double acceleration = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeDifference * 10000;
        if (acceleration >= 5000 - (sensitivity - 50) * 40) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
