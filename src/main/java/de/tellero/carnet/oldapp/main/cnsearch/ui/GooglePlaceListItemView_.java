/*
 * Builds the list row for one place result. The constructor registers with a private notifier, and
 * the first onFinishInflate inflates the place list item layout into this view and fires that
 * notifier, so onViewChanged binds the five child views. GooglePlaceListItemView.bind and
 * setClearButton use these fields, so a row must be inflated, through build or XML, before they
 * are called.
 */
package de.tellero.carnet.oldapp.main.cnsearch.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.ui.ValueUnitView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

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

    /**
     * Used when creating a row in code, where the framework does not call onFinishInflate.
     */
    public static GooglePlaceListItemView build(Context context) {
        GooglePlaceListItemView_ instance = new GooglePlaceListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate from inflating the layout again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_google_place_list_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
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
        // Any id missing from the layout leaves its field null, and bind would then dereference
        // that null.
        tvLabel = (TextView) hasViews.internalFindViewById(R.id.tvLabel);
        tvSubLabel = (TextView) hasViews.internalFindViewById(R.id.tvSubLabel);
        valueUnitView = (ValueUnitView) hasViews.internalFindViewById(R.id.valueUnitView);
        googlePlaceRatingOpenView = (GooglePlaceRatingOpenView) hasViews.internalFindViewById(R.id.googlePlaceRatingOpenView);
        ivClear = (ImageView) hasViews.internalFindViewById(R.id.ivClear);
    }
}
