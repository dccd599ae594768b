/*
 * Builds a SelectTravelTypeDialog view, whether it is created in code or inflated, and fills its
 * child fields. The constructor registers the instance with its own notifier. The first
 * onFinishInflate inflates the dialog layout into the view and then fires the notifier, which
 * calls onViewChanged to look up the two travel-type toggles and the OK and Cancel buttons by id.
 * Later onFinishInflate calls skip both steps.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class SelectTravelTypeDialog_ extends SelectTravelTypeDialog implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectTravelTypeDialog_(Context context) {
        super(context);
        init_();
    }

    public static SelectTravelTypeDialog build(Context context) {
        SelectTravelTypeDialog_ instance = new SelectTravelTypeDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation has to come before the notify: onViewChanged searches this view's
            // children, and with the two steps swapped every lookup would return null.
            inflate(getContext(), R.layout.a_gen_calendar_select_travel_type_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current notifier, so this instance's notifier is made current
        // for that single call and the earlier one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById yields null for an id missing from the layout, and the cast passes the null
        // through. No listeners are set here, so these fields are only made ready for the dialog's
        // own code.
        travelTypeCarToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.travelTypeCarToggle));
        travelTypeWalkingToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.travelTypeWalkingToggle));
        btCancel = ((Button) hasViews.internalFindViewById(R.id.btCancel));
        btOk = ((Button) hasViews.internalFindViewById(R.id.btOk));
    }

}
