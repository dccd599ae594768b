/*
 * Builds the travel-type dialog view in code. build constructs it, which registers it on its own
 * OnViewChangedNotifier, then calls onFinishInflate. That call inflates
 * cn_dialog_select_travel_type into this view once and fires the notifier. onViewChanged then
 * binds the walking and car toggles and both buttons to the superclass fields, sends button clicks
 * to okClicked and cancelClicked, and calls init last. Go through build, because the constructor
 * alone only registers the listener and leaves the view empty.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.util.AttributeSet;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import com.qualatra.vw.R;

/**
 * Wires SelectTravelTypeDialog as its annotations asked: layout, views and managers.
 */
public final class SelectTravelTypeDialog_ extends SelectTravelTypeDialog implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a later call neither inflates the layout again nor
     * rebinds the views.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectTravelTypeDialog_(Context context) {
        super(context);
        init_();
    }

    public static SelectTravelTypeDialog build(Context context) {
        SelectTravelTypeDialog_ instance = new SelectTravelTypeDialog_(context);
        // The constructor takes only a Context, so no XML inflater calls onFinishInflate for this
        // view; build does it itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_dialog_select_travel_type, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this view's notifier the current static one and returns the old
        // one, so the registration lands here and the outer notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        travelTypeWalkingToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.travelTypeWalkingToggle);
        travelTypeCarToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.travelTypeCarToggle);
        btOk = (Button) hasViews.internalFindViewById(R.id.btOk);
        btCancel = (Button) hasViews.internalFindViewById(R.id.btCancel);
        // An id missing from the layout comes back as null; the check leaves that button without a
        // listener instead of throwing.
        if (btOk != null) {
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectTravelTypeDialog_.this.okClicked();
                }
            });
        }
        if (btCancel != null) {
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectTravelTypeDialog_.this.cancelClicked();
                }
            });
        }
        // Runs after all four fields are assigned, so init can use them.
        init();
    }
}
