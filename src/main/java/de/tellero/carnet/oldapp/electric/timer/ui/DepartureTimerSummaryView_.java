/*
 * Concrete subclass that supplies what DepartureTimerSummaryView leaves unset. The constructors
 * fetch the unitSpec and stringFormatter instances. onFinishInflate inflates the summary layout
 * into this view, and onViewChanged then looks up the headline, profile summary and timer summary
 * children and calls setupViews. Code that creates the view directly should use build, which runs
 * the inflation itself; a view created from XML gets it when the framework calls onFinishInflate.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.ui.DoubleLinedListItemView;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DepartureTimerSummaryView_
		extends DepartureTimerSummaryView
		implements HasViews, OnViewChangedListener
{

	/**
	 * Makes repeated onFinishInflate calls add the layout only once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public DepartureTimerSummaryView_(Context context) {
		super(context);
		init_();
	}

	public DepartureTimerSummaryView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static DepartureTimerSummaryView build(Context context) {
		DepartureTimerSummaryView_ instance = new DepartureTimerSummaryView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.old_a_view_departure_timer_summary, this);
			// Runs onViewChanged on this view, which binds the child fields and then calls
			// setupViews. It must follow inflate so that the looked-up ids exist.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Makes this view's own notifier current while the listener registers, then restores the
		// previous one so that registrations made elsewhere are not routed to this view.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The helpers are assigned here, before any inflation, so they are ready when setupViews
		// and bindTimer run.
		unitSpec = UnitSpec_.getInstance_(getContext(), null);
		stringFormatter = StringFormatter_.getInstance_(getContext(), null);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	public static DepartureTimerSummaryView build(Context context, AttributeSet attrs) {
		DepartureTimerSummaryView_ instance = new DepartureTimerSummaryView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each cast assumes the layout declares that id with the matching view type; a mismatch
		// fails here with a ClassCastException.
		headlineView = (HeadlineView) hasViews.internalFindViewById(R.id.headline);
		profileSummaryView = (LocationProfileSummaryView) hasViews.internalFindViewById(R.id.profileSummary);
		timerSummary = (DoubleLinedListItemView) hasViews.internalFindViewById(R.id.timerSummary);
		setupViews();
	}

}
