/*
 * Injected subclass of FavoriteMapView that creates the preferences object, inflates the favorite
 * map layout and binds its views. The constructor runs init_, which sets preferences and registers
 * this view for view-change callbacks through its own notifier. build calls onFinishInflate
 * directly. The alreadyInflated_ flag limits inflation to a single run even if onFinishInflate is
 * called again, and that inflation triggers onViewChanged. onViewChanged fills the map container
 * fields, the my-location button and the new-area marker image, and connects the button to
 * onMyLocationButtonClick.
 */
package de.tellero.carnet.oldapp.cnfavorite.ui;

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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_map_favorite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is switched to this view's notifier while the listener registers,
        // then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new OldAppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the map containers, the my-location button and the new-area marker image;
        // setNewAreaMode depends on the marker image.
        mapContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mapContainer));
        mapPaddingContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mapPaddingContainer));
        btnMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation));
        markerForNewArea = ((ImageView) hasViews.internalFindViewById(R.id.markerForNewArea));
        // The click is wired only when the layout has the button, and a tap runs
        // onMyLocationButtonClick.
        if (btnMyLocation != null) {
            btnMyLocation.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FavoriteMapView_.this.onMyLocationButtonClick();
                }
            }
            );
        }
    }

}
