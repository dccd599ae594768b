/*
 * Subclass of CheckableTextViewMultiline that inflates and binds its own contents. Either
 * constructor registers the view as a listener on its own notifier. The layout is inflated once in
 * onFinishInflate, which then fires the notifier so onViewChanged can look up the label, toggle
 * button, checkbox and divider, route the button's clicks to toggleButtonClicked and call
 * setupViews. The static build methods create an instance in code and call onFinishInflate
 * themselves, since no layout inflater does it for them.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.utils.LayoutUtils;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class CheckableTextViewMultiline_ extends CheckableTextViewMultiline implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs more than once, for
     * example once from build and again later.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CheckableTextViewMultiline_(Context context) {
        super(context);
        init_();
    }

    public static CheckableTextViewMultiline build(Context context) {
        CheckableTextViewMultiline_ instance = new CheckableTextViewMultiline_(context);
        instance.onFinishInflate();
        return instance;
    }

    public CheckableTextViewMultiline_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CheckableTextViewMultiline build(Context context, AttributeSet attrs) {
        CheckableTextViewMultiline_ instance = new CheckableTextViewMultiline_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Merges the checkable text view layout into this view as its parent;
            // CheckableTextView_ inflates the same layout.
            inflate(getContext(), R.layout.a_gen_ui_checkable_text_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate is called on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier makes the registration land on it; restoring the
        // previous one leaves an enclosing notifier unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, where the layout was merged.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textLabel = ((TextView) hasViews.internalFindViewById(R.id.textLabel));
        toggleButton = ((Button) hasViews.internalFindViewById(R.id.toggleButton));
        checkbox = ((ImageView) hasViews.internalFindViewById(R.id.checkbox));
        divider = ((DividerView) hasViews.internalFindViewById(R.id.divider));
        {
            View view = hasViews.internalFindViewById(R.id.toggleButton);
            // The click listener is attached only when the layout contains the button; fields for
            // missing IDs simply stay null.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckableTextViewMultiline_.this.toggleButtonClicked();
                    }
                });
            }
        }
        // Runs last, after all four fields and the click listener are set, so setupViews can rely
        // on them.
        setupViews();
    }

}
