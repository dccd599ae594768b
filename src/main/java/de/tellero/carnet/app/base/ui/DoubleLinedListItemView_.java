/*
 * Inflates the row layout into the view itself and binds the child views to the fields of
 * DoubleLinedListItemView. Each constructor first registers the instance as a listener on its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout once and notifies, and
 * onViewChanged looks up each child and calls setupViews. The inflater calls onFinishInflate when
 * the view comes from XML, and build calls it when the view is created in code.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoubleLinedListItemView_ extends DoubleLinedListItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating twice when onFinishInflate is invoked more than once.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public DoubleLinedListItemView_(Context context) {
    super(context);
    init_();
  }

  public DoubleLinedListItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * A view created in code never gets onFinishInflate from an inflater, so it is called here to
   * inflate and bind the children before the instance is returned.
   */
  public static DoubleLinedListItemView build(Context context) {
    DoubleLinedListItemView_ instance = new DoubleLinedListItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // this is passed as the root, so the layout's children are attached under this view.
      inflate(getContext(), R.layout.a_view_double_lined_with_label, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // super runs on every call, including repeat calls that skip the inflation above.
    super.onFinishInflate();
  }

  /**
   * Temporarily makes this instance's notifier the current one so that the static registration
   * lands on it, then restores whichever notifier was current before.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static DoubleLinedListItemView build(Context context, AttributeSet attrs) {
    DoubleLinedListItemView_ instance = new DoubleLinedListItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // setupViews runs last because it reads layoutText and divider, which are assigned here.
    textLine1 = hasViews.internalFindViewById(R.id.textLine1);
    textLine2 = hasViews.internalFindViewById(R.id.textLine2);
    textLabel = hasViews.internalFindViewById(R.id.tvStateLabel);
    layoutText = hasViews.internalFindViewById(R.id.layoutText);
    divider = hasViews.internalFindViewById(R.id.divider);
    iconLine1 = hasViews.internalFindViewById(R.id.iconLine1);
    setupViews();
  }
}
