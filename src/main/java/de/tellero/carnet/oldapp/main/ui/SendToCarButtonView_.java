/*
 * Wires SendToCarButtonView to its layout and managers. Construction runs init_, which gets the
 * DestinationManager and DataSyncManager instances and registers the view with its own notifier.
 * That notifier is swapped into the static slot for the call and the previous one is restored
 * after. The first onFinishInflate inflates the action image button layout into this view and
 * fires the notifier. onViewChanged then looks up the icon, progress bar and button, hooks the
 * click to actionButtonBackground and calls init.
 */
package de.tellero.carnet.oldapp.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.vehicle.poi.DestinationManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendToCarButtonView_
    extends SendToCarButtonView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SendToCarButtonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SendToCarButtonView build(Context context, AttributeSet attrs) {
        SendToCarButtonView_ instance = new SendToCarButtonView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps the layout from being inflated into this container a second time when
        // onFinishInflate runs again, for example after build.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_action_image_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        destinationManager = DestinationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        actionButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.actionButtonBackground));
        // The click listener is attached only when the inflated layout contains the button id.
        if (actionButton!= null) {
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionButtonBackground();
                }
            }
            );
        }
        // init runs last because it reads ivIcon, progressBar, actionButton and
        // destinationManager, which are all assigned by this point.
        init();
    }

}
