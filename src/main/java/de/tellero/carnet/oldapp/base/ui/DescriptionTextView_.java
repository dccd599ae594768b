/*
 * Sets up the description text view. Construction registers it on its own notifier, and the first
 * onFinishInflate inflates R.layout.old_a_gen_ui_description_text_view into it and fires that
 * notifier. onViewChanged then binds descriptionTextView from the layout and calls setupViews.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import android.os.Bundle;
import android.view.View;
import android.widget.*;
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
 * Wires DescriptionTextView as its annotations asked: layout, views and managers.
 */
public final class DescriptionTextView_ extends DescriptionTextView implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated and bound once, even if onFinishInflate is called more
     * than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DescriptionTextView_(Context context) {
        super(context);
        init_();
    }

    public static DescriptionTextView build(Context context) {
        DescriptionTextView_ instance = new DescriptionTextView_(context);
        // Views made in code never get onFinishInflate from an inflater, so build triggers it to
        // add the layout before the view is returned.
        instance.onFinishInflate();
        return instance;
    }

    public DescriptionTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DescriptionTextView build(Context context, AttributeSet attrs) {
        DescriptionTextView_ instance = new DescriptionTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_description_text_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration must happen while this view's notifier is current; the previous notifier is
        // restored straight after.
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
        // Stays null if the layout has no such id; setupViews runs after the lookup so it can use
        // the field.
        descriptionTextView = ((TextView) hasViews.internalFindViewById(R.id.descriptionTextView));
        setupViews();
    }
}
