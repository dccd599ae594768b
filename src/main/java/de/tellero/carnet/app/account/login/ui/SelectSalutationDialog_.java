/*
 * Extends SelectSalutationDialog to inflate the a_dialog_select_list_item layout, bind
 * listContainer and tvDialogHeadline, wire OK and Cancel to okClicked and cancelClicked, and then
 * build the salutation rows. The constructor uses init_ to register this instance with its own
 * OnViewChangedNotifier. build then calls onFinishInflate, which inflates once and fires that
 * notifier so onViewChanged runs. setupViews is called last in onViewChanged, so the rows are
 * created only after the container and headline fields exist.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectSalutationDialog_
		extends SelectSalutationDialog
		implements HasViews,
		OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Guards against a second inflation, which would add the layout and all its rows again.
	 */
	private boolean alreadyInflated_;

	public SelectSalutationDialog_(Context context) {
		super(context);
		alreadyInflated_ = false;
		init_();
	}

	public static SelectSalutationDialog build(Context context) {
		SelectSalutationDialog_ instance_ = new SelectSalutationDialog_(context);
		// Views created in code skip XML inflation, so this call performs the inflation, binding
		// and row setup before returning.
		instance_.onFinishInflate();
		return instance_;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			// The same layout as the country picker, so both share the listContainer, headline and
			// button ids.
			inflate(getContext(), R.layout.a_dialog_select_list_item, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Listener registration goes to the current notifier, so this instance's notifier is made
		// current for the call and the previous one restored.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		listContainer = (LinearLayout) hasViews.internalFindViewById(R.id.listContainer);
		tvDialogHeadline = (TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline);
		View view_btnDialogOk = hasViews.internalFindViewById(R.id.btnDialogOk);
		View view_btnDialogCancel = hasViews.internalFindViewById(R.id.btnDialogCancel);
		// Buttons absent from the layout are skipped and get no click handler.
		if (view_btnDialogOk != null) {
			view_btnDialogOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					SelectSalutationDialog_.this.okClicked();
				}
			});
		}
		if (view_btnDialogCancel != null) {
			view_btnDialogCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					SelectSalutationDialog_.this.cancelClicked();
				}
			});
		}
		// Placed after the field lookups because setupViews sets the headline text and adds rows
		// to listContainer.
		setupViews();
	}

}
