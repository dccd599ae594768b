/*
 * Subclass of DividerView wired through the AndroidAnnotations notifier: each constructor resolves
 * the grey color resource into backgroundColor and registers this view as a listener. The first
 * onFinishInflate fires the notifier, whose callback runs init to apply the color. The build
 * methods create an instance and call onFinishInflate themselves, for code that constructs the
 * view rather than inflating it from XML.
 */
package de.tellero.carnet.app.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DividerView_ extends DividerView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  private void init_() {
    // The static notifier is swapped for this view's own, so registerOnViewChangedListener
    // attaches to it, and the previous one is then put back for whatever code was using it.
    OnViewChangedNotifier previousNotifier_ =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    backgroundColor = ContextCompat.getColor(getContext(), R.color.a_light_grey);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  public DividerView_(Context context) {
    super(context);
    init_();
  }

  public DividerView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public static DividerView build(Context context, AttributeSet attrs) {
    DividerView_ instance = new DividerView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag makes the notification, and so init, happen at most once even if onFinishInflate is
    // called again.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static DividerView build(Context context) {
    DividerView_ instance = new DividerView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    init();
  }

}
