/*
 * Lets the user size a geofence on an AMap map by dragging an icon, with the fence centred on the
 * camera target and overlay views drawn over the map. drawGeoFenceForArea frames an existing area
 * and sizes the overlays. Each camera change then runs updateDraggableArea, which computes the
 * pixel range the drag icon may occupy (narrowed so the fence stays about 100 m wide), animates
 * the icon back into it and installs a touch listener that clamps moves and resizes the circle.
 * updateBoundary reads the overlays' screen geometry back through the map projection and writes
 * centre and size into the given definition. Overlay and projection coordinates differ by
 * paddingTop, and currentGeoFenceShape, which all these paths share, decides which path runs; the
 * overlay views must be assigned and laid out before any of them are called.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.oldapp.alerts.geofence.model.Area;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.tools.Tools;
import de.tellero.carnet.oldapp.base.ui.CnMapView;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.MapUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map view (AMap) used to edit the shape and size of a geofence.
 */
public class CnEditGeoFenceMapView extends CnMapView {

    /**
     * Floor for a rectangle's width and height; half of it is the floor for a circle radius and
     * the 50 m distance that limits how far inward the drag icon may go.
     */
    private static final double MINIMUM_GEO_FENCE_SIZE_IN_METER = 100;

    /**
     * Overlay views are dereferenced without null checks by the drawing, dragging and boundary
     * methods. Their positions are in the padded container's coordinates, which map projection
     * coordinates exceed by paddingTop on the y axis.
     */
    View circleShape;

    View rectangleShape;

    ImageView rectangleDragIcon;

    ImageView markerForNewArea;

    /**
     * Selects the boundary writer in updateBoundary. While it is RECTANGLE, updateDraggableArea
     * returns early, so the drag icon keeps whatever touch listener it had.
     */
    private GeoFenceShape currentGeoFenceShape = GeoFenceShape.CIRCLE;

    /**
     * zoomPadding is the drag icon size in pixels, used as padding when calculateMaximumZoomLevel
     * fits its box; paddingTop is added when turning container points into projection points and
     * subtracted the other way.
     */
    private final int zoomPadding;
    private final int paddingTop;

    protected enum GeoFenceShape {
        CIRCLE, RECTANGLE
    }

    public CnEditGeoFenceMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // getDimension returns pixels as a float; the int cast truncates any fraction.
        zoomPadding = (int) context.getResources().getDimension(R.dimen.edit_geo_fences_drag_icon_size);
        paddingTop = (int) context.getResources().getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);
    }

    @Override
    protected void onMainMapReady() {
        afterViewDoing();
    }

    public void afterViewDoing() {
        // All gestures are enabled first and rotation is switched off afterwards; swapping these
        // two calls would leave rotation on.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        setLocationServiceEnabled(false);

        setPaddingTop(paddingTop);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Drag limits are pixels derived from a 50 m distance, so they go stale whenever the
        // camera moves or zooms and are rebuilt here after the parent's handling.
        super.onCameraChange(cameraPosition);
        updateDraggableArea();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceEvents.SwapGeofenceShapeEvent event) {
        // The swap event only ever leads to the circle; if the shape is already a circle nothing
        // changes.
        if (currentGeoFenceShape != GeoFenceShape.CIRCLE) {
            setCurrentGeoFenceUI(GeoFenceShape.CIRCLE);
        }
    }

    public void updateBoundary(GeofencingDefinition selectedGeofenceDefinition) {
        // Geometry is read from the overlays against the current camera, so this must run while
        // the camera still frames the fence being edited.
        if (currentGeoFenceShape == GeoFenceShape.CIRCLE) {
            setGeofenceBoundaryForCircle(selectedGeofenceDefinition);
        } else {
            setGeofenceBoundaryForRectangle(selectedGeofenceDefinition);
        }
    }
	public void updateBoundary(DBBoundaryData selectedGeofenceDefinition) {
        if (currentGeoFenceShape == GeoFenceShape.CIRCLE) {
            setGeofenceBoundaryForCircle(selectedGeofenceDefinition);
        } else {
            setGeofenceBoundaryForRectangle(selectedGeofenceDefinition);
        }
    }

    public void drawGeoFenceForArea(Area area) {

        // The (0, 0) default is never used, because the method returns when neither area kind
        // supplies a boundary.
        LatLng centerOfGeoFence = new LatLng(0, 0);
        LatLngBounds geoFenceBoundary = null;
        int paddingOfBoundary = rectangleDragIcon.getWidth();

        // An ellipse takes precedence when both an ellipse and a rectangle are present.
        if (area.getEllipseArea() != null) {
            currentGeoFenceShape = GeoFenceShape.CIRCLE;
            geoFenceBoundary = Tools.GetGaoDeLatLngBounds(area.getEllipseArea().getCircleLatLngBounds());
            centerOfGeoFence = Tools.GetGaoDeLatLng(area.getEllipseArea().getLatLngCenter());
        } else if (area.getRectangleArea() != null) {
            currentGeoFenceShape = GeoFenceShape.RECTANGLE;
            geoFenceBoundary = Tools.GetGaoDeLatLngBounds(area.getRectangleArea().getRectangleLatLngBounds());
            centerOfGeoFence = Tools.GetGaoDeLatLng(area.getRectangleArea().getLatLngCenter());
        }

        // With neither area kind present, the shape field has already been left untouched and the
        // camera is not moved.
        if (geoFenceBoundary == null) {
            return;
        }

        // This first zooms to a box about 100 m across; the bounds fit on the next line then
        // replaces that camera, and the returned zoom is not used.
        calculateMaximumZoomLevel(centerOfGeoFence);
        moveMapCamera(geoFenceBoundary, paddingOfBoundary, false, null);

        // The fence is measured in pixels after fitting, shifted by paddingTop into container
        // coordinates. Example: northeast at (900, 300) and southwest at (100, 1100) with
        // paddingTop 200 give (900, 100) and (100, 900), so width and height are both 800.
        Point topRight = aMap.getProjection().toScreenLocation(geoFenceBoundary.northeast);
        topRight.y -= paddingTop;
        correctNegativeCoordinates(topRight);

        Point bottomLeft = aMap.getProjection().toScreenLocation(geoFenceBoundary.southwest);
        correctNegativeCoordinates(bottomLeft);
        bottomLeft.y -= paddingTop;

        int widthOfBoundaryInPixel = Math.abs(topRight.x - bottomLeft.x);
        int heightOfBoundaryInPixel = Math.abs(bottomLeft.y - topRight.y);

        if (currentGeoFenceShape == GeoFenceShape.CIRCLE) {
            // The bounds are fitted again and the camera recentred on the ellipse centre, so a
            // circle overlay centred on the screen lines up with the fence; its side is the
            // measured height.
            moveMapCamera(geoFenceBoundary, paddingOfBoundary, true, Tools.GetGaoDeLatLng(area.getEllipseArea().getLatLngCenter()));
            int sizeOfCircleInPx = heightOfBoundaryInPixel;
            circleShape.getLayoutParams().width = sizeOfCircleInPx;
            circleShape.getLayoutParams().height = sizeOfCircleInPx;

            rectangleShape.getLayoutParams().width = sizeOfCircleInPx;
            rectangleShape.getLayoutParams().height = sizeOfCircleInPx;

            float x = rectangleDragIcon.getX();
            float y = rectangleDragIcon.getY();

            float x1 = circleShape.getX();
            float y1 = circleShape.getY();

            rectangleShape.setVisibility(View.GONE);
        } else if (currentGeoFenceShape == GeoFenceShape.RECTANGLE) {
            // For a rectangle the circle becomes a square of the measured width, the rectangle
            // overlay gets width by height, and both the circle and the drag icon are hidden.
            int sizeOfCircleInPx = widthOfBoundaryInPixel;
            circleShape.getLayoutParams().width = sizeOfCircleInPx;
            circleShape.getLayoutParams().height = sizeOfCircleInPx;

            rectangleShape.getLayoutParams().width = widthOfBoundaryInPixel;
            rectangleShape.getLayoutParams().height = heightOfBoundaryInPixel;

            circleShape.setVisibility(View.GONE);
            rectangleDragIcon.setVisibility(View.GONE);
        }

        updateDraggableArea();
    }

    public void drawGeoFenceForArea(DBBoundaryData area) {
        // Double.valueOf throws NumberFormatException for non-numeric text and
        // NullPointerException for a null coordinate.
        LatLng centerOfGeoFence = new LatLng(Double.valueOf(area.getCircleLatitude()), Double.valueOf(area.getCircleLongitude()));
        int paddingOfBoundary = rectangleDragIcon.getWidth();

        // Only the exact, case-sensitive text "Circle" selects the circle; any other type leaves
        // the current shape as it was.
        if (!TextUtils.isEmpty(area.getGeofenceType()) && "Circle".equals(area.getGeofenceType())) {
            currentGeoFenceShape = GeoFenceShape.CIRCLE;
        }

        calculateMaximumZoomLevel(centerOfGeoFence);
        // These calls only recentre on the stored centre and keep the zoom set by
        // calculateMaximumZoomLevel; unlike the Area variant, overlay sizes are not changed here.
        moveMapCamera(paddingOfBoundary, centerOfGeoFence);

        if (currentGeoFenceShape == GeoFenceShape.CIRCLE) {
            moveMapCamera(paddingOfBoundary, centerOfGeoFence);

            float x = rectangleDragIcon.getX();
            float y = rectangleDragIcon.getY();

            float x1 = circleShape.getX();
            float y1 = circleShape.getY();

            rectangleShape.setVisibility(View.GONE);
        }

        updateDraggableArea();
    }

    public void changerectangleDragIcon() {
        float x = rectangleDragIcon.getX();
        float y = rectangleDragIcon.getY();

        float x1 = circleShape.getX();
        float y1 = circleShape.getY();
        // Centres the icon on the lower-right corner of the circle's bounding square. Example:
        // container 1000×1600 at y 0, circle 800, icon 100 gives x = 500 + 400 − 50 = 850 and y =
        // 0 + 800 + 400 − 50 = 1150.
        rectangleDragIcon.setX(mapPaddingContainer.getWidth()/2.0F+circleShape.getLayoutParams().width/2-rectangleDragIcon.getWidth()/2);
        rectangleDragIcon.setY(mapPaddingContainer.getY()+mapPaddingContainer.getHeight()/2+circleShape.getLayoutParams().width/2-rectangleDragIcon.getHeight()/2);
    }

    private void setCurrentGeoFenceUI(GeoFenceShape geoFenceShape) {
        currentGeoFenceShape = geoFenceShape;

        // Only CIRCLE changes visibility; any other shape just updates the field before the drag
        // limits are rebuilt.
        switch (geoFenceShape) {
            case CIRCLE:
                circleShape.setVisibility(View.VISIBLE);
                rectangleDragIcon.setVisibility(View.VISIBLE);
                rectangleShape.setVisibility(GONE);
                break;
        }

        updateDraggableArea();
    }

    /**
     * This method check if the DragIcon is in bounds. If not, then animate it.
     */
    private void updateDraggableArea() {
        if (currentGeoFenceShape == GeoFenceShape.RECTANGLE) {
            return;
        }

        // Screen y grows downward, so topRight is the upper-right limit and bottomLeft the
        // lower-left limit for the icon's top-left corner. Example: container 1000×1600 and icon
        // 100×100 allow x from 500 to 900 and y from 0 to 700.
        Point topRight = new Point(mapPaddingContainer.getWidth() - rectangleDragIcon.getWidth(), 0);
        Point bottomLeft = new Point(mapPaddingContainer.getWidth() / 2, mapPaddingContainer.getHeight() / 2 - rectangleDragIcon.getHeight());

        if (topRight.y < 0) {
            topRight.y = 0;
        }

        // When the icon centre at bottomLeft would be under 50 m from the vertical centre line, a
        // point 50 m east and then 50 m north of the camera target is projected into container
        // coordinates and offset by half the icon, so the icon centres on it.
        if (!isMinimumRectangleValid(bottomLeft)) {
            LatLng centerOfMap = aMap.getCameraPosition().target;

            double halfOfMinumRectangleSizeInKilometer = (MINIMUM_GEO_FENCE_SIZE_IN_METER / 1000) / 2;

            LatLng minimumNorthEast = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(centerOfMap), halfOfMinumRectangleSizeInKilometer, 90));
            minimumNorthEast = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(minimumNorthEast), halfOfMinumRectangleSizeInKilometer, 0));

            Point correctedBottomLeft = getPointCorrectedWithLatLng(minimumNorthEast);
            correctedBottomLeft.x -= rectangleDragIcon.getWidth() / 2;
            correctedBottomLeft.y -= rectangleDragIcon.getHeight() / 2;

            // Limits only move inward (x rightward, y upward) and are then clamped against
            // topRight, so the range never inverts. Example: corrected (620, 540) against (500,
            // 700) gives (620, 540).
            if (correctedBottomLeft.x > bottomLeft.x) {
                bottomLeft.x = correctedBottomLeft.x;
            }

            if (correctedBottomLeft.y < bottomLeft.y) {
                bottomLeft.y = correctedBottomLeft.y;
            }

            if (bottomLeft.x > topRight.x) {
                bottomLeft.x = topRight.x;
            }

            if (bottomLeft.y < topRight.y) {
                bottomLeft.y = topRight.y;
            }
        }

        // An icon left outside the new limits is animated to the nearest allowed position, which
        // also resizes the circle.
        if (!isRectangleDragIconWithinDragArea(bottomLeft, topRight)) {
            Point correctDragIconPosition = getNewPointForDragIcon(bottomLeft, topRight);
            animateDragIconToMinimumPosition(correctDragIconPosition);
        }

        // The listener is replaced on every call, so it always clamps against the limits just
        // computed.
        final Point finalBottomLeft = bottomLeft;
        rectangleDragIcon.setOnTouchListener(null);
        rectangleDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Event coordinates are relative to the icon, so adding the icon's position
                    // and subtracting half its size centres it under the finger. Example: icon at
                    // x 800, width 100, touch at 70 gives 820.
                    Point position = new Point((int) (v.getX() + event.getX() - (v.getWidth() / 2.0)),
                        (int) (v.getY() + event.getY() - (v.getHeight() / 2.0)));

                    // Each axis is clamped independently to the limits; y uses topRight as the
                    // minimum because y grows downward.
                    if (position.x < finalBottomLeft.x || position.x > topRight.x) {
                        if (position.x < finalBottomLeft.x) {
                            position.x = finalBottomLeft.x;
                        } else {
                            position.x = topRight.x;
                        }
                    }

                    if (position.y < topRight.y || position.y > finalBottomLeft.y) {
                        if (position.y < topRight.y) {
                            position.y = topRight.y;
                        } else {
                            position.y = finalBottomLeft.y;
                        }
                    }

                    v.setX(position.x);
                    v.setY(position.y);

                    // The circle is resized on every move step, not only when the drag ends.
                    setRectangleGeoFenceSizeFromPoint(position);
                }

                // Returning false leaves the event for any other handler of the view.
                return false; /* Do not consume the event */
            }
        });
    }

    /**
     * a minimum geo fence has restrictions in size. This is done to check if this minimum size is there.
     *
     * @param dragAreaBottomLeftPoint the bottom left point of the drag area
     * @return true if the minimum size is there, else false
     */
    private boolean isMinimumRectangleValid(Point dragAreaBottomLeftPoint) {
        // The icon centre at the limit is converted with paddingTop added in place, so the point
        // on the vertical centre line uses the same shifted row. Passing needs more than 50 m
        // between them, half the minimum fence size.
        Point centerOfMinimumUIRectangle = new Point((dragAreaBottomLeftPoint.x + (rectangleDragIcon.getWidth() / 2)),
                (dragAreaBottomLeftPoint.y + (rectangleDragIcon.getHeight() / 2)));

        LatLng northEast = getLatLngCorrectedWithPoint(centerOfMinimumUIRectangle);
        LatLng northMiddle = aMap.getProjection().fromScreenLocation(new Point(mapPaddingContainer.getWidth() / 2,
                centerOfMinimumUIRectangle.y));

        return MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(northEast), Tools.GetGoogleLatLng(northMiddle)) > 50;
    }

    private Point getNewPointForDragIcon(Point bottomLeft, Point topRight) {
        Point dragIconPosition = new Point();
        // Each axis is corrected separately; y uses topRight as the lower bound because screen y
        // grows downward.
        dragIconPosition.x = getCloserCorrectionIfNeeded((int) rectangleDragIcon.getX(), bottomLeft.x, topRight.x);
        dragIconPosition.y = getCloserCorrectionIfNeeded((int) rectangleDragIcon.getY(), topRight.y, bottomLeft.y);
        return dragIconPosition;
    }

    private int getCloserCorrectionIfNeeded(int valueToCheck, int valueBottomLeft, int valueTopRight) {
        // In-range values come back unchanged; otherwise the nearer bound wins and ties go to the
        // upper one. Example: 950 in 500–900 gives 900, 480 gives 500.
        boolean isInRange = (valueBottomLeft <= valueToCheck &&
                valueToCheck <= valueTopRight);

        if (isInRange) {
            return valueToCheck;
        }

        boolean isValueCloserToLeft = Math.abs(valueToCheck - valueBottomLeft) < Math.abs(valueToCheck - valueTopRight);

        if (isValueCloserToLeft) {
            return valueBottomLeft;
        } else {
            return valueTopRight;
        }
    }

    private Point getPointCorrectedWithLatLng(LatLng minimumNorthEast) {
        // Projection coordinates include the top padding, so subtracting paddingTop yields
        // container coordinates.
        Point point = aMap.getProjection().toScreenLocation(minimumNorthEast);
        point.y -= this.paddingTop;
        return point;
    }

    private LatLng getLatLngCorrectedWithPoint(Point point) {
        // This adjusts the caller's Point in place, so the caller sees the shifted y afterwards.
        point.y += this.paddingTop;
        return aMap.getProjection().fromScreenLocation(point);
    }

    private boolean isRectangleDragIconWithinDragArea(Point bottomLeft, Point topRight) {
        float x = rectangleDragIcon.getX();
        float y = rectangleDragIcon.getY();

        // All four comparisons are inclusive and test the icon's top-left corner against the
        // limits.
        return (x >= bottomLeft.x &&
                x <= topRight.x &&
                y >= topRight.y &&
                y <= bottomLeft.y);
    }

    /**
     * the drag icon must be in test in the rectangle, to resize the fence. When the drag icon is outside the rectangle,
     * the position must be set back. This is the job of this method, to animate it.
     *
     * @param minimumTopRightForDraggableRectangle the minimum top right point possible for the rectangle
     */
    private void animateDragIconToMinimumPosition(Point minimumTopRightForDraggableRectangle) {
        ViewPropertyAnimator animation = rectangleDragIcon.animate();
        animation.x(minimumTopRightForDraggableRectangle.x);
        animation.y(minimumTopRightForDraggableRectangle.y);

        // From KitKat on, the circle is resized on every animation frame; on older releases only
        // once when the animation ends.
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

    private void correctNegativeCoordinates(Point point) {
        // Points projected off the top or left edge are pulled to zero so pixel sizes stay within
        // the screen.
        if (point.x < 0) {
            point.x = 0;
        }

        if (point.y < 0) {
            point.y = 0;
        }
    }

    private void moveMapCamera(LatLngBounds geoFenceBoundary, int paddingOfBoundary, boolean needCenterCamera, LatLng centerLatLng) {
        // Fits the bounds with padding; newLatLng then moves only the centre and keeps the zoom
        // just fitted.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(geoFenceBoundary, paddingOfBoundary));

        if (needCenterCamera) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(centerLatLng));
        }
    }
    private void moveMapCamera(int paddingOfBoundary, LatLng centerLatLng) {

            // Only recentres, keeping the current zoom.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(centerLatLng));

    }
    /**
     * Sizes the circle shape to a square that fits into the map container.
     *
     * @param point the current position of the drag icon.
     */
    protected void setRectangleGeoFenceSizeFromPoint(Point point) {
        // The circle's side comes from the container alone: the smaller of width − 100 and height
        // − 222. Example: 1080×1500 gives 980 and 1278, so 980. requestLayout is needed for the
        // changed layout params to take effect.
        int x = mapPaddingContainer.getWidth() - 100;
        int y = mapPaddingContainer.getHeight() - 122 - 100;
        int l = 0;
        if (x > y) {
            l = y;
        } else {
            l = x;
        }
        circleShape.getLayoutParams().height = l;
        circleShape.getLayoutParams().width = l;
        int rectangleShapeWidth = Math.abs(2* ((mapPaddingContainer.getHeight() / 2) - point.y) - rectangleDragIcon.getHeight());
        int rectangleShapeHeight = Math.abs(2* (point.x - (mapPaddingContainer.getWidth() / 2)) + rectangleDragIcon.getWidth());

        circleShape.requestLayout();
    }

    public float calculateMaximumZoomLevel(LatLng mapCenter) {
        // Offsets of 0.05 in the four compass headings build a box about 100 m across; fitting it
        // moves the camera, and the resulting zoom is returned.
        double halfOffSetInKilometer = 0.05;

        LatLng centerNorth = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(mapCenter), halfOffSetInKilometer, 0));
        LatLng centerEast = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(mapCenter), halfOffSetInKilometer, 90));
        LatLng centerSouth = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(mapCenter), halfOffSetInKilometer, 180));
        LatLng centerWest = Tools.GetGaoDeLatLng(MapUtils.computeOffset(Tools.GetGoogleLatLng(mapCenter), halfOffSetInKilometer, 270));

        LatLngBounds b = LatLngBounds.builder()
                .include(centerNorth)
                .include(centerEast)
                .include(centerSouth)
                .include(centerWest)
                .build();

        zoomToBoundary(b, false, zoomPadding);
        return aMap.getCameraPosition().zoom;
    }

    private void setGeofenceBoundaryForRectangle(GeofencingDefinition geofenceDefinition) {
        // Midpoints of the rectangle overlay's edges are shifted by paddingTop and projected, and
        // the west–east and north–south distances become width and height.
        int halfHeight = (int) rectangleShape.getY() + (rectangleShape.getHeight() / 2);
        int halfWidth = (int) rectangleShape.getX() + (rectangleShape.getWidth() / 2);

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

        // The long cast truncates to whole metres before the 100 m floor applies. Example: 73.6 m
        // becomes 73 and is then raised to 100.
        long width = (long) MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(westLatLng), Tools.GetGoogleLatLng(eastLatLng));
        long height = (long) MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(northLatLng), Tools.GetGoogleLatLng(southLatLng));

        if (width < MINIMUM_GEO_FENCE_SIZE_IN_METER) {
            width = (long) MINIMUM_GEO_FENCE_SIZE_IN_METER;
        }

        if (height < MINIMUM_GEO_FENCE_SIZE_IN_METER) {
            height = (long) MINIMUM_GEO_FENCE_SIZE_IN_METER;
        }

        // The centre written is the camera target, which matches the overlay only while the
        // overlay stays centred on the map.
        LatLng centerOfRectangle = aMap.getCameraPosition().target;
        geofenceDefinition.setRectangleBoundary(Tools.GetGoogleLatLng(centerOfRectangle), width, height);
    }
	private void setGeofenceBoundaryForRectangle(DBBoundaryData geofenceDefinition) {

    }

    private void setGeofenceBoundaryForCircle(GeofencingDefinition geofenceDefinition) {
        // The radius is the distance from the circle overlay's left-edge midpoint, shifted into
        // projection coordinates, to the camera target, then raised to at least 50 m and truncated
        // to a long.
        LatLng centerOfCircle = aMap.getCameraPosition().target;

        Point circlePointLeftToCenter = new Point(circleShape.getLeft(), (int) circleShape.getY() + (circleShape.getHeight() / 2));
        circlePointLeftToCenter.y += paddingTop;

        LatLng eastLatLng = aMap.getProjection().fromScreenLocation(circlePointLeftToCenter);
        double radius = MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(eastLatLng), Tools.GetGoogleLatLng(centerOfCircle));

        if (radius < MINIMUM_GEO_FENCE_SIZE_IN_METER / 2) {
            radius = MINIMUM_GEO_FENCE_SIZE_IN_METER / 2;
        }

        geofenceDefinition.setCircleBoundary(Tools.GetGoogleLatLng(centerOfCircle), (long)radius);
    }
	 private void setGeofenceBoundaryForCircle(DBBoundaryData geofenceDefinition) {
        // Measured the same way as the other circle writer, but stored as strings; a radius raised
        // to the floor is written as "50.0".
        LatLng centerOfCircle = aMap.getCameraPosition().target;

        Point circlePointLeftToCenter = new Point(circleShape.getLeft(), (int) circleShape.getY() + (circleShape.getHeight() / 2));
        circlePointLeftToCenter.y += paddingTop;

        LatLng eastLatLng = aMap.getProjection().fromScreenLocation(circlePointLeftToCenter);
        double radius = MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(eastLatLng), Tools.GetGoogleLatLng(centerOfCircle));

        if (radius < MINIMUM_GEO_FENCE_SIZE_IN_METER / 2) {
            radius = MINIMUM_GEO_FENCE_SIZE_IN_METER / 2;
        }

		geofenceDefinition.setBoundaryType("Circle");
        geofenceDefinition.setCircleLatitude(centerOfCircle.latitude+"");
        geofenceDefinition.setCircleLongitude(centerOfCircle.longitude+"");
        geofenceDefinition.setRadius(radius+"");
    }

    public void setIsNewAreaMode(boolean isNewAreaMode) {
        // The marker for a new area is shown only in new-area mode and removed from layout
        // otherwise.
        if (isNewAreaMode) {
            markerForNewArea.setVisibility(View.VISIBLE);
        } else {
            markerForNewArea.setVisibility(GONE);
        }
    }

}
