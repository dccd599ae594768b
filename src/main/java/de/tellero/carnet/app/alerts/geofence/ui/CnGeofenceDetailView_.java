/*
 * Completes CnGeofenceDetailView by inflating the geo-detail layout into it, assigning its title,
 * icon and geocoder fields, and routing the map-option button to btnMapOption. Registration with a
 * private notifier happens in the constructor. The first onFinishInflate inflates the layout and
 * fires the notifier, which calls onViewChanged to bind the views. build() serves code-created
 * instances by calling onFinishInflate directly.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnGeofenceDetailView_
        extends CnGeofenceDetailView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation when both build() and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CnGeofenceDetailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CnGeofenceDetailView build(Context context, AttributeSet attrs) {
        CnGeofenceDetailView_ instance = new CnGeofenceDetailView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_geo_detail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's finish logic runs on every call, not only the first.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current static notifier, so this instance's notifier is
        // installed first and the previous one is put back so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's type decides the cast, and a mismatch throws ClassCastException at the
        // caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        geofenceTitleTextView = ((TextView) hasViews.internalFindViewById(R.id.tvGeoFenceTitle));
        geoCoderTextView = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.gtvGeofenceAddress));
        geofenceIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivGeoFenceIcon));
        // The button is only looked up, not stored. With no such id in the layout, no listener is
        // attached.
        View view_btnMapOption = hasViews.internalFindViewById(R.id.btnMapOption);
        if (view_btnMapOption != null) {
            view_btnMapOption.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    CnGeofenceDetailView_.this.btnMapOption();
                }

            });
        }
    }

}
