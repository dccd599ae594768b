/*
 * Fills in the divider's background color from a color resource, then runs init once the view
 * counts as inflated. Each constructor calls init_, which reads the color and registers this view
 * as a listener on its own OnViewChangedNotifier. The first onFinishInflate fires that notifier,
 * and onViewChanged then calls init to apply the color. The build factories call onFinishInflate
 * themselves, so a view created in code gets the same setup as one inflated from XML.
 */
package de.tellero.carnet.oldapp.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DividerView_
    extends DividerView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DividerView_(Context context) {
        super(context);
        init_();
    }

    public DividerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DividerView build(Context context, AttributeSet attrs) {
        DividerView_ instance = new DividerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the notifier from firing twice, so init and the color run once even if
        // onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the static notifier routes the registration below to this instance's notifier;
        // the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.a_light_grey);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static DividerView build(Context context) {
        DividerView_ instance = new DividerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

}
