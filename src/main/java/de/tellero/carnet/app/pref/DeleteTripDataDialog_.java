/*
 * Subclass that binds the dialog's layout to the annotated fields and hooks up its buttons before
 * the base setup runs. The constructor injects the TripStatisticsManager instance. build then
 * calls onFinishInflate, which inflates the layout once and notifies onViewChanged. That method
 * looks up each view, connects the cancel and delete clicks and finally calls init, so the manager
 * is already present when trip data is loaded.
 */
package de.tellero.carnet.app.pref;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.tripstatistics.TripStatisticsManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeleteTripDataDialog_ extends DeleteTripDataDialog
    implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public DeleteTripDataDialog_(Context context) {
    super(context);
    init_();
  }

  public DeleteTripDataDialog_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * An instance made with the plain constructor instead of build stays uninflated and unbound
   * until onFinishInflate is called on it.
   */
  public static DeleteTripDataDialog build(Context context) {
    DeleteTripDataDialog_ instance = new DeleteTripDataDialog_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag makes repeated calls inflate and bind only once, while the superclass call still
    // runs every time.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.a_dialog_settings_delete_trip_data, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // This instance's notifier is installed only while the listener registers, so onViewChanged is
    // attached to it. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    tripStatisticsManager = TripStatisticsManager_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static DeleteTripDataDialog build(Context context, AttributeSet attrs) {
    DeleteTripDataDialog_ instance = new DeleteTripDataDialog_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvDialogHeadline = (TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline);
    optionSinceStart = (CheckableTextView) hasViews.internalFindViewById(R.id.optionSinceStart);
    optionLongTerm = (CheckableTextView) hasViews.internalFindViewById(R.id.optionLongTerm);
    optionCyclic = (CheckableTextView) hasViews.internalFindViewById(R.id.optionCyclic);
    btnCancel = (Button) hasViews.internalFindViewById(R.id.btnCancel);
    btnDelete = (Button) hasViews.internalFindViewById(R.id.btnDelete);
    // Each button is wired only if the layout contains it. A missing id leaves the field null and
    // its click unhandled.
    if (btnCancel != null) {
      btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          DeleteTripDataDialog_.this.btnCancel();
        }
      });
    }
    if (btnDelete != null) {
      btnDelete.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          DeleteTripDataDialog_.this.btnDelete();
        }
      });
    }
    init();
  }
}
