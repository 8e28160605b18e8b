/*
 * Turns accelerometer readings into shake callbacks. The constructor registers for
 * TYPE_ACCELEROMETER at SENSOR_DELAY_GAME. Each sample at least 70 ms after the last one is
 * compared with the previous sample. The size of the change, divided by the elapsed milliseconds
 * and scaled by 10000, is tested against 3000. Last values and time are kept in fields between
 * events. unregister stops delivery, and setListener must be called before any shake is detected.
 */
package com.galdetia.airboy.ui.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
	String tag = "ShakeListener";
	private float lastZ, lastY, lastX;
	private long lastTime;
	private Context context;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private ShakeListener listener;

	public ShakeDetector(Context context) {
		this.context = context;
        // Listening starts as soon as the object is built.
        register();
	}

    public void register(){
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager!=null)
            accelerometer = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // If no accelerometer exists, nothing is registered and no events arrive.
        if(accelerometer!=null)
            sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister(){
        if(sensorManager!=null)
            sensorManager.unregisterListener(this);
    }

    public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
	public void onSensorChanged(SensorEvent event) {
		long curtime = System.currentTimeMillis();
		long diff = curtime - lastTime;
		int shakeSpeed = 3000;
		// Samples closer than 70 ms are dropped without updating the stored values, so the next
		// delta spans the full interval.
		if (diff < 70) {
			return;
		}
		lastTime = curtime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltx = x - lastX;
		float delty = y - lastY;
		float deltz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// 加速度变化速率超过阈值即视为摇动
		double speed = Math.sqrt(deltx * deltx + delty * delty + deltz * deltz)
				/ diff * 10000;
		// Example: a change of magnitude 30 over 100 ms gives 30/100*10000 = 3000, which fires. A
		// change of 3 gives 300, which does not. The first event compares against zero time, so
		// the huge diff keeps the speed near zero.
		if (speed >= shakeSpeed) {
            listener.onShake();
		}
	}

}
