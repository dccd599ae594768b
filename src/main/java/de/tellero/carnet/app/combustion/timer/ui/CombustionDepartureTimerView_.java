/*
 * Concrete subclass that wires up CombustionDepartureTimerView. The constructors inject the
 * manager and unit-spec beans, and inflating the layout then looks up the two child views. init_
 * briefly installs this view's own notifier so that the listener registration attaches to it.
 * onFinishInflate later fires that notifier, which calls onViewChanged to assign the view fields.
 * The static build methods create an instance and inflate it at once, for use from code rather
 * than from XML.
 */
package de.tellero.carnet.app.combustion.timer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.app.base.ui.HeadlineView;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CombustionDepartureTimerView_
        extends CombustionDepartureTimerView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CombustionDepartureTimerView_(Context context) {
        super(context);
        init_();
    }

    public CombustionDepartureTimerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CombustionDepartureTimerView build(Context context) {
        CombustionDepartureTimerView_ instance = new CombustionDepartureTimerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard makes sure the layout is inflated and the views are assigned only once, even
        // when onFinishInflate runs more than once: build calls it directly, and Android also
        // calls it after inflating from XML.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_departure_timer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that registerOnViewChangedListener attaches to it.
        // The last step restores the previous notifier, so any enclosing injection is left
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        combustionDepartureTimerManager = CombustionDepartureTimerManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static CombustionDepartureTimerView build(Context context, AttributeSet attrs) {
        CombustionDepartureTimerView_ instance = new CombustionDepartureTimerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs through the notifier after inflation. The found views are cast to their declared types,
     * so the layout ids must refer to views of those classes.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        combustionDepartureTimerHeadline = (HeadlineView) hasViews
                .internalFindViewById(R.id.combustionDepartureTimerHeadline);
        combustionDepartureTimerItem = (CheckableDoubleLinedListItemView) hasViews
                .internalFindViewById(R.id.combustionDepartureTimerItem);
    }
}
