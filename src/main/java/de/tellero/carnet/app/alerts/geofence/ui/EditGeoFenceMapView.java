/*
 * Shows a map with overlay views for editing a geofence as a circle or a rectangle, and turns the
 * overlay's on-screen size back into metres. Callers first draw a stored Area with
 * drawGeoFenceForArea or drawGeoFenceForAreaAgain. These cap the zoom, move the camera onto the
 * area's bounds and size the overlays from the projected corners. SwapGeofenceShapeEvent then
 * toggles the shape, and updateDraggableArea runs after every camera change and shape switch to
 * limit where the rectangle's corner drag icon may go; dragging the icon resizes the rectangle
 * symmetrically around the container centre. updateBoundary writes the result into a
 * GeofencingDefinition, using the camera target as centre. State shared across all of this is
 * currentGeoFenceShape and paddingTop, the offset between overlay coordinates and map screen
 * coordinates.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.Projection;
import com.google.android.m4b.maps.UiSettings;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.app.alerts.geofence.model.Area;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.base.ui.MapView;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.LayoutUtils;
import de.tellero.carnet.app.utils.MapUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditGeoFenceMapView extends MapView {

    /**
     * Decides which overlay the draw, drag and boundary methods work on; starts as circle until an
     * Area or a swap event changes it.
     */
    private GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape currentGeoFenceShape = GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE;

    /**
     * Drag icon size in pixels, truncated to int; used as the inset when zooming to a boundary and
     * as the margin for the fallback corners and the rectangle-mode circle.
     */
    private final int zoomPadding;
    /**
     * Overlay y coordinates equal map screen y minus this value, so it is subtracted when
     * projecting onto the overlay and added back when converting overlay points to LatLng.
     */
    private final int paddingTop;
    /**
     * Smallest rectangle edge in metres; isMinimumRectangleValid compares half of it, 50 m, with
     * the rectangle's half-width.
     */
    private static final double MINIMUM_GEO_FENCE_SIZE_IN_METER = 100.0;

    /**
     * Its layout width and height are the rectangle's size in pixels.
     */
    View rectangleShape;

    /**
     * Sits at the rectangle's top-right corner; its position is the input from which
     * setRectangleGeoFenceSizeFromPoint derives the rectangle size.
     */
    ImageView rectangleDragIcon;

    /**
     * Square view whose side is the circle's diameter in pixels; setGeofenceBoundaryForCircle
     * measures from its left edge to the centre.
     */
    View circleShape;

    ImageView markerForNewArea;

    public EditGeoFenceMapView(final Context context, AttributeSet attributes) {
        super(context, attributes);

        zoomPadding = (int) context.getResources().getDimension(R.dimen.edit_geo_fences_drag_icon_size);
        paddingTop = (int) context.getResources().getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);
    }


    /**
     * Rotation and compass are off so north stays up, keeping screen horizontal and vertical
     * aligned with the east-west and north-south distances the boundary methods measure.
     */
    @Override
    protected void onMainMapReady() {
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);

        setLocationServiceEnabled(true);

        setPaddingTop(paddingTop);
    }



    /**
     * The pixel size of a 100 m rectangle depends on zoom, so the drag limits are recomputed after
     * each camera change.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);

        updateDraggableArea();
    }

    /**
     * Runs on the main thread because it changes view visibility; each event flips the current
     * shape, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceEvents.SwapGeofenceShapeEvent event) {
        if (currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE) {
            setCurrentGeoFenceUI(GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.RECTANGLE);
        } else {
            setCurrentGeoFenceUI(GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE);
        }
    }


    /**
     * Stores the size of the overlay currently in use, converted to metres and centred on the
     * camera target, into the given definition.
     */
    public void updateBoundary(GeofencingDefinition selectedGeofenceDefinition) {

        if (currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE) {
            setGeofenceBoundaryForCircle(selectedGeofenceDefinition);
        } else {
            setGeofenceBoundaryForRectangle(selectedGeofenceDefinition);
        }

    }

    /**
     * Fits the camera to the area using the drag icon width as padding, then sizes both overlays
     * from the projected corners. An Area with neither ellipse nor rectangle returns early and
     * changes nothing.
     */
    public void drawGeoFenceForArea(Area area) {

        LatLngBounds geoFenceBoundary = null;
        int paddingOfBoundary = rectangleDragIcon.getWidth();
        LatLng centerOfGeoFence = new LatLng(0,0);

        if (area.getEllipseArea() != null) {
            currentGeoFenceShape = GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE;

            geoFenceBoundary = area.getEllipseArea().getCircleLatLngBounds();
            centerOfGeoFence = area.getEllipseArea().getLatLngCenter();
        } else if (area.getRectangleArea() != null) {
            currentGeoFenceShape = GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.RECTANGLE;

            geoFenceBoundary = area.getRectangleArea().getRectangleLatLngBounds();
            centerOfGeoFence = area.getRectangleArea().getLatLngCenter();
        }

        if (geoFenceBoundary == null) {
            return;
        }


        // calculateMaximumZoomLevel moves the camera itself; the cap stops zooming in past the
        // level that still shows a 100 m area, and moveMapCamera then replaces that camera
        // position.
        float maximumZoomLevel = calculateMaximumZoomLevel(centerOfGeoFence);
        googleMap.setMaxZoomPreference(maximumZoomLevel);

        moveMapCamera(geoFenceBoundary, paddingOfBoundary, false, null);

        // Corners that project off the top or left are clamped to 0 before being shifted by
        // paddingTop into overlay coordinates.
        Point topRight = googleMap.getProjection().toScreenLocation(geoFenceBoundary.northeast);
        correctNegativeCoordinates(topRight);
        topRight.y -= paddingTop;

        Point bottomLeft = googleMap.getProjection().toScreenLocation(geoFenceBoundary.southwest);
        correctNegativeCoordinates(bottomLeft);
        bottomLeft.y -= paddingTop;

        // Screen y grows downward, so the height is bottom-left y minus top-right y. Example:
        // top-right (900, 300) and bottom-left (100, 900) give width 800 and height 600, which is
        // not portrait, so the circle gets 600, the shorter side.
        int widthOfBoundaryInPixel = topRight.x - bottomLeft.x;
        int heightOfBoundaryInPixel = bottomLeft.y - topRight.y;

        boolean isBoundaryInPortraitMode = false;
        if (heightOfBoundaryInPixel > widthOfBoundaryInPixel) {
            isBoundaryInPortraitMode = true;
        }

        if (currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE) {
            // Fits the same bounds again, then recentres on the ellipse centre at that zoom; the
            // corner points above come from the first fit.
            moveMapCamera(geoFenceBoundary, paddingOfBoundary, true, area.getEllipseArea().getLatLngCenter());

            int sizeOfCircleInPx = heightOfBoundaryInPixel;
            if (isBoundaryInPortraitMode) {
                sizeOfCircleInPx = widthOfBoundaryInPixel;
            }
            circleShape.getLayoutParams().width = sizeOfCircleInPx;
            circleShape.getLayoutParams().height = sizeOfCircleInPx;

            rectangleShape.getLayoutParams().width = sizeOfCircleInPx;
            rectangleShape.getLayoutParams().height = sizeOfCircleInPx;

            // The icon is centred on the projected north-east corner even though it is hidden
            // below.
            rectangleDragIcon.setX(topRight.x - rectangleDragIcon.getWidth() / 2);
            rectangleDragIcon.setY(topRight.y - rectangleDragIcon.getHeight() / 2);

            rectangleShape.setVisibility(View.GONE);
            rectangleDragIcon.setVisibility(View.GONE);

        } else if (currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.RECTANGLE) {

            // The circle gets a square of the shorter side and the rectangle the full projected
            // size; only the circle's visibility is set here.
            int sizeOfCircleInPx = heightOfBoundaryInPixel;
            if (isBoundaryInPortraitMode) {
                sizeOfCircleInPx = widthOfBoundaryInPixel;
            }
            circleShape.getLayoutParams().width = sizeOfCircleInPx;
            circleShape.getLayoutParams().height = sizeOfCircleInPx;

            rectangleShape.getLayoutParams().width = widthOfBoundaryInPixel;
            rectangleShape.getLayoutParams().height = heightOfBoundaryInPixel;

            rectangleDragIcon.setX(topRight.x - rectangleDragIcon.getWidth() / 2);
            rectangleDragIcon.setY(topRight.y - rectangleDragIcon.getHeight() / 2);

            circleShape.setVisibility(View.GONE);
        }

        // Recomputes the drag limits for the new sizes; returns at once in circle mode.
        updateDraggableArea();
    }

    /**
     * Works like drawGeoFenceForArea but zooms through zoomToBoundary with zoomPadding, uses an
     * inset box when the boundary is not in the current projection, and sets the visibility of
     * both overlays.
     */
    public void drawGeoFenceForAreaAgain(Area area) {


        // Usable overlay height, excluding the top padding.
        int heightMinusPaddingTop = mapPaddingContainer.getHeight() - paddingTop;
        int width = mapPaddingContainer.getWidth();


        LatLng center = new LatLng(0,0);
        LatLngBounds geoFenceBoundary = null;

        if (area.getEllipseArea() != null) {
            currentGeoFenceShape = GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE;

            geoFenceBoundary = area.getEllipseArea().getCircleLatLngBounds();
            center = area.getEllipseArea().getLatLngCenter();
        } else if (area.getRectangleArea() != null) {
            currentGeoFenceShape = GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.RECTANGLE;

            geoFenceBoundary = area.getRectangleArea().getRectangleLatLngBounds();
            center = area.getRectangleArea().getLatLngCenter();
        }

        if (geoFenceBoundary == null) {
            return;
        }


        float maximumZoomLevel = calculateMaximumZoomLevel(center);
        googleMap.setMaxZoomPreference(maximumZoomLevel);

        zoomToBoundary(geoFenceBoundary, false, zoomPadding);

        Point topRight;
        Point bottomLeft;

        if (isBoundaryInCurrentMapProjection(geoFenceBoundary)) {
            topRight = googleMap.getProjection().toScreenLocation(geoFenceBoundary.northeast);
            topRight.y -= paddingTop;

            bottomLeft = googleMap.getProjection().toScreenLocation(geoFenceBoundary.southwest);
            bottomLeft.y -= paddingTop;
        } else {
            // Fallback corners inset by zoomPadding. Example: container 1080 x 1800, paddingTop
            // 200 and zoomPadding 60 give top-right (1020, 60) and bottom-left (60, 1540). That is
            // width 960 and height 1480, portrait, so a circle of 960.
            topRight = new Point(width - zoomPadding, zoomPadding);
            bottomLeft = new Point(zoomPadding,  heightMinusPaddingTop - zoomPadding);
        }


        int widthOfBoundary = topRight.x - bottomLeft.x;
        int heightOfBoundary = bottomLeft.y - topRight.y;

        boolean isMapContainerInPortraitMode = heightOfBoundary > widthOfBoundary ? true : false;

        if (currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE) {

            int sizeOfCircle = heightOfBoundary;
            if (isMapContainerInPortraitMode) {
                sizeOfCircle = widthOfBoundary;
            }

            // The visible circle takes the shorter side; the hidden rectangle gets the same square
            // with its icon at the top-right corner.
            setCircleSize(sizeOfCircle, true);
            setRectangleSize(sizeOfCircle, sizeOfCircle, topRight, false);

        } else if (currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.RECTANGLE) {
            setRectangleSize(widthOfBoundary, heightOfBoundary, topRight, true);

            // In rectangle mode the hidden circle is sized from the container, not the boundary:
            // the shorter usable side minus zoomPadding on each end.
            int paddingForCircle = zoomPadding;

            int sizeOfCircleInPx = width;
            if (heightMinusPaddingTop < width) {
                sizeOfCircleInPx = heightMinusPaddingTop;
            }
            setCircleSize(sizeOfCircleInPx - (paddingForCircle * 2), false);
        }

        updateDraggableArea();
    }


    /**
     * Shows only the overlay of the chosen shape; the drag icon belongs to the rectangle.
     */
    private void setCurrentGeoFenceUI(GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape geoFenceShape) {
        currentGeoFenceShape = geoFenceShape;

        switch (geoFenceShape) {
            case CIRCLE:
                circleShape.setVisibility(View.VISIBLE);
                rectangleDragIcon.setVisibility(View.GONE);
                rectangleShape.setVisibility(View.GONE);
                break;
            case RECTANGLE:
                circleShape.setVisibility(View.GONE);
                rectangleDragIcon.setVisibility(View.VISIBLE);
                rectangleShape.setVisibility(View.VISIBLE);
                break;
        }

        updateDraggableArea();
    }

    /**
     * Builds the box the icon's top-left may move in and installs a touch listener clamped to it.
     * Default box: x from the container centre to the right edge minus the icon width, y from 0 to
     * the centre minus the icon height. By setRectangleGeoFenceSizeFromPoint, this lets the
     * rectangle range from the icon's size up to the container size minus one icon on each axis.
     */
    private void updateDraggableArea() {
        if (currentGeoFenceShape == GeofenceEvents.SwapGeofenceShapeEvent.GeoFenceShape.CIRCLE) {
            return;
        }

        Point topRight = new Point(mapPaddingContainer.getWidth() - rectangleDragIcon.getWidth(), 0);
        Point bottomLeft= new Point(mapPaddingContainer.getWidth() / 2, mapPaddingContainer.getHeight() / 2 - rectangleDragIcon.getHeight());

        if (topRight.y < 0) {
            topRight.y = 0;
        }

        // If the smallest rectangle would be 50 m or less in half-width, the inner limit moves to
        // the corner of a 100 m square around the camera target.
        if (!isMinimumRectangleValid(bottomLeft)) {
            // got to correct the dragging area because of minimum size of rectangle not ok

            LatLng centerOfMap = googleMap.getCameraPosition().target;
            double halfOfMinumRectangleSizeInKilometer = 0.05;

            // Offsets east, then north, to reach that square's north-east corner; subtracting half
            // the icon puts the icon's centre on it.
            LatLng minimumEast = MapUtils.computeOffset(centerOfMap, halfOfMinumRectangleSizeInKilometer, 90);
            LatLng minimumNorthEast = MapUtils.computeOffset(minimumEast, halfOfMinumRectangleSizeInKilometer, 0);
            Point correctedBottomLeft = getPointCorrectedWithLatLng(minimumNorthEast);

            correctedBottomLeft.x -= rectangleDragIcon.getWidth() / 2;
            correctedBottomLeft.y -= rectangleDragIcon.getHeight() / 2;

            // Can only widen the inner limit rightward and upward, then clamps to topRight so the
            // box never inverts.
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

        // An icon left outside the new box is animated to the nearest edge on each axis, resizing
        // the rectangle as it moves.
        if (!isRectangleDragIconWithinDragArea(bottomLeft, topRight)) {
            Point correctDragIconPosition = getNewPointForDragIcon(bottomLeft, topRight);
            animateDragIconToMinimumPosition(correctDragIconPosition);
        }

        // The listener captures the limits computed on this call; replacing it each time means
        // only the latest limits apply.
        final Point finalBottomLeft = bottomLeft;

        rectangleDragIcon.setOnTouchListener(null);
        rectangleDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // event.getX() is relative to the icon, so adding v.getX() gives the finger
                // position in the parent; subtracting half the icon size centres the icon under
                // the finger.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // get current position of drag icon
                    Point position = new Point(
                            (int)(v.getX() + event.getX() - v.getWidth() / 2.0),
                            (int)(v.getY() + event.getY() - v.getHeight() / 2.0));

                    // check if dragged point is in drag area
                    if ((position.x < finalBottomLeft.x) || (position.x > topRight.x)) {
                        // x is outside
                        if (position.x < finalBottomLeft.x) {
                            position.x = finalBottomLeft.x;
                        } else {
                            position.x = topRight.x;
                        }
                    }

                    // The y range runs from topRight.y at the top down to finalBottomLeft.y, since
                    // screen y grows downward; each axis is clamped on its own.
                    if ((position.y < topRight.y) || (position.y > finalBottomLeft.y)) {
                        // y is outside
                        if (position.y < topRight.y) {
                            position.y = topRight.y;
                        } else {
                            position.y = finalBottomLeft.y;
                        }
                    }

                    v.setX(position.x);
                    v.setY(position.y);

                    setRectangleGeoFenceSizeFromPoint(position);
                }
                // Returning false leaves the event unconsumed by this listener.
                return false;
            }
        });
    }

    /**
     * Converts the icon centre at the given limit to a LatLng. It measures the ground distance to
     * the point on the same row at the container's horizontal centre, which is the half-width the
     * smallest rectangle would have, and returns true only above 50 m. That row already includes
     * paddingTop, because getLatLngCorrectedWithPoint adds it to the same Point object.
     */
    private boolean isMinimumRectangleValid(Point dragAreaBottomLeftPoint) {

        Point centerOfMinimumUIRectangle = new Point(
                dragAreaBottomLeftPoint.x + rectangleDragIcon.getWidth() / 2,
                dragAreaBottomLeftPoint.y + rectangleDragIcon.getHeight() / 2);
        LatLng northEast = getLatLngCorrectedWithPoint(centerOfMinimumUIRectangle);

        LatLng northMiddle = googleMap.getProjection().fromScreenLocation(new Point(mapPaddingContainer.getWidth() / 2, centerOfMinimumUIRectangle.y));
        double distanceToNorthInKilometer = MapUtils.getDistanceBetweenTwoPointsInMeter(northEast, northMiddle);

        if (distanceToNorthInKilometer > (MINIMUM_GEO_FENCE_SIZE_IN_METER / 2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pulls each coordinate of the icon's current top-left into the box separately.
     */
    private Point getNewPointForDragIcon(Point bottomLeft, Point topRight) {
        Point dragIconPosition = new Point();
        dragIconPosition.x = getCloserCorrectionIfNeeded((int)rectangleDragIcon.getX(), bottomLeft.x, topRight.x);
        dragIconPosition.y = getCloserCorrectionIfNeeded((int)rectangleDragIcon.getY(),  topRight.y, bottomLeft.y);

        return dragIconPosition;
    }


    /**
     * Values inside the inclusive range come back unchanged; others snap to the nearer bound.
     * Example: range 100..500 turns 600 into 500 and 50 into 100. Because the comparison is
     * strict, a tie goes to the top-right bound.
     */
    private int getCloserCorrectionIfNeeded(int valueToCheck, int valueBottomLeft, int valueTopRight) {
        boolean isInRange;
        isInRange = (valueBottomLeft <= valueToCheck && valueToCheck <= valueTopRight) ? true : false;

        if (isInRange) {
            return valueToCheck;
        } else {
            boolean isValueCloserToLeft = Math.abs(valueToCheck - valueBottomLeft) < Math.abs(valueToCheck - valueTopRight) ? true : false;
            if (isValueCloserToLeft) {
                return valueBottomLeft;
            } else {
                return valueTopRight;
            }
        }
    }


    /**
     * Converts overlay coordinates to map coordinates; the passed Point itself is changed, since
     * manipulate refers to the same object.
     */
    private LatLng getLatLngCorrectedWithPoint(Point point) {
        Point manipulate = point;
        manipulate.y += paddingTop;

        return googleMap.getProjection().fromScreenLocation(manipulate);
    }

    /**
     * The inverse of getLatLngCorrectedWithPoint, returning a new Point.
     */
    private Point getPointCorrectedWithLatLng(LatLng minimumNorthEast) {
        Point point = googleMap.getProjection().toScreenLocation(minimumNorthEast);
        point.y -= paddingTop;

        return point;
    }

    /**
     * Tests the icon's top-left against the box, bounds inclusive.
     */
    private boolean isRectangleDragIconWithinDragArea(Point bottomLeft, Point topRight) {
        float x = rectangleDragIcon.getX();
        float y = rectangleDragIcon.getY();

        boolean isXInBorder = x >= bottomLeft.x && x <= topRight.x;
        boolean isYInBorder = y >= topRight.y && y <= bottomLeft.y;

        return isXInBorder && isYInBorder;
    }

    /**
     * ViewPropertyAnimator.setUpdateListener exists from KitKat on, so there the rectangle follows
     * the icon every frame; on older versions it is resized once when the animation ends.
     */
    private void animateDragIconToMinimumPosition(Point minimumTopRightForDraggableRectangle) {
        ViewPropertyAnimator animation = rectangleDragIcon.animate();

        animation.x(minimumTopRightForDraggableRectangle.x);
        animation.y(minimumTopRightForDraggableRectangle.y);

        if (AndroidUtils.isMinimumAndroidVersion(Build.VERSION_CODES.KITKAT)) {
            animation.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setRectangleGeoFenceSizeFromPoint(new Point((int)rectangleDragIcon.getX(), (int)rectangleDragIcon.getY()));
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

    private void setCircleSize(int sizeInPx, boolean isVisible) {
        circleShape.getLayoutParams().width = sizeInPx;
        circleShape.getLayoutParams().height = sizeInPx;

        if (isVisible) {
            circleShape.setVisibility(View.VISIBLE);
        } else {
            circleShape.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the rectangle's pixel size, centres the icon on topRight and shows or hides both
     * together.
     */
    private void setRectangleSize(int width, int height, Point topRight, boolean isVisible) {
        rectangleShape.getLayoutParams().width = width;
        rectangleShape.getLayoutParams().height = height;
        rectangleShape.requestLayout();

        rectangleDragIcon.setX(topRight.x - rectangleDragIcon.getWidth() / 2);
        rectangleDragIcon.setY(topRight.y - rectangleDragIcon.getHeight() / 2);

        if (isVisible) {
            rectangleShape.setVisibility(View.VISIBLE);
            rectangleDragIcon.setVisibility(View.VISIBLE);
        } else {
            rectangleShape.setVisibility(View.GONE);
            rectangleDragIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Clamps a projected corner to the top-left edge of the screen.
     */
    private void correctNegativeCoordinates(Point point) {
        if (point.x < 0) {
            point.x = 0;
        }

        if (point.y < 0) {
            point.y = 0;
        }
    }

    /**
     * Fits the bounds with the given padding without animation; for a circle it then recentres on
     * latLng at the zoom that the fit produced.
     */
    private void moveMapCamera(LatLngBounds latLngBounds, int boundaryPadding, boolean isCircle, LatLng latLng) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, boundaryPadding));

        if (isCircle) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * Sizes the rectangle symmetrically about the container centre so that its top-right corner is
     * at the icon's centre. Example: container 1000 x 1600, icon 100 x 100, point (800, 200) gives
     * height (800 - 200) * 2 - 100 = 1100 and width (800 - 500) * 2 + 100 = 700. The icon's centre
     * (850, 250) is 350 and 550 pixels from the container centre.
     */
    protected void setRectangleGeoFenceSizeFromPoint(Point point) {
        int height = ((mapPaddingContainer.getHeight() / 2) - point.y) * 2 - rectangleDragIcon.getHeight();
        rectangleShape.getLayoutParams().height = height;

        int width = ((point.x) - (mapPaddingContainer.getWidth() / 2)) * 2 + rectangleDragIcon.getWidth();
        rectangleShape.getLayoutParams().width = width;

        rectangleShape.requestLayout();
    }


    /**
     * Fits the camera, with zoomPadding, to points 0.05 (kilometres by its name, so 50 m) north,
     * east, south and west of center, and returns the resulting zoom. That is the closest zoom at
     * which a 100 m area still fits. The camera stays at that position until the caller moves it.
     */
    public float calculateMaximumZoomLevel(LatLng center) {

        // calculate 4 points around the center so that a geofence of minimum size fits into the screen
        double halfOffSetInKilometer = 0.05;
        LatLng offSetNorth = MapUtils.computeOffset(center, halfOffSetInKilometer, 0);
        LatLng offSetEast = MapUtils.computeOffset(center, halfOffSetInKilometer, 90);
        LatLng offSetSouth = MapUtils.computeOffset(center, halfOffSetInKilometer, 180);
        LatLng offSetWest = MapUtils.computeOffset(center, halfOffSetInKilometer, 270);

        LatLngBounds bounds = LatLngBounds.builder().include(offSetNorth).include(offSetEast).include(offSetSouth).include(offSetWest).build();
        zoomToBoundary(bounds, false, zoomPadding);

        return googleMap.getCameraPosition().zoom;
    }


    /**
     * Takes the midpoints of the rectangle's four edges and shifts them by paddingTop into map
     * coordinates. It measures the west-east and north-south distances in metres, truncates them
     * to long and raises each to at least 100. The centre is the camera target, which matches the
     * symmetric sizing around the container centre.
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

        Projection projection = googleMap.getProjection();

        LatLng eastLatLng = projection.fromScreenLocation(pointRightToCenter);
        LatLng westLatLng = projection.fromScreenLocation(pointLeftToCenter);
        LatLng northLatLng = projection.fromScreenLocation(pointTopOfCenter);
        LatLng southLatLng = projection.fromScreenLocation(pointBottomOfCenter);

        long width = (long) MapUtils.getDistanceBetweenTwoPointsInMeter(westLatLng, eastLatLng);
        long height = (long) MapUtils.getDistanceBetweenTwoPointsInMeter(northLatLng, southLatLng);

        if (width < 100) {
            width = 100;
        }

        if (height < 100) {
            height = 100;
        }

        LatLng centerOfRectangle = googleMap.getCameraPosition().target;
        geofenceDefinition.setRectangleBoundary(centerOfRectangle, width, height);
    }

    /**
     * The radius is the distance from the circle's left-edge midpoint to the camera target, raised
     * to at least 50 m, half the 100 m minimum.
     */
    private void setGeofenceBoundaryForCircle(GeofencingDefinition geofenceDefinition) {
        LatLng centerOfCircle = googleMap.getCameraPosition().target;
        Point circlePointLeftToCenter = new Point(circleShape.getLeft(),  (int) circleShape.getY() + circleShape.getHeight() / 2);
        circlePointLeftToCenter.y += paddingTop;

        LatLng eastLatLng = googleMap.getProjection().fromScreenLocation(circlePointLeftToCenter);

        double radius = MapUtils.getDistanceBetweenTwoPointsInMeter(eastLatLng, centerOfCircle);
        if (radius < 50) {
            radius = 50;
        }
        geofenceDefinition.setCircleBoundary(centerOfCircle, (long) radius);
    }

    /**
     * The marker for a new area is shown only in new-area mode.
     */
    public void setIsNewAreaMode(boolean isNewAreaMode) {
        if (isNewAreaMode) {
            markerForNewArea.setVisibility(View.VISIBLE);
        } else {
            markerForNewArea.setVisibility(View.GONE);
        }
    }
}
