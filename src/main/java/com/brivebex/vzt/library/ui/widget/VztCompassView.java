/*
 * Arrow that points from a start position toward a destination, turned by the device heading taken
 * from the accelerometer and magnetometer. start stores both positions and, when GPS is enabled
 * and both are non-null, registers this view for both sensors; stop unregisters them. Each event
 * updates the latest reading of its sensor. Once both sensors have reported, the heading and the
 * bearing between the positions give a target angle, and the arrow image is animated there from
 * currentDegree, which carries the last angle between events.
 */
package com.brivebex.vzt.library.ui.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.MapUtils;

public class VztCompassView extends RelativeLayout implements SensorEventListener {

    ImageView ivCompassDirection;
    /**
     * Both flags start false, so no angle is computed until each sensor has delivered at least one
     * reading.
     */
    private boolean lastAccelerometerSet = false;
    private boolean lastMagnetometerSet = false;
    public View mCompassView;
    private float[] lastAccelerometer = new float[3];
    private float[] lastMagnetometer = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];
    /**
     * Rotation of the arrow in degrees after the last animation. It is not held within 0..360; it
     * moves by the shortest step each time.
     */
    private float currentDegree = 0.0f;
    private LatLng originPosition, destinationPosition;
    private Sensor accelerometer, magnetometer;
    private SensorManager sensorManager;

    public VztCompassView(Context context) {
        this(context, null);
    }


    public VztCompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VztCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCompassView = CommonUtil.inflate(context, R.layout.vzt_cn_a_view_drag_panel_compass, this);

        ivCompassDirection = (ImageView) mCompassView.findViewById(R.id.ivCompassDirection);
    }

    public void start(LatLng originPosition, LatLng destinationPosition) {

        this.originPosition = originPosition;
        this.destinationPosition = destinationPosition;

        // With GPS off, nothing is registered and visibility is left as it is. With a null
        // position, the whole view is hidden.
        if (AndroidUtils.isGPSEnabled(getContext())) {
            if (originPosition != null && destinationPosition != null) {
                sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float newDegree;
        if (originPosition == null || destinationPosition == null) {
            return;
        }

        if (event.sensor == accelerometer) {
            System.arraycopy(event.values, 0, lastAccelerometer, 0, event.values.length);
            lastAccelerometerSet = true;
        } else if (event.sensor == magnetometer) {
            System.arraycopy(event.values, 0, lastMagnetometer, 0, event.values.length);
            lastMagnetometerSet = true;
        }

        if (lastAccelerometerSet && lastMagnetometerSet) {
            SensorManager.getRotationMatrix(rotationMatrix, null, lastAccelerometer, lastMagnetometer);
            SensorManager.getOrientation(rotationMatrix, orientation);
            float azimuthInRadians = orientation[0];
            // getOrientation gives an azimuth in -180..180 degrees; adding 360 and taking % 360
            // maps it to 0..360, so -90 becomes 270.
            float azimuthInDegrees = ((float) (Math.toDegrees(azimuthInRadians) + 360)) % 360;

            Location userLocation = MapUtils.getLocationFromLatLng(new LatLng(originPosition.latitude,
                    originPosition.longitude));
            Location destinationLocation = MapUtils.getLocationFromLatLng(new LatLng(destinationPosition.latitude,
                    destinationPosition.longitude));

            float bearingTo = userLocation.bearingTo(destinationLocation);
            // This is the arrow angle relative to the phone's heading. Facing east (90) with the
            // destination due north (bearing 0) gives -90, a quarter turn left.
            newDegree = -azimuthInDegrees + bearingTo;
            // Take the shortest way round from the current angle, within -180..180.
            float delta = ((newDegree - currentDegree) % 360 + 540) % 360 - 180;
            // Example: currentDegree 10 and newDegree 350 give ((340 % 360) + 540) % 360 - 180 =
            // -20, so the arrow moves to -10 rather than turning 340 degrees.
            newDegree = currentDegree + delta;
            // ignore small changes to avoid jitter
            if (Math.abs(currentDegree - newDegree) < 16) {
                return;
            }
            // Turns of less than 16 degrees return early, so currentDegree still holds the last
            // animated angle. The rotation pivots on the centre of the image.
            RotateAnimation ra = new RotateAnimation(
                    currentDegree,
                    newDegree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

            ra.setDuration(250);

            // setFillAfter holds the image at the end angle, because the animation does not change
            // the view's own rotation. The next animation starts from that same angle.
            ra.setFillAfter(true);
            ivCompassDirection.startAnimation(ra);
            currentDegree = newDegree;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void stop() {
        // sensorManager is only set once start has registered the listeners, so calling stop
        // before a successful start does nothing.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
            sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
        }
    }

    public void setCompassDirectionEnabled(boolean show) {
        if (show) {
            ivCompassDirection.setVisibility(VISIBLE);
        } else {
            ivCompassDirection.setVisibility(INVISIBLE);
        }
    }
}
