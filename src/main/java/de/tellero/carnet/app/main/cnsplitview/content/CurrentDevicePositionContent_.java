/*
 * Supplies CurrentDevicePositionContent with its manager instances and child views. The
 * constructor runs init_, which makes this instance's notifier the current one while registering
 * as its listener, fetches each manager through its getInstance_ factory, and then restores the
 * previous notifier. build then calls onFinishInflate, which inflates the layout once and fires
 * the notifier. That leads to onViewChanged, which looks up every child view by id, injects the
 * headline and drag grip, and finally calls initCurrentDevicePositionContent. View fields are
 * therefore null inside the constructor and are set only once onFinishInflate has run.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrentDevicePositionContent_ extends CurrentDevicePositionContent implements HasViews, OnViewChangedListener {

    /**
     * Guards the inflate-and-notify step so it runs at most once, even when onFinishInflate is
     * reached both from build and from a LayoutInflater that created this view from XML.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier owned by this instance; it only ever notifies this instance, because init_
     * registers the listener while this notifier is the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CurrentDevicePositionContent_(Context context, Main.InteractionMode currentContext) {
        super(context, currentContext);
        init_();
    }

    /**
     * Preferred way to create the view, because the constructor alone does not inflate the layout;
     * calling onFinishInflate here makes all view fields usable before the instance is returned.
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
            inflate(getContext(), R.layout.cn_a_view_split_view_content_current_device_position, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs on every invocation, including repeated ones where inflation is
        // skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this swap
        // must come before the registration, and the restore at the end keeps an enclosing view's
        // notifier intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchManager = SearchManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The headline and grip are kept in locals and handed to inject, while the other lookups
        // write straight into fields of the superclass.
        TextView view_tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView view_ivDragPanelGrip = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        tvAddress = (GeoCoderTextView) hasViews.internalFindViewById(R.id.tvAddress);
        llContainerForSendToCarButtonAndDistanceTextView = (LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer);
        sendToCarButtonView = (SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView);
        tvDistance = (TextView) hasViews.internalFindViewById(R.id.tvDistance);
        tvDistanceParent = hasViews.internalFindViewById(R.id.tvDistanceParent);
        llAdditionalContent = (LinearLayout) hasViews.internalFindViewById(R.id.llAdditionalContent);
        moreButtonContainer = (MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer);
        btnShare = (MoreShareButton) hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = (MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        inject(view_tvHeadline);
        inject(view_ivDragPanelGrip);
        // Called last, after every field above has been assigned, so the superclass can rely on
        // all views being present.
        initCurrentDevicePositionContent();
    }
}
