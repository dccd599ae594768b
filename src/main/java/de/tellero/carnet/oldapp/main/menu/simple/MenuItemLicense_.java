/*
 * Subclass of MenuItemLicense that inflates the simple menu-item layout into itself, looks up the
 * label and click container, and forwards container clicks to onMenuItemClicked. Registration for
 * view-changed callbacks happens in the constructor. The inflation in onFinishInflate triggers
 * onViewChanged, which binds views and ends with setupViews.
 */
package de.tellero.carnet.oldapp.main.menu.simple;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;


import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemLicense_ extends MenuItemLicense
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private boolean alreadyInflated_ = false;

  public MenuItemLicense_(Context context) {
    super(context);
    init_();
  }

  /**
   * Instances made in code skip XML inflation, so build runs onFinishInflate directly.
   */
  public static MenuItemLicense build(Context context) {
    MenuItemLicense_ instance = new MenuItemLicense_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // Guard flag: a second onFinishInflate call does not inflate the layout again.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.old_a_view_menu_item_simple, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // This instance's notifier is current only during registration; the earlier notifier is put
    // back afterwards.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    labelTV = (TextView) hasViews.internalFindViewById(R.id.labelTV);
    View view_menuBadgeItemClickContainer =
        hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
    // No container in the layout means no click handling.
    if (view_menuBadgeItemClickContainer != null) {
      view_menuBadgeItemClickContainer.setOnClickListener(
          new OnClickListener() {
            @Override
            public void onClick(View view) {
              onMenuItemClicked();
            }
          });
    }
    setupViews();
  }
}
