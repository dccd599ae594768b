/*
 * Subclass of AppointmentDetailContent that supplies its collaborators and views. The constructor
 * fetches the shared manager instances through their getInstance_ factories. onFinishInflate then
 * inflates the detail layout once and fires the notifier, which calls onViewChanged to bind every
 * view field before the base class's initAppointmentDetailContent runs. Code that creates the view
 * itself should use build, because build calls onFinishInflate explicitly; the inflate-once flag
 * keeps a later framework call from inflating the layout again.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.AppointmentParticipantsView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.AppointmentSituationalHintView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentDetailContent_ extends AppointmentDetailContent implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating and binding twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier in init_
     * receive its view-changed call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public AppointmentDetailContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructing the view in code does not trigger onFinishInflate, so build calls it to inflate
     * and bind before handing the instance out.
     */
    public static AppointmentDetailContent build(Context context) {
        AppointmentDetailContent_ instance = new AppointmentDetailContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (alreadyInflated_ == false) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_appointment_detail_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The base hook runs on every call, including repeated ones that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one so the registration below
        // goes to it, then restores whatever notifier was current before, so listeners of other
        // views being built are not mixed in.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Collaborators are assigned here, before inflation, so they are already set when
        // onViewChanged starts the base initialisation.
        routeManager = CnRouteManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // The headline and grip views are kept only in locals and handed to inject; the rest go
        // into inherited fields that the base class reads.
        TextView tvHeadlineView = hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView ivDragPanelGripView = hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        tvAppointmentTime = hasViews.internalFindViewById(R.id.tvAppointmentTime);
        tvAppointmentTitle = hasViews.internalFindViewById(R.id.tvAppointmentTitle);
        tvOriginTime = hasViews.internalFindViewById(R.id.tvOriginTime);
        tvOriginTitle = hasViews.internalFindViewById(R.id.tvOriginTitle);
        tvDistance = hasViews.internalFindViewById(R.id.tvDistance);
        tvAppointmentAddress = hasViews.internalFindViewById(R.id.tvAppointmentAddress);
        tvOriginAddress = hasViews.internalFindViewById(R.id.tvOriginAddress);
        timeToDestinationTextView = hasViews.internalFindViewById(R.id.timeToDestinationTextView);
        llContainerForSendToCarButtonAndDistanceTextView = hasViews.internalFindViewById(R.id.rightLayoutContainer);
        sendToCarButtonView = hasViews.internalFindViewById(R.id.sendToCarButtonView);
        moreButtonContainer = hasViews.internalFindViewById(R.id.moreButtonContainer);
        moreShareButton = hasViews.internalFindViewById(R.id.moreShareButton);
        moreNavigateToHereButton = hasViews.internalFindViewById(R.id.moreNavigateToHereButton);
        moreSetAsGeoFenceButton = hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        ivAlarmIcon = hasViews.internalFindViewById(R.id.ivAlarmIcon);
        ivEditOrigin = hasViews.internalFindViewById(R.id.ivEditOrigin);
        situationalHintView = hasViews.internalFindViewById(R.id.situationalHintView);
        participantsView = hasViews.internalFindViewById(R.id.participantsView);
        {
            View view = ivEditOrigin;
            // The origin-edit click is wired only when the layout contains that view; a tap opens
            // the route-origin selection dialog.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        AppointmentDetailContent_.this.showSelectRouteOriginDialog();
                    }
                });
            }
        }
        TextView view = tvHeadlineView;
        inject(view);
        ImageView imageView = ivDragPanelGripView;
        inject(imageView);
        // Runs last so the base initialisation sees every bound field and the click listener.
        initAppointmentDetailContent();
    }

}
