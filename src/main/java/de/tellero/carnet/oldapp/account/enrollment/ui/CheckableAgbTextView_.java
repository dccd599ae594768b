/*
 * Inflates the checkbox layout into the view, binds the fields and wires the checkbox before
 * setupViews runs. The constructors register the instance as a view-change listener on its own
 * notifier. onFinishInflate inflates once and fires that notifier, which calls onViewChanged to
 * look up the views, attach the change listener and build the label. The build methods construct a
 * view and trigger onFinishInflate straight away, for views created in code.
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableAgbTextView_ extends CheckableAgbTextView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating twice when onFinishInflate is called by build and later again by
     * the framework.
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

    /**
     * No layout inflater finishes a view created in code, so onFinishInflate is invoked here.
     */
    public static CheckableAgbTextView build(Context context) {
        CheckableAgbTextView_ instance = new CheckableAgbTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_checkable_text_agb, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration targets it. The previous notifier
        // is then restored, leaving other views' registrations unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static CheckableAgbTextView build(Context context, AttributeSet attrs) {
        CheckableAgbTextView_ instance = new CheckableAgbTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If either id is missing from the layout, that field stays null. The checkbox listener is
        // attached only when the checkbox is found.
        agbTextLabel = hasViews.internalFindViewById(R.id.tvAgbLabel);
        agbCheckbox = hasViews.internalFindViewById(R.id.cbAgb);
        {
            if (agbCheckbox != null) {
                agbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Routes each checked change to onCheckedChangeAgb.
                        CheckableAgbTextView_.this.onCheckedChangeAgb(isChecked);
                    }
                });
            }
        }
        // Runs last because it writes to agbTextLabel, which is set just above.
        setupViews();
    }
}
