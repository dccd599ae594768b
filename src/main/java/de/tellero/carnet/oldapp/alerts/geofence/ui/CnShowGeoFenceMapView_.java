/*
 * Subclass of CnShowGeoFenceMapView that inflates the map container layout into itself and binds
 * the map containers and my-location button. The constructor sets the inherited preferences field
 * and registers this view on a private notifier. The first onFinishInflate inflates the layout and
 * fires that notifier, so onViewChanged assigns the fields and connects the button to
 * onMyLocationButtonClick.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnShowGeoFenceMapView_ extends CnShowGeoFenceMapView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and binding a one-time step. Repeat calls to onFinishInflate, from XML
     * inflation or build, just forward to the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CnShowGeoFenceMapView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    /**
     * Used when creating the view in code, where nothing else triggers onFinishInflate, so it is
     * called before the instance is handed out.
     */
    public static CnShowGeoFenceMapView build(Context context, AttributeSet attrs)
    {
        CnShowGeoFenceMapView_ instance = new CnShowGeoFenceMapView_(context, attrs);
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
            // The layout has to be in place before the notification, since onViewChanged finds
            // each child by id.
            inflate(getContext(), R.layout.old_cn_a_view_map_container, this);
            onViewChangedNotifier_.notifyViewChanged(this);
            super.onFinishInflate();
            return;
        }
    }

    private void init_()
    {
        // Swaps in the private notifier around the registration and then restores the prior one,
        // so only this view's notifier holds the listener.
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
        // The button is optional in the layout; without it no click handler is set.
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
