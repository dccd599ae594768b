/*
 * Adds three constructors and matching static build factories to SearchListView. init_ swaps this
 * view's notifier in and straight back out without registering a listener, so the single
 * notification in onFinishInflate binds no fields. build calls onFinishInflate for instances
 * created in code.
 */
package de.tellero.carnet.oldapp.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchListView_
        extends SearchListView
        implements HasViews {

  /**
   * Ensures the notification is sent once, even though build and XML inflation can both call
   * onFinishInflate.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SearchListView_(Context context) {
    super(context);
    init_();
  }

  public SearchListView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public SearchListView_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  /**
   * Views created in code are not inflated from XML, so onFinishInflate is called here explicitly.
   */
  public static SearchListView build(Context context) {
    SearchListView_ instance = new SearchListView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Restoring straight away leaves the current notifier as it was, since nothing registers in
    // between.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static SearchListView build(Context context, AttributeSet attrs) {
    SearchListView_ instance = new SearchListView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static SearchListView build(Context context, AttributeSet attrs, int defStyleAttr) {
    SearchListView_ instance = new SearchListView_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

}
