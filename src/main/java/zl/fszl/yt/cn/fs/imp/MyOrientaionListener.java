/*
 * Wraps the orientation sensor: start looks up the sensor service and the orientation sensor and
 * registers this object at UI rate, and stop unregisters it. Each reading's first value is
 * compared with the previous reading. It is passed to the registered callback only when it moved
 * by more than one.
 */
package zl.fszl.yt.cn.fs.imp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MyOrientaionListener implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private OnOrientaionChangeListener listener;
    private float lastValue = 0.0f;
    private Context context;

    public void setOnOrientaionChangeListener(OnOrientaionChangeListener listener) {
        this.listener = listener;
    }

    public MyOrientaionListener(Context context) {
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {

            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // If there is no sensor service or the device has no such sensor, nothing is registered
        // and the callback never fires.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // Safe to call before start, since sensorManager is still null then.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            // Compares with the previous reading, not with the last reported one. From 10.0, a
            // reading of 11.5 is reported (difference 1.5) but 10.8 is not, and a run of 0.8 steps
            // is never reported however far it drifts.
            if (Math.abs(x - lastValue) > 1.0) {
                if (listener != null) {
                    listener.onOrientaionChanged(x);
                }
            }
            // Updated on every reading, reported or not, so the threshold always applies to
            // consecutive samples.
            lastValue = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnOrientaionChangeListener {
        public void onOrientaionChanged(float x);
    }

}
