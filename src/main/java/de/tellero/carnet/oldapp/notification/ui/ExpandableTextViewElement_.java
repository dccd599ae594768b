/*
 * Inflates the element's own layout into itself, then finds the text view and button by id and
 * calls init. init_ registers this instance as a listener on its own notifier during construction.
 * The first onFinishInflate inflates the layout and fires that notifier, and onViewChanged assigns
 * the fields, so they stay null until onFinishInflate has run. The build factories call it
 * themselves for instances made in code.
 */
package de.tellero.carnet.oldapp.notification.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpandableTextViewElement_ extends ExpandableTextViewElement
        implements HasViews, OnViewChangedListener {

    /**
     * A repeated onFinishInflate would otherwise inflate the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpandableTextViewElement_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExpandableTextViewElement_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ExpandableTextViewElement build(Context context, AttributeSet attrs) {
        ExpandableTextViewElement_ instance = new ExpandableTextViewElement_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches to this, so the layout's views become children of this element.
            inflate(getContext(), R.layout.old_a_view_expandable_text_view_element, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this notifier current just long enough to register this instance, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ExpandableTextViewElement build(Context context, AttributeSet attrs, int defStyleAttr) {
        ExpandableTextViewElement_ instance = new ExpandableTextViewElement_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // These casts fail if the layout gives these ids other view types.
        tvExpandable = ((ExpandableTextView) hasViews.internalFindViewById(R.id.tvExpandable));
        ivExpandButton = ((ImageView) hasViews.internalFindViewById(R.id.ivExpandButton));
        init();
    }
}
