/*
 * Rotates a direction arrow so it points from an origin toward a destination, combining the
 * phone's compass heading with the bearing between the two positions. start stores the positions
 * and, when both exist and GPS is on, registers this view for accelerometer and magnetometer
 * updates at UI rate. onSensorChanged turns each pair of readings into a heading and animates
 * ivCompassDirection, and stop unregisters the sensors. A click asks the route manager to create
 * or refresh a route. The view is hidden when start finds a position missing or GPS off.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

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

import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnroute.RouteMapObject;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;
import de.tellero.carnet.oldapp.utils.Variant;

public class CompassView extends RelativeLayout implements SensorEventListener, View.OnClickListener {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Both flags must be true before any heading is computed, because the rotation matrix needs a
     * reading from each sensor; once set they stay true, so later events reuse the latest reading
     * of the other sensor.
     */
    private boolean lastAccelerometerSet = false;
    private boolean lastMagnetometerSet = false;
    private float[] lastAccelerometer = new float[3];
    private float[] lastMagnetometer = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];
    /**
     * End angle of the last animation, in degrees. It is not wrapped to 0..360 and can pass it,
     * e.g. 370, since each step adds a delta in -180..180.
     */
    private float currentDegree = 0f;
    private LatLng originPosition;
    private LatLng destinationPosition;

    /**
     * Neither manager nor ivCompassDirection is assigned in this class; they must be set before a
     * click or a sensor event arrives.
     */
    CnLocationManager locationManager;
    CnRouteManager routeManager;

    ImageView ivCompassDirection;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void start(RouteMapObject routeMapObject) {
        start(routeMapObject.getOriginLatLng(), routeMapObject.getDestinationLatLng(),
                routeMapObject.getTravelType());
    }

    public void start(LatLng origin, LatLng destination, TravelType travelType) {
        originPosition = origin;
        destinationPosition = destination;

        L.i("LatLng==" + origin + "LatLng===" + destination);
        if (origin != null && destination != null && AndroidUtils.isGPSEnabled(getContext())) {
            L.i("register SensorManager");
            setVisibility(View.VISIBLE);
            // Kept in the field so stop can unregister; if start never reaches this branch it
            // stays null and stop does nothing.
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer,
                    SensorManager.SENSOR_DELAY_UI);
        } else {
            // missing positions or no GPS available
            setVisibility(View.GONE);
            L.i("register SensorManager NOT possible, no location service available");
        }
    }

    @Override
    public void onClick(View v) {
        // With the time manager variant off, clicks do nothing.
        if (!Variant.isTimeManagerEnabled()) return;

        RouteMapObject routeObject = routeManager.getRouteObject();
        // With no route yet, a new one is created to the last parking position; otherwise the
        // existing route object is handed back to updateCurrentRoute.
        if (routeObject == null) {
            routeManager.createNewRouteTo(locationManager.getLastParkingPositionContextModel(),
                    Main.InteractionMode.ROUTE_TO_LAST_PARKING_POSITION);
        } else {
            routeManager.updateCurrentRoute(routeObject);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (originPosition == null || destinationPosition == null) {
            L.i("onSensorChanged cannot calculate distance, missing values!");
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
            SensorManager.getRotationMatrix(rotationMatrix, null, lastAccelerometer,
                    lastMagnetometer);
            SensorManager.getOrientation(rotationMatrix, orientation);
            float azimuthInRadians = orientation[0];
            // getOrientation gives the azimuth in -pi..pi; adding 360 and taking the remainder
            // maps it to 0..360, e.g. -90 becomes 270.
            float azimuthInDegrees = (float) (Math.toDegrees(azimuthInRadians) + 360) % 360;

            // Positions are copied into the other map library's LatLng type because that is what
            // MapUtils takes; Location.bearingTo then gives degrees east of true north in
            // -180..180.
            Location from = MapUtils.getLocationFromLatLng(new com.google.android.m4b.maps.model.LatLng(originPosition.latitude,
                    originPosition.longitude));
            Location to = MapUtils.getLocationFromLatLng(new com.google.android.m4b.maps.model.LatLng(destinationPosition.latitude,
                    destinationPosition.longitude));
            // The target angle is the bearing minus the phone's azimuth, then moved the short way
            // round from currentDegree into -180..180. For example, from 350 toward 10:
            // (10-350)%360 = -340, +540 = 200, %360 = 200, -180 = 20, so the target becomes 370
            // and the arrow turns forward 20 degrees instead of back 340.
            float bearingTo = from.bearingTo(to);

            //calculate orientation to end point by compass orientation and location information
            float newDegree = -azimuthInDegrees + bearingTo;
            // Take the shortest way round from the current angle, within -180..180.
            newDegree = currentDegree + ((newDegree - currentDegree) % 360 + 540) % 360 - 180;

            //only make changes if the change is at least 16 degree
            if (Math.abs(currentDegree - newDegree) < 16) {
                // Changes under 16 degrees are dropped without updating currentDegree, so slow
                // drift still triggers a turn once it reaches 16 degrees from the last animated
                // angle.
                return;
            }

            // Rotates about the image's centre, from the previous end angle to the new one.
            RotateAnimation ra = new RotateAnimation(
                    currentDegree,
                    newDegree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            // Fill-after keeps the image at the end angle; without it the arrow would spring back
            // to its unrotated layout when the 250 ms animation ends.
            ra.setDuration(250);
            ra.setFillAfter(true);

            ivCompassDirection.startAnimation(ra);
            // Stored after the animation starts, so the next event measures its change from this
            // angle.
            currentDegree = newDegree;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void stop() {
        if (sensorManager != null) {
            L.i("unregister SensorManager");

            // Looks up the default sensors again rather than using the stored fields.
            sensorManager.unregisterListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
            sensorManager.unregisterListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
        }
    }

    /**
     * Disabling uses INVISIBLE rather than GONE, so the arrow keeps its space in the layout.
     */
    public void setCompassDirectionEnabled(boolean isEnabled) {
        if (isEnabled) {
            ivCompassDirection.setVisibility(View.VISIBLE);
        } else {
            ivCompassDirection.setVisibility(View.INVISIBLE);
        }
    }
}
