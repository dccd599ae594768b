/*
 * Builds the multiline checkable text view and binds its children. Each constructor registers the
 * view with its own notifier. onFinishInflate then inflates R.layout.old_checkable_text_view into
 * this view once and fires that notifier. onViewChanged then looks up the child views, wires the
 * button click to toggleButtonClicked and calls setupViews. The layout is the same one
 * CheckableTextView_ inflates, so a change to it affects both.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.utils.LayoutUtils;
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
 * Wires CheckableTextViewMultiline as its annotations asked: layout, views and managers.
 */
public final class CheckableTextViewMultiline_ extends CheckableTextViewMultiline implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflate if onFinishInflate runs again, e.g. after build() already
     * called it, so the children are inflated and bound once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CheckableTextViewMultiline_(Context context) {
        super(context);
        init_();
    }

    public static CheckableTextViewMultiline build(Context context) {
        CheckableTextViewMultiline_ instance = new CheckableTextViewMultiline_(context);
        // Views created in code get no onFinishInflate from an XML inflater, so build calls it to
        // inflate and bind the children before returning.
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
            inflate(getContext(), R.layout.old_checkable_text_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The private notifier is current only for the registration, and the previous one is put
        // back so an enclosing view or fragment being set up keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own subtree, where the inflated layout was attached.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toggleButton = (android.widget.Button) hasViews.internalFindViewById(R.id.toggleButton);
        {
            View view = hasViews.internalFindViewById(R.id.toggleButton);
            // The listener is attached only when the layout has that id; toggleButton would then
            // also be null.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckableTextViewMultiline_.this.toggleButtonClicked();
                    }
                });
            }
        }
        checkbox = (ImageView) hasViews.internalFindViewById(R.id.checkbox);
        textLabel = (TextView) hasViews.internalFindViewById(R.id.textLabel);
        divider = (DividerView) hasViews.internalFindViewById(R.id.divider);
        // Runs after all four fields are assigned, so setupViews can use them; any id missing from
        // the layout leaves its field null.
        setupViews();
    }
}
