/*
 * Subclass of SendToCarButtonView that supplies what the parent leaves unset: the constructor
 * fetches the DestinationManager, DataSyncManager and Demonstrator instances. The first
 * onFinishInflate inflates the button layout into this view and fires the notifier, whose callback
 * looks up the child views, wires the click to actionButtonBackground and calls init. The build
 * method does the same for views created in code.
 */
package de.tellero.carnet.app.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.vehicle.poi.DestinationManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendToCarButtonView_ extends SendToCarButtonView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  private void init_() {
    OnViewChangedNotifier previousNotifier_ =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Registration happens while this view's notifier is installed, and the managers are assigned
    // here, so they are present when init later runs from onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    destinationManager = DestinationManager_.getInstance_(getContext());
    dataSyncManager = DataSyncManager_.getInstance_(getContext());
    demonstrator = Demonstrator_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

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
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // The children must be inflated before the notification, since onViewChanged looks them up
      // by id.
      inflate(getContext(), R.layout.a_view_action_image_button, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    ivIcon = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
    progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
    actionButton = (RelativeLayout) hasViews.internalFindViewById(R.id.actionButtonBackground);
    // The click listener is attached only when the layout contains the background view.
    if (actionButton != null) {
      actionButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          SendToCarButtonView_.this.actionButtonBackground();
        }
      });
    }
    // init runs last because it uses ivIcon, progressBar, actionButton and destinationManager, all
    // assigned above or in init_.
    init();
  }

}
