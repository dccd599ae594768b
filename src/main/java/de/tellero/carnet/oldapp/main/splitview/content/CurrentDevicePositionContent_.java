/*
 * Connects CurrentDevicePositionContent to its layout and shared managers through the
 * AndroidAnnotations view API. The constructor assigns the manager singletons while this object is
 * registered with its own change notifier. build, or the framework, then calls onFinishInflate,
 * which inflates the layout once and notifies. That notification makes onViewChanged bind the view
 * fields and finally run initCurrentDevicePositionContent, so every field the initialiser reads is
 * set before it runs.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.search.SearchManager_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrentDevicePositionContent_
        extends CurrentDevicePositionContent
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CurrentDevicePositionContent_(Context context, Main.InteractionMode currentContext) {
        super(context, currentContext);
        init_();
    }

    /**
     * Calls onFinishInflate directly because Android only calls it for views inflated from XML,
     * not for instances created in code.
     */
    public static CurrentDevicePositionContent build(Context context, Main.InteractionMode currentContext) {
        CurrentDevicePositionContent_ instance = new CurrentDevicePositionContent_(context, currentContext);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_content_current_device_position, this);
            // Triggers onViewChanged on this instance, the listener registered in init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below lands on it, then restores
        // the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Managers are assigned in the constructor, before any inflate, since onViewChanged ends
        // in initCurrentDevicePositionContent, which uses them.
        searchManager = SearchManager_.getInstance_(getContext());
        locationManager = LocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is looked up by id in the inflated layout; an id absent from it yields null.
        TextView view_tvHeadline = hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView view_ivDragPanelGrip = hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        tvAddress = (GeoCoderTextView) hasViews.internalFindViewById(R.id.tvAddress);
        llContainerForSendToCarButtonAndDistanceTextView = (LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer);
        sendToCarButtonView = (SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView);
        tvDistance = (TextView) hasViews.internalFindViewById(R.id.tvDistance);
        tvDistanceParent = hasViews.internalFindViewById(R.id.tvDistanceParent);
        llAdditionalContent = (LinearLayout) hasViews.internalFindViewById(R.id.llAdditionalContent);
        moreButtonContainer = (MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer);
        btnShare = (MoreShareButton) hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = (MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        TextView headline = view_tvHeadline;
        // Headline and drag grip are not stored in fields; they are only passed to inject.
        inject(headline);
        ImageView dragPanelGrip = view_ivDragPanelGrip;
        inject(dragPanelGrip);
        // Runs last, once every view field above is assigned.
        initCurrentDevicePositionContent();
    }

}
