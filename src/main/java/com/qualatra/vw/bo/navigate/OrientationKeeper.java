/*
 * Singleton that registers one listener for the orientation sensor when it is created and caches
 * the latest azimuth, which getAngleToNorth returns. The first getInstance call must pass a
 * non-null context, because the private constructor reads the stored static context. Later calls
 * may pass null.
 */
package com.qualatra.vw.bo.navigate;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationKeeper {
	private static Context mContext;
	
	private SensorManager mSensorManager;
	private float degreeToNorth;
	private OrientationListener listener = new OrientationListener();
	
	private static OrientationKeeper itselfKeeper;
	
	/**
	 * synchronized so that concurrent first calls create and register only one instance.
	 */
	public static synchronized OrientationKeeper getInstance(Context inContext){
		// the constructor needs the context, so store it first
		if(inContext != null)
			mContext=inContext;
		if(null == itselfKeeper)
			itselfKeeper = new OrientationKeeper();
		return itselfKeeper;
	}
	
	
	private OrientationKeeper(){
		mSensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
				
		mSensorManager.registerListener(listener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_NORMAL);
		
	}
	
	private class OrientationListener implements SensorEventListener {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
		public void onSensorChanged(SensorEvent event) {
			// For TYPE_ORIENTATION, values[0] is the azimuth in degrees from magnetic north, from
			// 0 up to 360.
			degreeToNorth = event.values[0];
		}
	}
	
	/**
	 * Returns 0 until the first sensor event arrives, since the field starts at the float default.
	 */
	public float getAngleToNorth(){
		return degreeToNorth;
	}

}
