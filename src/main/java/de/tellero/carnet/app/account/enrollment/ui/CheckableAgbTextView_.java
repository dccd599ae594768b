/*
 * Inflates the checkbox layout into the view and wires it up. Both constructors register the view
 * with its own OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which calls onViewChanged to bind the label and checkbox, hook the checkbox to
 * onCheckedChangeAgb and run setupViews. The build methods call onFinishInflate themselves,
 * because views made in code are not inflated from XML.
 */
package de.tellero.carnet.app.account.enrollment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableAgbTextView_
    extends CheckableAgbTextView
    implements HasViews, OnViewChangedListener
{

    /**
     * onFinishInflate may run more than once; later calls skip inflating and notifying.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CheckableAgbTextView_(Context context) {
        super(context);
        init_();
    }

    public CheckableAgbTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CheckableAgbTextView build(Context context) {
        CheckableAgbTextView_ instance = new CheckableAgbTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_checkable_text_agb, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current so the registration lands on it, then restores the
        // previous one so any other view being set up is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CheckableAgbTextView build(Context context, AttributeSet attrs) {
        CheckableAgbTextView_ instance = new CheckableAgbTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        agbTextLabel = ((TextView) hasViews.internalFindViewById(R.id.tvAgbLabel));
        agbCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.cbAgb));
        // A layout without the checkbox leaves it unwired instead of failing, and setupViews still
        // runs.
        if (agbCheckbox!= null) {
            agbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    CheckableAgbTextView_.this.onCheckedChangeAgb(isChecked);
                }

            }
            );
        }
        setupViews();
    }

}
