/*
 * Turns the geofence-editing map view into a ready-to-use widget by inflating its layout into
 * itself, binding the child views to fields inherited from CnEditGeoFenceMapView, and wiring its
 * two location buttons to the inherited handlers. The constructor injects preferences and
 * registers this object with a private notifier. The first onFinishInflate inflates the layout and
 * fires that notifier, which runs onViewChanged to look up the views and attach click listeners.
 * build() creates the view from code and calls onFinishInflate itself, because no XML inflater
 * will do it.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.pref.AppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnEditGeoFenceMapView_
  extends CnEditGeoFenceMapView
  implements HasViews, OnViewChangedListener
{

  /**
   * Keeps the layout from being inflated twice if onFinishInflate runs both from build() and from
   * the framework.
   */
  private boolean alreadyInflated_ = false;

  /**
   * Belongs to this instance only, so the listener registered in init_ fires for this view's
   * inflation and no other.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public CnEditGeoFenceMapView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must run in the constructor so the listener is registered before onFinishInflate fires the
    // notifier.
    init_();
  }

  public static CnEditGeoFenceMapView build(Context context, AttributeSet attrs) {
    CnEditGeoFenceMapView_ instance = new CnEditGeoFenceMapView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.cn_a_view_map_geofence, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // Runs on every call, repeated ones included, so the parent's finish logic always executes.
    super.onFinishInflate();
  }

  private void init_() {
    // The static registration below attaches to whichever notifier is current, so this one is
    // swapped in first and the previous one is restored afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    preferences = new AppPreferences_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's target type decides the result, so a wrong type fails with
    // ClassCastException at the caller's assignment.
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id that the inflated layout lacks leaves its field null.
    mapContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mapContainer));
    mapPaddingContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mapPaddingContainer));
    btnMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation));
    circleShape = ((View) hasViews.internalFindViewById(R.id.circleShape));
    rectangleShape = ((View) hasViews.internalFindViewById(R.id.rectangleShape));
    rectangleDragIcon = ((ImageView) hasViews.internalFindViewById(R.id.rectangleDragIcon));
    markerForNewArea = ((ImageView) hasViews.internalFindViewById(R.id.markerForNewArea));
    btnMapMyLocationGeo = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocationgeo));
    // The null checks let the layout omit either button without crashing.
    if (btnMyLocation!= null) {
      btnMyLocation.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          CnEditGeoFenceMapView_.this.onMyLocationButtonClick();
        }

      }
      );
    }
    if (btnMapMyLocationGeo!= null) {
      btnMapMyLocationGeo.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          CnEditGeoFenceMapView_.this.btnMapMyLocationGeo();
        }

      }
      );
    }
  }

}
