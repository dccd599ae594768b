/*
 * Subclass built on the AndroidAnnotations view API that supplies AppointmentDetailContent with
 * its dependencies and views. The constructor's init_ fetches the manager instances and registers
 * this view as a listener on its own notifier. onFinishInflate inflates the layout once and fires
 * that notifier, which runs onViewChanged. onViewChanged looks up every view, wires the
 * edit-origin click to the origin dialog and only then binds the content. build creates and
 * inflates an instance in one step for use from code.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.AppointmentParticipantsView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.AppointmentSituationalHintView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentDetailContent_
		extends AppointmentDetailContent
		implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating twice, because onFinishInflate can be called both by build and by
	 * the framework.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public AppointmentDetailContent_(Context context) {
		super(context);
		init_();
	}

	/**
	 * Calls onFinishInflate itself because an instance created in code gets no inflation callback
	 * from the framework.
	 */
	public static AppointmentDetailContent build(Context context) {
		AppointmentDetailContent_ instance = new AppointmentDetailContent_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			// Passing this as root attaches the layout's children directly to this view, so the
			// findViewById lookups can find them.
			inflate(getContext(), R.layout.old_a_view_split_view_appointment_detail_content, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		// The superclass hook runs on every call, not just on the first inflation.
		super.onFinishInflate();
	}

	private void init_() {
		// Temporarily installs this instance's notifier so the registration below attaches this
		// view to it, then restores the previous notifier at the end of init_.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// All managers are assigned here in the constructor, before onViewChanged binds content
		// that depends on them.
		routeManager = RouteManager_.getInstance_(getContext());
		locationManager = LocationManager_.getInstance_(getContext());
		dataSyncManager = DataSyncManager_.getInstance_(getContext());
		unitSpec = UnitSpec_.getInstance_(getContext(), null);
		distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
		calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked, so a wrong view type for an id only fails at the assignment that
		// uses the result.
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// These two views have no field; they are handed to inject below.
		TextView tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
		ImageView ivDragPanelGrip = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip);
		tvAppointmentTime = (TextView) hasViews.internalFindViewById(R.id.tvAppointmentTime);
		tvAppointmentTitle = (TextView) hasViews.internalFindViewById(R.id.tvAppointmentTitle);
		tvOriginTime = (TextView) hasViews.internalFindViewById(R.id.tvOriginTime);
		tvOriginTitle = (TextView) hasViews.internalFindViewById(R.id.tvOriginTitle);
		tvDistance = (TextView) hasViews.internalFindViewById(R.id.tvDistance);
		tvAppointmentAddress = (GeoCoderTextView) hasViews.internalFindViewById(R.id.tvAppointmentAddress);
		tvOriginAddress = (GeoCoderTextView) hasViews.internalFindViewById(R.id.tvOriginAddress);
		timeToDestinationTextView = (TimeToDestinationTextView) hasViews.internalFindViewById(R.id.timeToDestinationTextView);
		llContainerForSendToCarButtonAndDistanceTextView = (LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer);
		sendToCarButtonView = (SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView);
		moreButtonContainer = (MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer);
		moreShareButton = (MoreShareButton) hasViews.internalFindViewById(R.id.moreShareButton);
		moreNavigateToHereButton = (MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.moreNavigateToHereButton);
		moreSetAsGeoFenceButton = (MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence);
		ivAlarmIcon = (ImageView) hasViews.internalFindViewById(R.id.ivAlarmIcon);
		ivEditOrigin = (ImageView) hasViews.internalFindViewById(R.id.ivEditOrigin);
		situationalHintView = (AppointmentSituationalHintView) hasViews.internalFindViewById(R.id.situationalHintView);
		participantsView = (AppointmentParticipantsView) hasViews.internalFindViewById(R.id.participantsView);
		// The click listener is attached only when the layout contains the edit-origin icon.
		if (ivEditOrigin != null) {
			ivEditOrigin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppointmentDetailContent_.this.showSelectRouteOriginDialog();
				}
			});
		}
		inject(tvHeadline);
		inject(ivDragPanelGrip);
		// Runs last so that all views are assigned before the content is bound.
		initAppointmentDetailContent();
	}

}
