/*
 * Extends the geofence edit map view so that it fills itself from the old_a_view_map_geofence
 * layout and binds the child views to the inherited fields. The constructor runs init_, which
 * creates the preferences object and registers this view with a notifier that belongs to this
 * instance. onFinishInflate inflates once, fires that notifier so onViewChanged can assign the
 * fields and wire the my-location button, and only then calls the parent's onFinishInflate. Code
 * that creates the view outside XML uses build, which forces that step.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditGeoFenceMapView_ extends EditGeoFenceMapView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating twice, because onFinishInflate is reached both from XML inflation
     * and from build.
     */
    private boolean alreadyInflated_ = false;

    public EditGeoFenceMapView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static EditGeoFenceMapView build(Context context, AttributeSet attrs) {
        EditGeoFenceMapView_ instance = new EditGeoFenceMapView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_map_geofence, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs only after the child fields are assigned, so it can
        // already use them.
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this instance's own one only while this view
        // registers, then the previous notifier is put back. This keeps the registration here
        // without disturbing the notifier that was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new OldAppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mapContainer));
        mapPaddingContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mapPaddingContainer));
        btnMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation));
        circleShape = hasViews.internalFindViewById(R.id.circleShape);
        rectangleShape = hasViews.internalFindViewById(R.id.rectangleShape);
        rectangleDragIcon = ((ImageView) hasViews.internalFindViewById(R.id.rectangleDragIcon));
        markerForNewArea = ((ImageView) hasViews.internalFindViewById(R.id.markerForNewArea));
        // findViewById returns null when the layout lacks the id, so the click handler is attached
        // only if the button exists.
        if (btnMyLocation != null) {
            btnMyLocation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditGeoFenceMapView_.this.onMyLocationButtonClick();
                }

            }
            );
        }
    }

}
