/*
 * Builds the concrete appointment-detail panel. build constructs it, the constructor's init_
 * fetches the shared manager instances, and onFinishInflate inflates the appointment layout into
 * this view once and notifies the listener. onViewChanged then looks up each child view into the
 * inherited fields, wires the origin edit click and injects the headline and grip. Only after that
 * does it call initAppointmentDetailContent. So the managers are set before any view exists, and
 * the views are set before the content is initialised.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentDetailContent_
    extends AppointmentDetailContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate, which build calls and which may be called again. The layout is
     * inflated and the views are looked up only once, while super.onFinishInflate runs on every
     * call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentDetailContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the constructor alone. The constructor does not inflate anything, so
     * without onFinishInflate every view field stays null.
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
            inflate(getContext(), R.layout.cn_a_view_split_view_appointment_detail_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only while registering, so this view registers as a listener
        // on its own notifier. The previous notifier is restored afterwards, which leaves other
        // views unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each manager comes from its class's getInstance_ with this view's context, so all of
        // them are available before inflation.
        routeManager = RouteManager_.getInstance_(getContext());
        locationManager = de.tellero.carnet.app.main.CnLocationManager_.getInstance_(getContext());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getContext());
        unitSpec = de.tellero.carnet.app.base.ui.UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_.getInstance_(getContext(), null);
        calendarAppointmentManager = de.tellero.carnet.app.commuter.CalendarAppointmentManager_.getInstance_(getContext());
        accountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A view of another type fails with ClassCastException at the caller's
        // assignment, and an id that is not found gives null.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivEditOrigin = ((ImageView) hasViews.internalFindViewById(R.id.ivEditOrigin));
        // The click listener is attached only when the layout has ivEditOrigin. A tap opens the
        // dialog for choosing the route origin.
        if (ivEditOrigin!= null) {
            ivEditOrigin.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AppointmentDetailContent_.this.showSelectRouteOriginDialog();
                }

            }
            );
        }
        // The headline and grip stay local and go straight to inject. Either may be null if the
        // layout lacks that id.
        TextView tvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView ivDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        tvAppointmentTime = ((TextView) hasViews.internalFindViewById(R.id.tvAppointmentTime));
        tvAppointmentTitle = ((TextView) hasViews.internalFindViewById(R.id.tvAppointmentTitle));
        tvOriginTime = ((TextView) hasViews.internalFindViewById(R.id.tvOriginTime));
        tvOriginTitle = ((TextView) hasViews.internalFindViewById(R.id.tvOriginTitle));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        tvAppointmentAddress = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.tvAppointmentAddress));
        tvOriginAddress = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.tvOriginAddress));
        timeToDestinationTextView = ((de.tellero.carnet.app.main.cnsplitview.content.ui.TimeToDestinationTextView) hasViews.internalFindViewById(R.id.timeToDestinationTextView));
        // The rightLayoutContainer id is stored in
        // llContainerForSendToCarButtonAndDistanceTextView, and the set-as-geofence button is
        // found under the btnSetAsGeofence id.
        llContainerForSendToCarButtonAndDistanceTextView = ((LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer));
        sendToCarButtonView = ((de.tellero.carnet.app.main.ui.SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView));
        moreButtonContainer = ((de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer));
        moreShareButton = ((de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton) hasViews.internalFindViewById(R.id.moreShareButton));
        moreNavigateToHereButton = ((de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.moreNavigateToHereButton));
        moreSetAsGeoFenceButton = ((de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
        btnCollection = ((de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCollectionButton) hasViews.internalFindViewById(R.id.btnCollection));
        ivAlarmIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivAlarmIcon));
        situationalHintView = ((de.tellero.carnet.app.main.cnsplitview.content.ui.AppointmentSituationalHintView) hasViews.internalFindViewById(R.id.situationalHintView));
        participantsView = ((de.tellero.carnet.app.main.cnsplitview.content.ui.AppointmentParticipantsView) hasViews.internalFindViewById(R.id.participantsView));
        // Injected before initAppointmentDetailContent, so the initialisation can already use the
        // headline and the grip.
        inject(tvHeadline);
        inject(ivDragPanelGrip);
        initAppointmentDetailContent();
    }

}
