/*
 * Builds a place list item by inflating its layout into itself and assigning the label, sub-label,
 * value-unit and rating views of the parent class. The constructor registers this instance with
 * its own notifier. onFinishInflate() is called by build() or by the framework; it inflates the
 * layout and fires that notifier, which runs onViewChanged() to look up each view by id. The view
 * fields stay null until that sequence has run, so instances made in code should come from
 * build(context).
 */
package de.tellero.carnet.app.main.cnsearch.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.ValueUnitView;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;
import de.tellero.carnet.app.utils.ResourceUtils;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class GooglePlaceListItemView_ extends GooglePlaceListItemView implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to a single pass when onFinishInflate() is reached both from build() and
     * from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GooglePlaceListItemView_(Context context) {
        super(context);
        init_();
    }

    public static GooglePlaceListItemView build(Context context) {
        GooglePlaceListItemView_ instance = new GooglePlaceListItemView_(context);
        // A view created in code gets no framework onFinishInflate() call, so build() makes it
        // here to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_gen_ui_google_place_list_item_view, this);
            // Must follow inflate(), because onViewChanged() looks up ids that exist only once the
            // layout has been added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier, and the previous one is restored
        // afterwards so that other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type, so an id that maps to a different view type
        // fails here with a ClassCastException.
        tvLabel = ((TextView) hasViews.internalFindViewById(R.id.tvLabel));
        tvSubLabel = ((TextView) hasViews.internalFindViewById(R.id.tvSubLabel));
        valueUnitView = ((ValueUnitView) hasViews.internalFindViewById(R.id.valueUnitView));
        googlePlaceRatingOpenView = ((GooglePlaceRatingOpenView) hasViews.internalFindViewById(R.id.googlePlaceRatingOpenView));
    }

}
