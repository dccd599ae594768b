/*
 * A concrete subclass that wires CombustionDepartureTimerView through the AndroidAnnotations
 * notifier mechanism. Each constructor runs init_, which injects the timer manager and UnitSpec
 * instances and registers this view as a listener on its own notifier. onFinishInflate inflates
 * the layout once and then notifies, which calls onViewChanged to look up the headline and item
 * views. The build factories call onFinishInflate themselves so that views created in code are
 * ready for bind. When the view comes from XML, the framework makes that call after inflation.
 */
package de.tellero.carnet.oldapp.combustion.timer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.combustion.timer.CombustionDepartureTimerManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CombustionDepartureTimerView_
    extends CombustionDepartureTimerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call from inflating the layout into this view again.
     */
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
        // A view created with new gets no inflation callback from the framework, so this call does
        // the inflation and view lookup before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_departure_timer, this);
            // Triggers onViewChanged, which fills the headline and item fields; it has to follow
            // inflate so that the ids resolve.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one, so the registration below
        // attaches to it; the previous notifier is restored at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        combustionDepartureTimerManager = CombustionDepartureTimerManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's target type must match the real view class or the
        // assignment throws ClassCastException.
        return ((T) findViewById(id));
    }

    public static CombustionDepartureTimerView build(Context context, AttributeSet attrs) {
        CombustionDepartureTimerView_ instance = new CombustionDepartureTimerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        combustionDepartureTimerHeadline = hasViews.internalFindViewById(R.id.combustionDepartureTimerHeadline);
        combustionDepartureTimerItem = hasViews.internalFindViewById(R.id.combustionDepartureTimerItem);
    }

}
