/*
 * Subclass that inflates the row layout into itself, binds the child views into the parent's
 * fields and wires the toggle click. The constructor registers the instance on its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout once and fires the notifier,
 * whose onViewChanged call looks up the views, attaches the click handler and runs setupViews. The
 * build methods call onFinishInflate themselves, because a view created in code does not receive
 * that call from the framework.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableDoubleLinedListItemView_
    extends CheckableDoubleLinedListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CheckableDoubleLinedListItemView_(Context context) {
        super(context);
        init_();
    }

    public CheckableDoubleLinedListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CheckableDoubleLinedListItemView build(Context context) {
        CheckableDoubleLinedListItemView_ instance = new CheckableDoubleLinedListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_double_lined_with_toggle, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own, the listener is
        // registered on it, and the previous notifier is restored. This way the registration lands
        // on this view's notifier without disturbing any outer one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast, so a view of the wrong type surfaces as a ClassCastException
        // at the cast in onViewChanged.
        return ((T) findViewById(id));
    }

    public static CheckableDoubleLinedListItemView build(Context context, AttributeSet attrs) {
        CheckableDoubleLinedListItemView_ instance = new CheckableDoubleLinedListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textLine1 = ((TextView) hasViews.internalFindViewById(R.id.textLine1));
        textLine2 = ((TextView) hasViews.internalFindViewById(R.id.textLine2));
        toggleButton = ((Button) hasViews.internalFindViewById(R.id.btnToggle));
        divider = ((DividerView) hasViews.internalFindViewById(R.id.divider));
        iconLine1 = ((ImageView) hasViews.internalFindViewById(R.id.iconLine1));
        if (toggleButton!= null) {
            toggleButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Every click goes through the parent's checks for read-only, invalid and the
                    // listener.
                    CheckableDoubleLinedListItemView_.this.toggleButtonClicked();
                }
            });
        }
        // Runs last, after all fields are bound, because setupViews dereferences toggleButton and
        // divider.
        setupViews();
    }

}
