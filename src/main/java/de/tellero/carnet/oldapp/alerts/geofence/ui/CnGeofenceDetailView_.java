/*
 * Subclass of CnGeofenceDetailView that inflates the geofence detail layout into itself and binds
 * its title, address and icon views. The constructor registers this object on a private notifier.
 * The first onFinishInflate inflates the layout and fires the notifier, so onViewChanged assigns
 * the fields and hooks the map-option button to btnMapOption. The base class's setters work only
 * after that first onFinishInflate.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnGeofenceDetailView_ extends CnGeofenceDetailView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so inflation and binding happen once; any later call only
     * reaches the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CnGeofenceDetailView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself because no layout inflater will when the view is built in code.
     */
    public static CnGeofenceDetailView build(Context context, AttributeSet attrs)
    {
        CnGeofenceDetailView_ instance = new CnGeofenceDetailView_(context, attrs);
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
            // Children must exist before the notifier fires, because onViewChanged locates them by
            // id.
            inflate(getContext(), R.layout.old_cn_a_view_geo_detail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
            super.onFinishInflate();
            return;
        }
    }

    private void init_()
    {
        // The current notifier is swapped for the private one just around the registration, then
        // restored, so this listener lands only on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews)
    {
        geofenceTitleTextView = (TextView)hasViews.internalFindViewById(R.id.tvGeoFenceTitle);
        geoCoderTextView = (GeoCoderTextView)hasViews.internalFindViewById(R.id.gtvGeofenceAddress);
        geofenceIcon = (ImageView)hasViews.internalFindViewById(R.id.ivGeoFenceIcon);
        // The button is kept only as a local, and its click listener is set only if the layout
        // contains it.
        View view = hasViews.internalFindViewById(R.id.btnMapOption);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View clickedView)
                {
                    btnMapOption();
                }

            });
        }
    }
}
