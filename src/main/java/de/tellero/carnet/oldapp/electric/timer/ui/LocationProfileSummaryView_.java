/*
 * Builds the location profile summary row from its layout and fills the parent's view fields. Each
 * constructor registers the view as the listener of its own view-changed notifier. The first
 * onFinishInflate inflates the layout into this view, and the notifier then calls onViewChanged,
 * which looks up five child views and calls setupViews. The build methods call onFinishInflate at
 * once, so their result is usable without being inflated from XML.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.TextAttributes;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.app.utils.LayoutUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Wires LocationProfileSummaryView as its annotations asked: layout, views and managers.
 */
public final class LocationProfileSummaryView_ extends LocationProfileSummaryView implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so that a second onFinishInflate call, from build and again from the
     * framework, does not add the layout twice or run setupViews again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LocationProfileSummaryView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor alone leaves the view fields null until onFinishInflate runs, so build
     * returns an instance that is already inflated and bound.
     */
    public static LocationProfileSummaryView build(Context context) {
        LocationProfileSummaryView_ instance = new LocationProfileSummaryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public LocationProfileSummaryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static LocationProfileSummaryView build(Context context, AttributeSet attrs) {
        LocationProfileSummaryView_ instance = new LocationProfileSummaryView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_location_profile_summary_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared notifier is swapped only while registering, so this view lands on its own
        // notifier; the previous one is restored for any enclosing component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched caller type fails with ClassCastException where
        // the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textLabel = (TextView) hasViews.internalFindViewById(R.id.textLabel);
        checkbox = (ImageView) hasViews.internalFindViewById(R.id.checkbox);
        climateIcon = (ImageView) hasViews.internalFindViewById(R.id.climateIcon);
        chargingIcon = (ImageView) hasViews.internalFindViewById(R.id.chargingIcon);
        divider = (DividerView) hasViews.internalFindViewById(R.id.divider);
        // setupViews runs only after all five fields above have been assigned.
        setupViews();
    }
}
