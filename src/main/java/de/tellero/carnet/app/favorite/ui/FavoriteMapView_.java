/*
 * Generated subclass that inflates a_view_map_favorite into FavoriteMapView and binds its views.
 * The constructor sets the inherited preferences and registers this view on its own notifier.
 * onFinishInflate inflates the layout once and fires onViewChanged, which fills the map
 * containers, the my-location button and the new-area marker. When the view is created from XML
 * the framework calls onFinishInflate; build calls it directly for views created in code.
 */
package de.tellero.carnet.app.favorite.ui;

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

public final class FavoriteMapView_
    extends FavoriteMapView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FavoriteMapView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FavoriteMapView build(Context context, AttributeSet attrs) {
        FavoriteMapView_ instance = new FavoriteMapView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // A second call does not inflate the layout again, while the superclass hook still runs
        // every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_map_favorite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier, which is swapped in and then swapped back
        // for the previous one, so only this view's onViewChanged runs when its layout is
        // inflated.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new AppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View>T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mapContainer));
        mapPaddingContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mapPaddingContainer));
        btnMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation));
        markerForNewArea = ((ImageView) hasViews.internalFindViewById(R.id.markerForNewArea));
        // The click handler is attached only if the layout contains the my-location button.
        if (btnMyLocation!= null) {
            btnMyLocation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FavoriteMapView_.this.onMyLocationButtonClick();
                }

            }
            );
        }
    }

}
