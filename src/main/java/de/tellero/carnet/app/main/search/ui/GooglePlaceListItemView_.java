/*
 * Builds a GooglePlaceListItemView whose layout is inflated into the view itself and whose four
 * view fields are filled by lookup before bind is used. The constructor registers the view as a
 * listener on its own notifier. Then build, or the framework, calls onFinishInflate, which
 * inflates the layout once and fires the notifier. onViewChanged then looks up tvLabel,
 * tvSubLabel, valueUnitView and googlePlaceRatingOpenView by id.
 */
package de.tellero.carnet.app.main.search.ui;

import android.content.Context;
import de.tellero.carnet.app.base.ui.ValueUnitView;
import de.tellero.carnet.app.main.splitview.content.ui.GooglePlaceRatingOpenView;
import android.view.View;
import android.widget.TextView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import de.tellero.carnet.app.R;

/**
 * Wires GooglePlaceListItemView as its annotations asked: layout, views and managers.
 */
public final class GooglePlaceListItemView_ extends GooglePlaceListItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GooglePlaceListItemView_(Context context) {
        super(context);
        init_();
    }

    public static GooglePlaceListItemView build(Context context) {
        GooglePlaceListItemView_ instance = new GooglePlaceListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate call, for example one from build followed by
        // another, from adding a second copy of the layout's children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.google_place_list_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this view's own only while registering, so the
        // listener lands on onViewChangedNotifier_ and whatever notifier was in use before is put
        // back unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvLabel = (TextView) hasViews.internalFindViewById(R.id.tvLabel);
        tvSubLabel = (TextView) hasViews.internalFindViewById(R.id.tvSubLabel);
        valueUnitView = (ValueUnitView) hasViews.internalFindViewById(R.id.valueUnitView);
        googlePlaceRatingOpenView = (GooglePlaceRatingOpenView) hasViews.internalFindViewById(R.id.googlePlaceRatingOpenView);
    }
}
