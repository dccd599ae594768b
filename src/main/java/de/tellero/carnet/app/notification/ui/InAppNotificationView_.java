/*
 * Produces ready-to-use notification views. The constructor fetches the manager while a private
 * view-change notifier is installed. build() then inflates the layout into the view once and fires
 * that notifier. Its callback, onViewChanged, looks up the children by id, routes their clicks to
 * the parent class handlers and finally calls init(). A view made only with the constructor has no
 * children or handlers until onFinishInflate runs, so build() is the entry point that yields a
 * complete view.
 */
package de.tellero.carnet.app.notification.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.notification.InAppNotificationManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InAppNotificationView_ extends InAppNotificationView implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating twice, since build() calls onFinishInflate itself and the framework
	 * may call it again.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public InAppNotificationView_(Context context) {
		super(context);
		init_();
	}

	public static InAppNotificationView build(Context context) {
		InAppNotificationView_ instance = new InAppNotificationView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.a_view_in_app_notification, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Installs this view's notifier only long enough to register this view as its listener,
		// then restores the previous one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		inAppNotificationManager = InAppNotificationManager_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
		btnClose = (ImageButton) hasViews.internalFindViewById(R.id.btnClose);
		btnCLoseAll = (TextView) hasViews.internalFindViewById(R.id.btnCLoseAll);
		btnNotificationActionType = (TextView) hasViews.internalFindViewById(R.id.btnNotificationActionType);
		expandableTextViewElement = (ExpandableTextViewElement) hasViews.internalFindViewById(R.id.expandableTextViewElement);
		// The null checks let a layout that lacks an id skip that wiring instead of failing.
		if (expandableTextViewElement != null) {
			expandableTextViewElement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					InAppNotificationView_.this.expandableTextViewElement();
				}
			});
		}
		if (btnClose != null) {
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					InAppNotificationView_.this.onCloseButtonClicked();
				}
			});
			btnClose.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					InAppNotificationView_.this.onCloseButtonLongClicked();
					// Returning true consumes the long press, so no click, and no single close,
					// follows it.
					return true;
				}
			});
		}
		if (btnCLoseAll != null) {
			btnCLoseAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					InAppNotificationView_.this.onAllCloseButtonClicked();
				}
			});
		}
		if (btnNotificationActionType != null) {
			btnNotificationActionType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					InAppNotificationView_.this.onActionClicked();
				}
			});
		}
		// Called last because it needs both close buttons already assigned above.
		init();
	}
}
