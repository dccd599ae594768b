/*
 * Edits a geofence shape over a map: a circle or rectangle overlay sits centred on the map, is
 * sized in pixels from a stored Area, and can be resized by dragging an icon at the rectangle's
 * top-right corner. drawGeoFenceForArea or drawGeoFenceForAreaAgain reads the Area, caps the zoom,
 * fits the camera and sizes the overlay views. Camera changes and shape swaps then call
 * updateDraggableArea, which recomputes where the icon may go and installs its touch listener.
 * updateBoundary reads the overlay back through the map projection into a GeofencingDefinition.
 * Overlay y coordinates are the projection's y minus paddingTop.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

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
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.oldapp.alerts.geofence.model.Area;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.base.ui.MapView;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.MapUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditGeoFenceMapView extends MapView {
	/**
	 * Shape currently edited; it picks which overlay is shown, which boundary updateBoundary
	 * writes, and whether a drag area is computed. Starts as CIRCLE.
	 */
	protected enum GeoFenceShape {
		CIRCLE, RECTANGLE
	}

	/**
	 * Minimum geofence size: rectangle sides are floored at this value, while the circle radius
	 * and the drag-area check use half of it (50 m).
	 */
	private static final double MINIMUM_GEO_FENCE_SIZE_IN_METER = 100D;

    /**
     * Pixel padding taken from the drag icon size dimension; used when zooming to bounds and as
     * the inset of the fallback corners in drawGeoFenceForAreaAgain.
     */
    private final int zoomPadding;
    /**
     * Height of the toolbar and search view above the map; it shifts y between map projection
     * coordinates and overlay view coordinates.
     */
    private final int paddingTop;

	public EditGeoFenceMapView(Context context, AttributeSet attrs) {
		super(context, attrs);

        // getDimension returns pixels as a float; the cast truncates any fraction.
        zoomPadding = (int) context.getResources().getDimension(R.dimen.edit_geo_fences_drag_icon_size);
        paddingTop = (int) context.getResources().getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);
    }

	private GeoFenceShape currentGeoFenceShape = GeoFenceShape.CIRCLE;

	/**
	 * None of these views is assigned in this class; they must be set before any draw, shape swap
	 * or camera callback, because those methods dereference them.
	 */
	View circleShape;
	View rectangleShape;
	ImageView rectangleDragIcon;

	ImageView markerForNewArea;

	@Override
	protected void onMainMapReady() {
		// Rotation and the compass are off so north stays up, which lets later code treat screen x
		// as east-west and screen y as north-south.
		UiSettings uiSettings = googleMap.getUiSettings();
		uiSettings.setAllGesturesEnabled(true);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setCompassEnabled(false);

		setLocationServiceEnabled(true);

		// Moves the map's content below the toolbar and search view; every screen-to-LatLng
		// conversion here corrects for the same paddingTop.
		setPaddingTop(paddingTop);
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// A camera change alters how many pixels the minimum size covers, so the drag limits are
		// recomputed.
		super.onCameraChange(cameraPosition);

		updateDraggableArea();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GeofenceEvents.SwapGeofenceShapeEvent event) {
		if (currentGeoFenceShape == GeoFenceShape.CIRCLE) {
			setCurrentGeoFenceUI(GeoFenceShape.RECTANGLE);
		} else {
			setCurrentGeoFenceUI(GeoFenceShape.CIRCLE);
		}
	}

	/**
	 * Writes the overlay that is on screen now into the definition as a circle or a rectangle
	 * boundary.
	 */
	public void updateBoundary(GeofencingDefinition selectedGeofenceDefinition) {
		if (currentGeoFenceShape == GeoFenceShape.CIRCLE) {
			setGeofenceBoundaryForCircle(selectedGeofenceDefinition);
		} else {
			setGeofenceBoundaryForRectangle(selectedGeofenceDefinition);
		}
	}

	/**
	 * Reads the ellipse first, so it wins if both areas are set. If neither is set, the method
	 * returns before changing the map or the views.
	 */
	public void drawGeoFenceForArea(Area area) {
		LatLng centerOfGeoFence = new LatLng(0, 0);
		LatLngBounds geoFenceBoundary = null;
		int paddingOfBoundary = rectangleDragIcon.getWidth();

		if(area.getEllipseArea() != null) {
			currentGeoFenceShape = GeoFenceShape.CIRCLE;

			geoFenceBoundary = area.getEllipseArea().getCircleLatLngBounds();
			centerOfGeoFence = area.getEllipseArea().getLatLngCenter();
		} else if(area.getRectangleArea() != null){
			currentGeoFenceShape = GeoFenceShape.RECTANGLE;

			geoFenceBoundary = area.getRectangleArea().getRectangleLatLngBounds();
			centerOfGeoFence = area.getRectangleArea().getLatLngCenter();
		}

		if(geoFenceBoundary == null) {
			return;
		}

		// calculateMaximumZoomLevel moves the camera itself, so it must run before the fit below;
		// it also stops zooming in past the level where a 100 m square fills the view.
		float maximumZoomLevel = calculateMaximumZoomLevel(centerOfGeoFence);
		googleMap.setMaxZoomPreference(maximumZoomLevel);

		//fit bounds to view
		moveMapCamera(geoFenceBoundary, paddingOfBoundary, false, null);

        //get all points of geofence
        Point topRight = googleMap.getProjection().toScreenLocation(geoFenceBoundary.northeast);
		// Corners off screen project to negative values; they are clamped to 0 and then moved into
		// overlay coordinates.
		correctNegativeCoordinates(topRight);
		topRight.y -= paddingTop;
        Point bottomLeft = googleMap.getProjection().toScreenLocation(geoFenceBoundary.southwest);
		correctNegativeCoordinates(bottomLeft);
		bottomLeft.y -= paddingTop;

		// Screen y grows downwards, so the height is bottom minus top. Example: topRight (700,200)
		// and bottomLeft (300,800) give width 400 and height 600, which is portrait.
		int widthOfBoundaryInPixel = topRight.x - bottomLeft.x;
		int heightOfBoundaryInPixel = bottomLeft.y - topRight.y;

		//geoFence is in portrait mode if it is taller than broad
		boolean isBoundaryInPortraitMode = heightOfBoundaryInPixel > widthOfBoundaryInPixel;

		// The fit is repeated and the camera re-centred on the ellipse centre, so the centred
		// overlay circle matches it. The smaller side becomes the diameter.
		if(currentGeoFenceShape == GeoFenceShape.CIRCLE) {

			moveMapCamera(geoFenceBoundary, paddingOfBoundary, true, area.getEllipseArea().getLatLngCenter());

			//works for circles because width = height
			int sizeOfCircleInPx = isBoundaryInPortraitMode ? widthOfBoundaryInPixel : heightOfBoundaryInPixel;

			circleShape.getLayoutParams().width = sizeOfCircleInPx;
			circleShape.getLayoutParams().height = sizeOfCircleInPx;

			// The hidden rectangle gets the same square size, so swapping to RECTANGLE first shows
			// a square of equal size.
			rectangleShape.getLayoutParams().width = sizeOfCircleInPx;
			rectangleShape.getLayoutParams().height = sizeOfCircleInPx;

			//center drag view so that it lies exactly on the circle point
			rectangleDragIcon.setX((float) topRight.x - rectangleDragIcon.getWidth()/2);
			rectangleDragIcon.setY((float) topRight.y - rectangleDragIcon.getHeight()/2);

			rectangleShape.setVisibility(View.GONE);
			rectangleDragIcon.setVisibility(View.GONE);
		} else if(currentGeoFenceShape == GeoFenceShape.RECTANGLE) {
			//prepare variables for rectangle
			int sizeOfCircleInPx = isBoundaryInPortraitMode ? heightOfBoundaryInPixel : widthOfBoundaryInPixel;

			// In this branch the circle takes the larger of the two sides, while the rectangle
			// keeps the exact boundary size.
			circleShape.getLayoutParams().width = sizeOfCircleInPx;
			circleShape.getLayoutParams().height = sizeOfCircleInPx;

			rectangleShape.getLayoutParams().width = widthOfBoundaryInPixel;
			rectangleShape.getLayoutParams().height = heightOfBoundaryInPixel;

			//center drag view so that it lies exactly on the rectangle point
			rectangleDragIcon.setX((float) topRight.x - rectangleDragIcon.getWidth() / 2);
			rectangleDragIcon.setY((float) topRight.y - rectangleDragIcon.getHeight() / 2);

			// Only the circle is hidden here; the rectangle's visibility is left as it was.
			circleShape.setVisibility(View.GONE);
		}

		updateDraggableArea();
	}

    /**
     * Like drawGeoFenceForArea, but it fits with zoomPadding and sets visibility through
     * setCircleSize and setRectangleSize. If the boundary does not fit the projection after
     * zooming, fixed inset corners are used instead.
     */
    public void drawGeoFenceForAreaAgain(Area area) {
        int heightMinusPaddingTop = mapPaddingContainer.getHeight() - paddingTop;
        int width = mapPaddingContainer.getWidth();

        LatLng centerOfGeoFence = new LatLng(0, 0);
        LatLngBounds geoFenceBoundary = null;

        if(area.getEllipseArea() != null) {
            currentGeoFenceShape = GeoFenceShape.CIRCLE;

            geoFenceBoundary = area.getEllipseArea().getCircleLatLngBounds();
            centerOfGeoFence = area.getEllipseArea().getLatLngCenter();
        } else if(area.getRectangleArea() != null){
            currentGeoFenceShape = GeoFenceShape.RECTANGLE;

            geoFenceBoundary = area.getRectangleArea().getRectangleLatLngBounds();
            centerOfGeoFence = area.getRectangleArea().getLatLngCenter();
        }

        if(geoFenceBoundary == null) {
            return;
        }

        float maximumZoomLevel = calculateMaximumZoomLevel(centerOfGeoFence);
        googleMap.setMaxZoomPreference(maximumZoomLevel);

        //zoom to fit bounds in view
        zoomToBoundary(geoFenceBoundary, false, zoomPadding);

        //get all points of geofence
        Point topRight = null;
        Point bottomLeft = null;

        if(isBoundaryInCurrentMapProjection(geoFenceBoundary)) {
            topRight = googleMap.getProjection().toScreenLocation(geoFenceBoundary.northeast);
            topRight.y -= paddingTop;
            bottomLeft = googleMap.getProjection().toScreenLocation(geoFenceBoundary.southwest);
            bottomLeft.y -= paddingTop;
        } else {
            // Fallback corners are the container inset by zoomPadding. Example: 1080 wide, 1600
            // high after paddingTop, padding 100: topRight (980,100), bottomLeft (100,1500), a
            // 880×1400 box.
            topRight = new Point(width - zoomPadding, zoomPadding);
            bottomLeft = new Point(zoomPadding, heightMinusPaddingTop - zoomPadding);
        }

        int widthOfBoundary = topRight.x - bottomLeft.x;
        int heightOfBoundary = bottomLeft.y - topRight.y;

        //geoFence is in portrait mode if it is taller than broad
        boolean isBoundaryInPortraitMode = heightOfBoundary > widthOfBoundary;

        if(currentGeoFenceShape == GeoFenceShape.CIRCLE) {
            //works for circles because width = height
            int sizeOfCircle = isBoundaryInPortraitMode ? widthOfBoundary : heightOfBoundary;

            // The hidden rectangle is sized to the same square, and the drag icon is placed on its
            // corner so a later swap starts aligned.
            setCircleSize(sizeOfCircle, true);
            setRectangleSize(sizeOfCircle, sizeOfCircle, topRight, false);
        } else if(currentGeoFenceShape == GeoFenceShape.RECTANGLE) {
            setRectangleSize(widthOfBoundary, heightOfBoundary, topRight, true);

            int paddingForCircle = zoomPadding;
            // The circle prepared for a swap uses the smaller container side minus padding on both
            // sides, e.g. min(1080,1600) − 200 = 880 px.
            int sizeOfCircleInPx = width < heightMinusPaddingTop ? width : heightMinusPaddingTop;

            setCircleSize(sizeOfCircleInPx - (2 * paddingForCircle), false);
        }

        updateDraggableArea();
    }

	/**
	 * Stores the shape, shows only the matching overlay, and recomputes the drag area, which is
	 * needed for the rectangle.
	 */
	private void setCurrentGeoFenceUI(GeoFenceShape geoFenceShape) {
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
	 * Computes the range for the drag icon's top-left in overlay coordinates. x runs from the
	 * container centre to width minus icon width, and y from 0 to half the height minus icon
	 * height. Example: container 1080×1600 and icon 100 give x 540..980 and y 0..700; at (540,700)
	 * the rectangle is icon-sized, 100×100.
	 */
	private void updateDraggableArea() {
		//if current position is circle do nothing here
		if(currentGeoFenceShape == GeoFenceShape.CIRCLE) {
			return;
		}

		//calculate draggable area if rectangle is visible
		Point topRight = new Point(mapPaddingContainer.getWidth() - rectangleDragIcon.getWidth(), 0);
		Point bottomLeft = new Point(mapPaddingContainer.getWidth() / 2, (mapPaddingContainer.getHeight() / 2) - rectangleDragIcon.getHeight());

		if(topRight.y < 0) {
			topRight.y = 0;
		}

		//if the geo fence will be to tiny then correct draggable layout to keep geo fences a al least minimum size and your fingers from being too small
		boolean isMinimumRectangleValid = isMinimumRectangleValid(bottomLeft);

		// If the smallest rectangle is under 50 m, the point halfOfMinumRectangleSizeInKilometer
		// east and then north of the camera target becomes the icon centre. The limit only moves
		// outwards (right or up) and never past topRight, so the range stays non-empty.
		if(!isMinimumRectangleValid) {
			LatLng centerOfMap = googleMap.getCameraPosition().target;
			double halfOfMinumRectangleSizeInKilometer = 0.05;
			LatLng minimumNorthEast = MapUtils.computeOffset(centerOfMap, halfOfMinumRectangleSizeInKilometer, 90);
			minimumNorthEast = MapUtils.computeOffset(minimumNorthEast, halfOfMinumRectangleSizeInKilometer, 0);
			Point correctedBottomLeft = getPointCorrectedWithLatLng(minimumNorthEast);

			correctedBottomLeft.x -= this.rectangleDragIcon.getWidth() / 2;
			correctedBottomLeft.y -= this.rectangleDragIcon.getHeight() / 2;

			if(correctedBottomLeft.x > bottomLeft.x) {
				bottomLeft.x = correctedBottomLeft.x;
			}

			if(correctedBottomLeft.y < bottomLeft.y) {
				bottomLeft.y = correctedBottomLeft.y;
			}

			if(bottomLeft.x > topRight.x) {
				bottomLeft.x = topRight.x;
			}

			if(bottomLeft.y < topRight.y) {
				bottomLeft.y = topRight.y;
			}
		}

		//if the drag icon is not in draggable area then animate the drag icon in area
		if(!isRectangleDragIconWithinDragArea(bottomLeft, topRight)) {
			Point correctDragIconPosition = getNewPointForDragIcon(bottomLeft, topRight);

			animateDragIconToMinimumPosition(correctDragIconPosition);
		}

		//store final coordinates for drag and release of rectangle drag icon
		final Point finalBottomLeft = bottomLeft;

		//keep the rectangle drag icon within the draggable area while dragging
		rectangleDragIcon.setOnTouchListener(null);
		// The listener is replaced on each call, so it always uses the latest limits. On a move it
		// centres the icon under the finger, clamps it into the range, and resizes the rectangle
		// from the icon's top-left. Returning false leaves the event to the view's own handling
		// too.
		rectangleDragIcon.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View dragIcon, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {

					// event coordinates are relative to the icon, so the icon's current position
					// is added and half its size subtracted to centre it under the finger.
					Point position = new Point(
							(int) (dragIcon.getX() + event.getX() - dragIcon.getWidth()/2.0),
							(int) (dragIcon.getY() + event.getY() - (dragIcon.getHeight()/2.0))
					);

					//check if view is moved over one of the edges and if so correct by setting position to new point on edge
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

					// Set the new position for dragging view
					dragIcon.setX(position.x);
					dragIcon.setY(position.y);

					setRectangleGeoFenceSizeFromPoint(position);
				}

				return false;
			}
		});
	}

	/**
	 * Checks whether the smallest rectangle is still at least the minimum size on the ground. It
	 * takes the icon's centre at bottomLeft and measures to the point at the container's centre x
	 * on the same row. That half-width must exceed 50 m.
	 */
	private boolean isMinimumRectangleValid(Point dragAreaBottomLeftPoint) {
		Point centerOfMinimumUIRectangle = new Point(
				dragAreaBottomLeftPoint.x + rectangleDragIcon.getWidth()/2,
				dragAreaBottomLeftPoint.y + rectangleDragIcon.getHeight()/2
		);

		// The helper adds paddingTop to centerOfMinimumUIRectangle in place, so the next line
		// reads the shifted y, and both points are in map coordinates.
		LatLng northEast = getLatLngCorrectedWithPoint(centerOfMinimumUIRectangle);
		LatLng northMiddle = googleMap.getProjection().fromScreenLocation(new Point(mapPaddingContainer.getWidth()/2, centerOfMinimumUIRectangle.y));

		double distanceFromCenterToCenterOfNorthEastPoint = MapUtils.getDistanceBetweenTwoPointsInMeter(northEast, northMiddle);

		return distanceFromCenterToCenterOfNorthEastPoint > (MINIMUM_GEO_FENCE_SIZE_IN_METER / 2);
	}
	/**
	 * move the rectangle drag icon position to the closest edge of the draggable area if it lies outside
	 *
	 * @param bottomLeft
	 * @param topRight
	 */
	private Point getNewPointForDragIcon(Point bottomLeft, Point topRight) {
		Point dragIconPosition = new Point();

		// For y, topRight holds the smaller value, so it is passed first to keep the range low-to-high.
		dragIconPosition.x = getCloserCorrectionIfNeeded((int) rectangleDragIcon.getX(), bottomLeft.x, topRight.x);
		// For y, topRight holds the smaller value, so it is passed first to keep the range
		// low-to-high.
		dragIconPosition.y = getCloserCorrectionIfNeeded((int) rectangleDragIcon.getY(), topRight.y, bottomLeft.y);

		return dragIconPosition;
	}

	/**
	 * return a point if one of the border points is closer to calculate a minimum correction
	 *
	 * @param valueToCheck to check if correction is needed
	 * @param valueBottomLeft for draggable area
	 * @param valueTopRight for draggable area
	 * @return closest corrected int or given value if correction is not needed
	 */
	private int getCloserCorrectionIfNeeded(int valueToCheck, int valueBottomLeft, int valueTopRight) {
		// Values inside the inclusive range are returned unchanged; otherwise the nearer bound is
		// returned. Example: range 540..980 and value 1000 give distances 460 and 20, so 980. On a
		// tie the second bound is returned.
		boolean isValueCorrectAlready = valueBottomLeft <= valueToCheck && valueToCheck <= valueTopRight;

		if(isValueCorrectAlready) {
			return valueToCheck;
		}

		boolean isValueCloserToLeft = Math.abs(valueToCheck - valueBottomLeft) < Math.abs(valueToCheck - valueTopRight);

		if(isValueCloserToLeft) {
			return valueBottomLeft;
		}

		return valueTopRight;
	}

	/**
	 * Converts a projected point to overlay coordinates.
	 */
	private Point getPointCorrectedWithLatLng(LatLng minimumNorthEast) {
		Point point = googleMap.getProjection().toScreenLocation(minimumNorthEast);
		point.y -= this.paddingTop;
		return point;
	}

	/**
	 * Mutates the caller's point by adding paddingTop before projecting it back to a LatLng.
	 */
	private LatLng getLatLngCorrectedWithPoint(Point point) {
		point.y += paddingTop;
		return googleMap.getProjection().fromScreenLocation(point);
	}

	private boolean isRectangleDragIconWithinDragArea(Point bottomLeft, Point topRight) {
		float x = rectangleDragIcon.getX();
		float y = rectangleDragIcon.getY();

		// Bounds are inclusive, matching getCloserCorrectionIfNeeded, so an icon already on an
		// edge is not animated.
		return x >= bottomLeft.x && x <= topRight.x
			&& y >= topRight.y && y <= bottomLeft.y;
	}

	private void animateDragIconToMinimumPosition(Point minimumTopRightForDraggableRectangle) {
		ViewPropertyAnimator animation = rectangleDragIcon.animate();
		animation.x(minimumTopRightForDraggableRectangle.x);
		animation.y(minimumTopRightForDraggableRectangle.y);

		// From KitKat on, the rectangle follows the icon on each animation frame; on older
		// versions it is resized once, when the animation ends.
		if(AndroidUtils.isMinimumAndroidVersion(Build.VERSION_CODES.KITKAT)) {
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
	 * Writes new layout params; the circle is resized when the next layout pass runs.
	 */
	private void setCircleSize(int sizeInPx, boolean isVisible) {
		circleShape.getLayoutParams().width = sizeInPx;
		circleShape.getLayoutParams().height = sizeInPx;

		if(isVisible) {
			circleShape.setVisibility(View.VISIBLE);
		} else {
			circleShape.setVisibility(View.GONE);
		}
	}

	private void setRectangleSize(int width, int height, Point topRight, boolean isVisible) {
		rectangleShape.getLayoutParams().width = width;
		rectangleShape.getLayoutParams().height = height;
		rectangleShape.requestLayout();

		// Centres the icon on the rectangle's top-right corner.
		rectangleDragIcon.setX((float) topRight.x - rectangleDragIcon.getWidth()/2);
		rectangleDragIcon.setY((float) topRight.y - rectangleDragIcon.getHeight()/2);

		if(isVisible) {
			rectangleShape.setVisibility(View.VISIBLE);
			rectangleDragIcon.setVisibility(View.VISIBLE);
		} else {
			rectangleShape.setVisibility(View.GONE);
			rectangleDragIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Clamps each axis to 0 in place.
	 */
	private void correctNegativeCoordinates(Point point) {
		if(point.x < 0) {
			point.x = 0;
		}

		if(point.y < 0) {
			point.y = 0;
		}
	}

	private void moveMapCamera(LatLngBounds latLngBounds, int boundaryPadding, boolean isCircle, LatLng latLng) {
		// moveCamera applies at once, so the projection reads that follow already see the new
		// camera. The circle case then re-centres on latLng and keeps the zoom.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, boundaryPadding));

		if(isCircle) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		}
	}

	/**
	 * Assumes the rectangle is centred in the container and the point is the icon's top-left.
	 * Height is twice the distance from the centre minus the icon height; width is twice the
	 * offset plus the icon width. Example: container 1080×1600, icon 100, point (640,600): height
	 * (800−600)·2−100 = 300, width (640−540)·2+100 = 300.
	 */
	protected void setRectangleGeoFenceSizeFromPoint(Point point) {
		int height = (((mapPaddingContainer.getHeight() / 2) - point.y) * 2) - rectangleDragIcon.getHeight();
		rectangleShape.getLayoutParams().height = height;

		int width = ((point.x - (mapPaddingContainer.getWidth() / 2)) * 2) + rectangleDragIcon.getWidth();
		rectangleShape.getLayoutParams().width = width;

		rectangleShape.requestLayout();
	}

	/**
	 * Fits a square of 0.05 offsets in each direction around center with zoomPadding and returns
	 * that zoom. The camera is left moved as a side effect.
	 */
	public float calculateMaximumZoomLevel(LatLng center) {

		double halfOffSetInKilometer = 0.05;

		LatLng centerNorth = MapUtils.computeOffset(center, halfOffSetInKilometer, 0);
		LatLng centerEast = MapUtils.computeOffset(center, halfOffSetInKilometer, 90);
		LatLng centerSouth = MapUtils.computeOffset(center, halfOffSetInKilometer, 180);
		LatLng centerWest = MapUtils.computeOffset(center, halfOffSetInKilometer, 270);

		LatLngBounds bounds = LatLngBounds.builder()
				.include(centerNorth)
				.include(centerEast)
				.include(centerSouth)
				.include(centerWest)
				.build();

        zoomToBoundary(bounds, false, zoomPadding);

		return googleMap.getCameraPosition().zoom;
	}

	/*********** Generate GeoFence *****************/
	private void setGeofenceBoundaryForRectangle(GeofencingDefinition geofenceDefinition) {
		// Despite the names, these are the centre y and centre x of the rectangle view.
		int halfHeight = (int) rectangleShape.getY() + rectangleShape.getHeight() / 2;
		int halfWidth = (int) rectangleShape.getX() + rectangleShape.getWidth() / 2;

		Point pointLeftToCenter = new Point(rectangleShape.getLeft(), halfHeight);
		// Each edge midpoint is shifted by paddingTop into map coordinates before projecting.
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

		// Ground distances between opposite edge midpoints give width and height in metres,
		// truncated to whole metres and floored at 100 m. The centre is the camera target, because
		// the overlay is centred.
		long width = (long) MapUtils.getDistanceBetweenTwoPointsInMeter(westLatLng, eastLatLng);
		long height = (long) MapUtils.getDistanceBetweenTwoPointsInMeter(northLatLng, southLatLng);

		if(width < MINIMUM_GEO_FENCE_SIZE_IN_METER) {
			width = (long) MINIMUM_GEO_FENCE_SIZE_IN_METER;
		}

		if(height < MINIMUM_GEO_FENCE_SIZE_IN_METER) {
			height = (long) MINIMUM_GEO_FENCE_SIZE_IN_METER;
		}

		LatLng centerOfRectangle = googleMap.getCameraPosition().target;
		geofenceDefinition.setRectangleBoundary(centerOfRectangle, width, height);
	}

	private void setGeofenceBoundaryForCircle(GeofencingDefinition geofenceDefinition) {
		//both map and ui circle are centered
		LatLng centerOfCircle = googleMap.getCameraPosition().target;
		// The radius is the distance from the circle's left-edge midpoint to the camera target,
		// floored at 50 m and truncated to whole metres.
		Point circlePointLeftToCenter = new Point(circleShape.getLeft(), (int) circleShape.getY() + circleShape.getHeight() / 2);
		circlePointLeftToCenter.y += paddingTop;
		LatLng eastLatLng = googleMap.getProjection().fromScreenLocation(circlePointLeftToCenter);

		double radius = MapUtils.getDistanceBetweenTwoPointsInMeter(eastLatLng, centerOfCircle);

		if (radius < (MINIMUM_GEO_FENCE_SIZE_IN_METER / 2)) {
			radius = MINIMUM_GEO_FENCE_SIZE_IN_METER / 2;
		}

		geofenceDefinition.setCircleBoundary(centerOfCircle, (long) radius);
	}

	/**
	 * Shows the marker only while a new area is being created.
	 */
	public void setIsNewAreaMode(boolean isNewAreaMode) {
		if(isNewAreaMode) {
			markerForNewArea.setVisibility(View.VISIBLE);
		} else {
			markerForNewArea.setVisibility(View.GONE);
		}
	}
}
