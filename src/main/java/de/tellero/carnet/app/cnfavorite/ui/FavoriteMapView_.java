/*
 * Subclass that injects preferences and binds FavoriteMapView's layout views, including the
 * new-area marker and the my-location button. The constructor runs init_, which registers the view
 * with a temporarily installed notifier. onFinishInflate, called by build() or after XML
 * inflation, inflates cn_a_view_map_favorite once and triggers onViewChanged, which looks up the
 * views and attaches the my-location click handler.
 */
package de.tellero.carnet.app.cnfavorite.ui;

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

    /**
     * Prevents a second inflation when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FavoriteMapView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    /**
     * Used for instances created in code. It calls onFinishInflate directly so the views are bound
     * before the instance is returned.
     */
    public static FavoriteMapView build(Context context, AttributeSet attrs)
    {
        FavoriteMapView_ instance = new FavoriteMapView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_map_favorite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // Registration goes to the current notifier, so this instance's notifier is swapped in
        // around it and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fills the inherited preferences field before any views are bound.
        this.preferences = new AppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({"all", "unchecked"})
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        mapContainer = (LinearLayout) hasViews.internalFindViewById(R.id.mapContainer);
        mapPaddingContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.mapPaddingContainer);
        btnMyLocation = (ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation);
        markerForNewArea = (ImageView) hasViews.internalFindViewById(R.id.markerForNewArea);
        // A missing my-location button leaves btnMyLocation null with no handler attached.
        // Otherwise clicks go to the inherited onMyLocationButtonClick.
        if (btnMyLocation != null)
        {
            btnMyLocation.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    FavoriteMapView_.this.onMyLocationButtonClick();
                }
            });
        }
    }
}
