/*
 * Subclass of CnEditGeoFenceMapView that inflates the geofence-edit map layout into itself and
 * binds its child views. The constructor's init_ fills the inherited preferences field and
 * registers this view on its own notifier. The first onFinishInflate inflates the layout and fires
 * that notifier, so onViewChanged assigns the container, shape, icon and marker fields and wires
 * the my-location button.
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

public final class CnEditGeoFenceMapView_ extends CnEditGeoFenceMapView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation: only the first onFinishInflate inflates and binds, and
     * later calls just forward to the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CnEditGeoFenceMapView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    /**
     * For creation from code: no inflater will call onFinishInflate here, so it is called directly
     * to have the children bound before returning.
     */
    public static CnEditGeoFenceMapView build(Context context, AttributeSet attrs)
    {
        CnEditGeoFenceMapView_ instance = new CnEditGeoFenceMapView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate()
    {
        if (alreadyInflated_)
        {
            super.onFinishInflate();
        } else
        {
            alreadyInflated_ = true;
            // Inflation must come before the notification, since onViewChanged finds children by
            // id and every field would stay null otherwise.
            inflate(getContext(), R.layout.old_cn_a_view_map_geofence, this);
            onViewChangedNotifier_.notifyViewChanged(this);
            super.onFinishInflate();
            return;
        }
    }

    private void init_()
    {
        // Registration goes to whichever notifier is current, so the private one is swapped in for
        // the call and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new OldAppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews)
    {
        mapContainer = (LinearLayout)hasViews.internalFindViewById(R.id.mapContainer);
        mapPaddingContainer = (RelativeLayout)hasViews.internalFindViewById(R.id.mapPaddingContainer);
        btnMyLocation = (ImageButton)hasViews.internalFindViewById(R.id.btnMapMyLocation);
        circleShape = hasViews.internalFindViewById(R.id.circleShape);
        rectangleShape = hasViews.internalFindViewById(R.id.rectangleShape);
        rectangleDragIcon = (ImageView)hasViews.internalFindViewById(R.id.rectangleDragIcon);
        markerForNewArea = (ImageView)hasViews.internalFindViewById(R.id.markerForNewArea);
        // The button may be absent from the layout; a click listener is attached only when the
        // lookup found it.
        if (btnMyLocation != null)
        {
            btnMyLocation.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMyLocationButtonClick();
                }

            });
        }
    }
}
