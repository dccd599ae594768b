/*
 * Turns the base edit-favorite button into a working view through the AndroidAnnotations runtime:
 * the constructor wires dependencies, inflation adds the layout, and a view-changed callback binds
 * the child views and the click handler. The constructor calls init_, which registers this object
 * as a listener on its own notifier and sets stringFormatter. Later, onFinishInflate inflates the
 * layout once and fires that notifier, which calls onViewChanged. Fields assigned in onViewChanged
 * stay unset until inflation has run.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreEditFavoriteButton_
        extends MoreEditFavoriteButton
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreEditFavoriteButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For creation in code. The layout inflater calls onFinishInflate itself for instances created
     * from XML, so build calls it by hand to get the same layout and bindings.
     */
    public static MoreEditFavoriteButton build(Context context, AttributeSet attrs) {
        MoreEditFavoriteButton_ instance = new MoreEditFavoriteButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_more_button_edit_favorite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after binding, so the parent's onFinishInflate sees the views already assigned.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's notifier so that the
        // registration below lands on it. The previous notifier is then restored, which keeps
        // other views being built at the same time on their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast that returns null when the id is not in the inflated layout.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerBottom = (DividerView) hasViews.internalFindViewById(R.id.dividerBottom);
        tvFavorite = (TextView) hasViews.internalFindViewById(R.id.tvFavorite);
        View _view_btnContainer = hasViews.internalFindViewById(R.id.btnContainer);
        // The click handler is attached only when the layout has a btnContainer; a tap on it
        // forwards to buttonClicked on this instance.
        if (_view_btnContainer != null) {
            _view_btnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreEditFavoriteButton_.this.buttonClicked();
                }
            });
        }
    }
}
