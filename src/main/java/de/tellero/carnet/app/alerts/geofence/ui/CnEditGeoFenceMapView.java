/*
 * Lets the user size a geofence over an AMap map: a circle or rectangle overlay sits above the
 * map, and the map camera is moved so that the overlay covers the stored area. drawGeoFenceForArea
 * frames an existing Area and sizes the overlays. updateDraggableArea limits where the corner drag
 * icon may go. updateBoundary reads the overlay back through the map projection as metres and
 * stores it in a GeofencingDefinition. The methods share currentGeoFenceShape, the inherited aMap
 * and mapPaddingContainer, and paddingTop, which is the offset between overlay coordinates and map
 * screen coordinates.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.app.alerts.geofence.model.Area;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.tools.Tools;
import de.tellero.carnet.app.base.ui.CnMapView;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overlays are sized in pixels, while the geofence size in metres comes from how many metres those
 * pixels span at the current zoom, so zooming the map changes the stored size.
 */
public class CnEditGeoFenceMapView extends CnMapView {
    /**
     * Drag icon size in pixels, used as the padding when calculateMaximumZoomLevel zooms to the
     * minimum box.
     */
    private final int zoomPadding;
    /**
     * Toolbar height in pixels. It is added to overlay y values before they are projected to
     * LatLng, subtracted from projected points, and passed to setPaddingTop.
     */
    private final int paddingTop;
    /**
     * Smallest geofence size: rectangle width and height are raised to 100 m, and circle radius is
     * raised to half of it, 50 m.
     */
    private static final double MINIMUM_GEO_FENCE_SIZE_IN_METER = 100D;
    /**
     * Chooses the branch in drawGeoFenceForArea and updateBoundary; while RECTANGLE,
     * updateDraggableArea returns at once.
     */
    private GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape currentGeoFenceShape = GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE;

    ImageView rectangleDragIcon;
    View      rectangleShape;
    View      circleShape;
    ImageView markerForNewArea;
    ImageButton btnMapMyLocationGeo;
    /**
     * Target of the empty messages sent by btnMapMyLocationGeo, so setMhandler has to be called
     * before that action runs.
     */
    Handler mhandler;

    public CnEditGeoFenceMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Dimension in pixels, truncated to an int.
        zoomPadding = (int) context.getResources().getDimension(R.dimen.edit_geo_fences_drag_icon_size);
        paddingTop = (int) context.getResources().getDimension(R.dimen.toolbar_height);
    }

    @Override
    protected void onMainMapReady() {
        afterViewDoing();
    }

    /**
     * Allows panning and zooming but blocks rotation and tilt, which keeps the screen axes aligned
     * with north and east as the rectangle's left-right and top-bottom measurements assume.
     */
    public void afterViewDoing() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);    //设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        setLocationServiceEnabled(false);
        setPaddingTop(paddingTop);

        // The drag icon starts hidden, and drawGeoFenceForArea hides it again.
        rectangleDragIcon.setVisibility(GONE);
    }
    @Override
    public void onCameraChange(CameraPosition cameraPosition){
        super.onCameraChange(cameraPosition);
        updateDraggableArea();
    }

    /**
     * Any swap event switches to CIRCLE. The event's content is not read, and nothing happens when
     * the shape is already CIRCLE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceEvents.SwapGeofenceShapeEvent event) {
        if (currentGeoFenceShape != GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE) {
            setCurrentGeoFenceUI(GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE);
        }
    }

    /**
     * Writes the overlay's current geographic size into the given definition. Both shape branches
     * take the camera target as the centre, so call it with the map where the user left it.
     */
    public void updateBoundary(GeofencingDefinition selectedGeofenceDefinition) {
        if (currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE) {
            setGeofenceBoundaryForCircle(selectedGeofenceDefinition);
        } else {
            setGeofenceBoundaryForRectangle(selectedGeofenceDefinition);
        }
    }

    /**
     * Frames a stored area and sizes the overlays to match. An ellipse area takes precedence over
     * a rectangle one, and an area with neither returns before the camera is touched.
     */
    public void drawGeoFenceForArea(Area area) {
        // Builds the map when it does not exist yet, so that the aMap calls below have a map to
        // act on.
        if(aMap == null)
            addMapFragmentToContainer();
        LatLng centerOfGeoFence = new LatLng(0,0);
        LatLngBounds geoFenceBoundary = null;
        // A view that has not been laid out yet has width 0, which gives no padding.
        int paddingOfBoundary = rectangleDragIcon.getWidth();
        if(area.getEllipseArea() != null){
            currentGeoFenceShape = GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE;
            geoFenceBoundary = Tools.GetGaoDeLatLngBounds(area.getEllipseArea().getCircleLatLngBounds());
            centerOfGeoFence = Tools.GetGaoDeLatLng(area.getEllipseArea().getLatLngCenter());
        }else if(area.getRectangleArea() != null){
            currentGeoFenceShape = GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.RECTANGLE;
            geoFenceBoundary = Tools.GetGaoDeLatLngBounds(area.getRectangleArea().getRectangleLatLngBounds());
            centerOfGeoFence = Tools.GetGaoDeLatLng(area.getRectangleArea().getLatLngCenter());
        }

        if(geoFenceBoundary == null)return;

        // First zooms to the 100 m box around the centre, then newLatLngBounds refits the camera
        // to the area itself.
        calculateMaximumZoomLevel(centerOfGeoFence);
        moveMapCamera(geoFenceBoundary, paddingOfBoundary, false, null);

        // Corner pixels are shifted up by paddingTop into overlay coordinates and raised to 0
        // where negative.
        Point topRight = aMap.getProjection().toScreenLocation(geoFenceBoundary.northeast);
        topRight.y -= paddingTop;
        correctNegativeCoordinates(topRight);
        Point bottomLeft = aMap.getProjection().toScreenLocation(geoFenceBoundary.southwest);
        correctNegativeCoordinates(bottomLeft);
        bottomLeft.y -= paddingTop;

        // Example: a northeast corner at (900, 300) and a southwest corner at (180, 1020) give 720
        // by 720 px.
        int widthOfBoundaryInPixel = Math.abs(topRight.x - bottomLeft.x);
        int heightOfBoundaryInPixel = Math.abs(bottomLeft.y - topRight.y);

        if(currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE){
            // A circle is recentred on its own centre after the fit. Its overlay then gets a
            // diameter taken from the container, not from the area, so the radius is carried by
            // the zoom level.
            moveMapCamera(geoFenceBoundary, paddingOfBoundary, true, Tools.GetGaoDeLatLng(area.getEllipseArea().getLatLngCenter()));
            int sizeOfCircleInPx = heightOfBoundaryInPixel;
            // Example: a 1080 by 1600 container gives c_x 980 and c_y 1378, so the circle overlay
            // is 980 px square.
            int c_x = mapPaddingContainer.getWidth()-100;
            int c_y = mapPaddingContainer.getHeight()-122-100;
            int l;
            if(c_x > c_y){
                l = c_y;
            }else{
                l = c_x;
            }

            circleShape.getLayoutParams().height = l;
            circleShape.getLayoutParams().width = l;
            // The hidden rectangle overlay gets the box height as both of its sides.
            rectangleShape.getLayoutParams().width = sizeOfCircleInPx;
            rectangleShape.getLayoutParams().height = sizeOfCircleInPx;

            rectangleShape.setVisibility(GONE);
            rectangleDragIcon.setVisibility(GONE);

        }else if (currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.RECTANGLE){

            // For a rectangle, the hidden circle overlay is squared to the box width, and the
            // rectangle overlay takes the measured pixel width and height.
            int sizeOfCircleInPx = widthOfBoundaryInPixel;
            circleShape.getLayoutParams().width = sizeOfCircleInPx;
            circleShape.getLayoutParams().height = sizeOfCircleInPx;

            rectangleShape.getLayoutParams().width = widthOfBoundaryInPixel;
            rectangleShape.getLayoutParams().height = heightOfBoundaryInPixel;

            circleShape.setVisibility(GONE);
            rectangleDragIcon.setVisibility(GONE);
        }
        // Recomputes the drag limits for the new camera. This returns at once for RECTANGLE.
        updateDraggableArea();
    }

    /**
     * Centres the drag icon on the bottom-right corner of the circle's bounding square, taking the
     * container centre as the circle centre. The circle width is used on both axes. Example: a
     * 1080 wide container, a 980 circle and a 100 icon give x = 540 + 490 - 50 = 980.
     */
    public void changerectangleDragIcon()
    {
        rectangleDragIcon.setX(mapPaddingContainer.getWidth()/2.0F+circleShape.getLayoutParams().width/2-rectangleDragIcon.getWidth()/2);
        rectangleDragIcon.setY(mapPaddingContainer.getY()+mapPaddingContainer.getHeight()/2+circleShape.getLayoutParams().width/2-rectangleDragIcon.getHeight()/2);
    }
    /**
     * Only CIRCLE changes visibility; RECTANGLE just records the shape before the drag area is
     * updated.
     */
    private void setCurrentGeoFenceUI(GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape geoFenceShape) {
        currentGeoFenceShape = geoFenceShape;

        switch (geoFenceShape) {
            case CIRCLE:
                circleShape.setVisibility(VISIBLE);
                rectangleShape.setVisibility(GONE);
                break;
            case RECTANGLE:
                break;
        }
        updateDraggableArea();
    }

    /**
     * Limits the icon's top-left position to the upper-right quarter of the overlay container. In
     * screen terms bottomLeft holds the lowest x and the highest y, and topRight the highest x and
     * the lowest y. Example: a 1080 by 1600 container with a 100 px icon allows x from 540 to 980
     * and y from 0 to 700. The method then moves a stray icon inside and installs a touch listener
     * that holds it there.
     */
    private void updateDraggableArea() {
        if(currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.RECTANGLE)return;
        Point topRight = new Point(mapPaddingContainer.getWidth() - rectangleDragIcon.getWidth(), 0);
        Point bottomLeft = new Point(mapPaddingContainer.getWidth() / 2, mapPaddingContainer.getHeight() / 2 - rectangleDragIcon.getHeight());

        if (topRight.y < 0)
            topRight.y = 0;

        // If the icon at the inner corner would give a half-size of less than 50 m, the inner
        // corner moves outward to the pixel that lies 50 m east and 50 m north of the camera
        // target.
        if (!isMinimumRectangleValid(bottomLeft)) {
            final double halfOfMinumRectangleSizeInKilometer = 0.05;
            LatLng centerOfMap = aMap.getCameraPosition().target;
            // The offset runs east (bearing 90) and then north (bearing 0), 0.05 each, which
            // matches the 50 m half-size.
            LatLng minimumNorthEast = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(centerOfMap), halfOfMinumRectangleSizeInKilometer, 90));
            minimumNorthEast = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(minimumNorthEast), halfOfMinumRectangleSizeInKilometer, 0));
            Point correctedBottomLeft = getPointCorrectedWithLatLng(minimumNorthEast);
            // Subtracting half the icon size puts the icon's centre, not its top-left corner, on
            // that point.
            correctedBottomLeft.x -= rectangleDragIcon.getWidth() / 2;
            correctedBottomLeft.y -= rectangleDragIcon.getHeight() / 2;
            // These only tighten the area: x can move right and y can move up, never back toward
            // the centre.
            if (correctedBottomLeft.x > bottomLeft.x)
                bottomLeft.x = correctedBottomLeft.x;
            if (correctedBottomLeft.y < bottomLeft.y)
                bottomLeft.y = correctedBottomLeft.y;

            // Clamping to topRight keeps at least a single allowed point when 50 m spans more than
            // the quarter at low zoom.
            if (bottomLeft.x > topRight.x)
                bottomLeft.x = topRight.x;

            if (bottomLeft.y < topRight.y)
                bottomLeft.y = topRight.y;
        }

        // An icon left outside the new area, for example after a zoom, is animated to the nearest
        // allowed position.
        if (!isRectangleDragIconWithinDragArea(bottomLeft, topRight)) {
            Point correctDragIconPosition = getNewPointForDragIcon(bottomLeft, topRight);
            animateDragIconToMinimumPosition(correctDragIconPosition);
        }
        // The listener keeps the limits from this call until the next call replaces it.
        final Point finalBottomLeft = bottomLeft;
        // The listener is replaced on every call, so only the latest limits apply.
        rectangleDragIcon.setOnTouchListener(null);
        rectangleDragIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // keep the dragged icon inside the allowed drag area
                    Point position = new Point((int) (v.getX() + event.getX() - (v.getWidth() / 2d)), (int) (v.getY() + event.getY() - (v.getHeight() / 2d)));
                    // Example: with x allowed from 540 to 980, a target x of 1020 becomes 980.
                    if (position.x < finalBottomLeft.x || position.x > topRight.x) {
                        if (position.x < finalBottomLeft.x)
                            position.x = finalBottomLeft.x;
                        else
                            position.x = topRight.x;
                    }

                    if (position.y < topRight.y || position.y > finalBottomLeft.y) {
                        if (position.y < topRight.y)
                            position.y = topRight.y;
                        else
                            position.y = finalBottomLeft.y;
                    }
                    v.setX(position.x);
                    v.setY(position.y);
                    setRectangleGeoFenceSizeFromPoint(position);
                }
                // Returning false leaves the touch event unconsumed by this listener.
                return false;
            }
        });
    }

    /**
     * Projects the centre of an icon placed at the given top-left point, and the point on the
     * container's vertical centre line at the same y. Their distance is half the rectangle width,
     * and it must exceed 50 m.
     */
    private boolean isMinimumRectangleValid(Point dragAreaBottomLeftPoint) {
        Point centerOfMinimumUIRectangle = new Point(dragAreaBottomLeftPoint.x + rectangleDragIcon.getWidth() / 2, dragAreaBottomLeftPoint.y + rectangleDragIcon.getHeight() / 2);
        LatLng northEast = getLatLngCorrectedWithPoint(centerOfMinimumUIRectangle);
        LatLng northMiddle = aMap.getProjection().fromScreenLocation(new Point(mapPaddingContainer.getWidth() / 2, centerOfMinimumUIRectangle.y));
        return MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(northEast), Tools.GetGoogleLatLng(northMiddle)) > (MINIMUM_GEO_FENCE_SIZE_IN_METER / 2);
    }

    /**
     * Picks the nearest allowed position on each axis, leaving in-range coordinates as they are.
     */
    private Point getNewPointForDragIcon(Point bottomLeft, Point topRight) {
        Point dragIconPosition = new Point();
        dragIconPosition.x = getCloserCorrectionIfNeeded((int) rectangleDragIcon.getX(), bottomLeft.x, topRight.x);
        dragIconPosition.y = getCloserCorrectionIfNeeded((int) rectangleDragIcon.getY(), topRight.y, bottomLeft.y);
        return dragIconPosition;
    }

    /**
     * Example: 50 with a range of 100 to 400 returns 100. A value equally far from both bounds
     * returns the upper bound.
     */
    private int getCloserCorrectionIfNeeded(int valueToCheck, int valueBottomLeft, int valueTopRight) {
        boolean isInRange = valueBottomLeft <= valueToCheck && valueToCheck <= valueTopRight;
        if (isInRange)
            return valueToCheck;

        boolean isValueCloserToLeft = (Math.abs(valueToCheck - valueBottomLeft) < Math.abs(valueToCheck - valueTopRight));
        if (isValueCloserToLeft)
            return valueBottomLeft;
        else
            return valueTopRight;
    }

    /**
     * Converts a LatLng to overlay pixels: the map screen point minus paddingTop.
     */
    private Point getPointCorrectedWithLatLng(LatLng minimumNorthEast) {
        Point point = aMap.getProjection().toScreenLocation(minimumNorthEast);
        point.y -= paddingTop;
        return point;
    }

    /**
     * Converts overlay pixels to a LatLng. paddingTop is added to the passed Point object itself,
     * so the caller's point is changed too.
     */
    private LatLng getLatLngCorrectedWithPoint(Point point) {
        Point manipulate = point;
        manipulate.y += paddingTop;
        return aMap.getProjection().fromScreenLocation(manipulate);
    }

    /**
     * Tests the icon's top-left corner, the same reference point that the drag limits use.
     */
    private boolean isRectangleDragIconWithinDragArea(Point bottomLeft, Point topRight) {
        float x = rectangleDragIcon.getX(), y = rectangleDragIcon.getY();
        return x >= bottomLeft.x && x <= topRight.x && y >= topRight.y && y <= bottomLeft.y;
    }

    /**
     * Moves the icon and resizes the overlay from the icon's position. On KitKat and later this
     * happens on every animation frame, because ViewPropertyAnimator.setUpdateListener needs API
     * 19; on older versions it happens once when the animation ends.
     */
    private void animateDragIconToMinimumPosition(Point minimumTopRightForDraggableRectangle) {
        ViewPropertyAnimator animation = rectangleDragIcon.animate();
        animation.x(minimumTopRightForDraggableRectangle.x);
        animation.y(minimumTopRightForDraggableRectangle.y);
        if (minimumTopRightForDraggableRectangle.x == 0 || minimumTopRightForDraggableRectangle.y == 0) {
            minimumTopRightForDraggableRectangle.x = 203 * 2;
            minimumTopRightForDraggableRectangle.y = 105;
        }

        if (AndroidUtils.isMinimumAndroidVersion(Build.VERSION_CODES.KITKAT)) {
            animation.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setRectangleGeoFenceSizeFromPoint(new Point((int) rectangleDragIcon.getX(), (int) rectangleDragIcon.getY()));
                }
            });
        } else {
            animation.withEndAction(new Runnable() {
                @Override
                public void run() {
                    setRectangleGeoFenceSizeFromPoint(new Point((int) rectangleDragIcon.getX(), (int) rectangleDragIcon.getY()));
                }
            });
        }
        animation.start();
    }

    /**
     * Clamps only at 0; coordinates beyond the view's width or height are kept.
     */
    private void correctNegativeCoordinates(Point point) {
        if (point.x < 0)
            point.x = 0;
        if (point.y < 0)
            point.y = 0;
    }

    /**
     * Fits the bounds with padding, and for a circle recentres on latLng while keeping that zoom.
     * It then posts whether the inherited currentLocation lies inside the bounds.
     */
    private void moveMapCamera(LatLngBounds latLngBounds, int boundaryPadding, boolean isCircle, LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, boundaryPadding));
        if(isCircle)
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        if (!latLngBounds.contains(currentLocation))
            EventBus.getDefault().post(new GeofenceEvents.ChangeCurrentDevicePositionEvent(false));
        else
            EventBus.getDefault().post(new GeofenceEvents.ChangeCurrentDevicePositionEvent(true));

    }

    protected void setRectangleGeoFenceSizeFromPoint(Point point) {
        // Same diameter formula as in drawGeoFenceForArea, so the circle overlay stays the smaller
        // of the two reduced container sides.
        int c_x = mapPaddingContainer.getWidth()-100;
        int c_y = mapPaddingContainer.getHeight()-122-100;
        int l;
        if(c_x > c_y){
            l = c_y;
        }else{
            l = c_x;
        }

        circleShape.getLayoutParams().height = l;
        circleShape.getLayoutParams().width = l;

        int heightSize = Math.abs((mapPaddingContainer.getHeight() / 2 - point.y) * 2 - rectangleDragIcon.getHeight());
        int widthSize = Math.abs((point.x - mapPaddingContainer.getWidth() / 2) * 2 + rectangleDragIcon.getWidth());

        // Layout parameters changed in place take effect only after a new layout pass.
        circleShape.requestLayout();
    }

    /**
     * Zooms the camera so that a 100 m box around the centre, made from points at bearings 0, 90,
     * 180 and 270, fits with zoomPadding. It returns the zoom that results.
     */
    public float calculateMaximumZoomLevel(LatLng center) {
        final double halfOffSetInKilometer = 0.05;

        LatLng centerNorth = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(center), halfOffSetInKilometer, 0));
        LatLng centerEast = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(center), halfOffSetInKilometer, 90));
        LatLng centerSouth = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(center), halfOffSetInKilometer, 180));
        LatLng centerWest = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(center), halfOffSetInKilometer, 270));

        LatLngBounds bounds = LatLngBounds.builder().include(centerNorth)
                .include(centerEast)
                .include(centerSouth)
                .include(centerWest)
                .build();
        zoomToBoundary(bounds, false, zoomPadding );
        return aMap.getCameraPosition().zoom;
    }

    /**
     * Measures the rectangle overlay across its middle: the left and right midpoints and the top
     * and bottom midpoints are shifted by paddingTop into map coordinates and projected. Distances
     * are truncated to whole metres and raised to 100, and the centre is the camera target.
     * Example: 80 m by 250 m is stored as 100 by 250.
     */
    private void setGeofenceBoundaryForRectangle(GeofencingDefinition geofenceDefinition) {
        int halfHeight = (int) rectangleShape.getY() + rectangleShape.getHeight() / 2;
        int halfWidth = (int) rectangleShape.getX() + rectangleShape.getWidth() / 2;

        Point pointLeftToCenter = new Point(rectangleShape.getLeft(), halfHeight);
        pointLeftToCenter.y += paddingTop;

        Point pointRightToCenter = new Point(rectangleShape.getRight(), halfHeight);
        pointRightToCenter.y += paddingTop;

        Point pointTopOfCenter = new Point(halfWidth, rectangleShape.getTop());
        pointTopOfCenter.y += paddingTop;

        Point pointBottomOfCenter = new Point(halfWidth, rectangleShape.getBottom());
        pointBottomOfCenter.y += paddingTop;

        Projection projection = aMap.getProjection();
        LatLng eastLatLng = projection.fromScreenLocation(pointRightToCenter);
        LatLng westLatLng = projection.fromScreenLocation(pointLeftToCenter);
        LatLng northLatLng = projection.fromScreenLocation(pointTopOfCenter);
        LatLng southLatLng = projection.fromScreenLocation(pointBottomOfCenter);

        long width = (long) MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(westLatLng), Tools.GetGoogleLatLng(eastLatLng));
        long height = (long) MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(northLatLng), Tools.GetGoogleLatLng(southLatLng));

        if (width < (MINIMUM_GEO_FENCE_SIZE_IN_METER))
            width = (long) (MINIMUM_GEO_FENCE_SIZE_IN_METER);
        if (height < (MINIMUM_GEO_FENCE_SIZE_IN_METER))
            height = (long) (MINIMUM_GEO_FENCE_SIZE_IN_METER);

        LatLng centerOfRectangle = aMap.getCameraPosition().target;
        geofenceDefinition.setRectangleBoundary(Tools.GetGoogleLatLng(centerOfRectangle), width, height);
    }

    /**
     * The radius is the distance from the circle overlay's left edge at mid-height to the camera
     * target, so the overlay is taken to be centred on that target. Example: 30 m is raised to 50.
     */
    private void setGeofenceBoundaryForCircle(GeofencingDefinition geofenceDefinition) {
        LatLng centerOfCircle = aMap.getCameraPosition().target;
        Point circlePointLeftToCenter = new Point(circleShape.getLeft(), (int) circleShape.getY() + circleShape.getHeight() / 2);
        circlePointLeftToCenter.y += paddingTop;
        LatLng eastLatLng = aMap.getProjection().fromScreenLocation(circlePointLeftToCenter);

        double radius = MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(eastLatLng), Tools.GetGoogleLatLng(centerOfCircle));
        if (radius < (MINIMUM_GEO_FENCE_SIZE_IN_METER / 2))
            radius = (MINIMUM_GEO_FENCE_SIZE_IN_METER / 2);

        // The radius is truncated to whole metres.
        geofenceDefinition.setCircleBoundary(Tools.GetGoogleLatLng(centerOfCircle), (long) radius);
    }

    /**
     * Shows the new-area marker only in new-area mode.
     */
    public void setIsNewAreaMode(boolean isNewAreaMode) {
        if(isNewAreaMode)
            markerForNewArea.setVisibility(VISIBLE);
        else
            markerForNewArea.setVisibility(GONE);
    }

    /**
     * With GPS off, only the settings dialog appears. Otherwise two empty messages go to mhandler,
     * an event reports the device position as being in view, and the main screen is asked to show
     * the current device position.
     */
    void btnMapMyLocationGeo() {
        if (!AndroidUtils.isGPSEnabled(getContext())) {
            showGPSDisabledDialog();
            return;
        }
        mhandler.sendEmptyMessage(777);
        EventBus.getDefault().post(new GeofenceEvents.ChangeCurrentDevicePositionEvent(true));
        mhandler.sendEmptyMessage(1);
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));

    }

    /**
     * Offers a button that opens the system location settings, and a cancel button.
     */
    private void showGPSDisabledDialog() {
        new ConfirmDialog.Builder(getContext()).setTitle(R.string.Error_PopupTitle_GeoCDPosition).setMessage(R.string.Error_Popup_GeoCDPosition_Android).addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
            @Override
            public void run() {
                AndroidUtils.openLocationSourceSettings(getContext());
            }
        }).addButton(R.string.Overall_BTN_Cancel).show();
    }

    public Handler getMhandler() {
        return mhandler;
    }

    public void setMhandler(Handler mhandler) {
        this.mhandler = mhandler;
    }
}
