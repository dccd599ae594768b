/*
 * Extends CurrentDevicePositionContent by filling its manager fields and view fields and then
 * starting its setup. The constructor runs init_, which makes this instance's
 * OnViewChangedNotifier the current one, registers the view as a listener on it, fetches the
 * shared manager instances and then restores the previous notifier. When onFinishInflate runs,
 * either from build or from the framework after XML inflation, the layout is inflated once and the
 * notifier calls onViewChanged. onViewChanged looks up the child views by id, passes the headline
 * and grip to inject, and finally calls initCurrentDevicePositionContent, so that method sees
 * every field already set.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrentDevicePositionContent_ extends CurrentDevicePositionContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, since onFinishInflate can be reached both from
     * build and from the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds only this view as its listener; init_ registers it, and onFinishInflate fires it once
     * the layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CurrentDevicePositionContent_(Context context, Main.InteractionMode interactionMode) {
        super(context, interactionMode);
        init_();
    }

    /**
     * Use this factory instead of the bare constructor when creating the view in code, because
     * only onFinishInflate inflates the layout and wires the child views.
     */
    public static CurrentDevicePositionContent build(Context context, Main.InteractionMode interactionMode) {
        CurrentDevicePositionContent_ instance = new CurrentDevicePositionContent_(context, interactionMode);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates the layout and notifies listeners; later calls skip straight to
        // the parent's onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_content_current_device_position, this);
            // Synchronously calls onViewChanged, so every view field is set before
            // super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap lets the registerOnViewChangedListener call below land on this instance's
        // notifier rather than on whatever notifier is currently active.
        OnViewChangedNotifier onViewChangedNotifierPrevious_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchManager = CnSearchManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        routeManager = CnRouteManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        // The second argument is passed as null for both UnitSpec and the distance binding.
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        // Restores the outer notifier so that views built after this one register on their own
        // notifier, not on this one.
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPrevious_);
    }

    /**
     * The cast is unchecked: a wrong type parameter only fails with a ClassCastException where the
     * result is assigned.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView _headline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView _ivDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        tvAddress = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.tvAddress));
        llContainerForSendToCarButtonAndDistanceTextView = ((LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer));
        sendToCarButtonView = ((SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        // There is no cast here; the generic return type is inferred from the field the result is
        // assigned to.
        tvDistanceParent = hasViews.internalFindViewById(R.id.tvDistanceParent);
        llAdditionalContent = ((LinearLayout) hasViews.internalFindViewById(R.id.llAdditionalContent));
        moreButtonContainer = ((MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer));
        btnShare = ((MoreShareButton) hasViews.internalFindViewById(R.id.btnShare));
        btnSetAsGeofence = ((MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
        TextView headline = _headline;
        // The headline and drag grip are not kept as fields of this class; inject hands them to
        // the parent content class.
        inject(headline);
        ImageView ivDragPanelGrip = _ivDragPanelGrip;
        inject(ivDragPanelGrip);
        // Runs last, after every view field and manager has been assigned.
        initCurrentDevicePositionContent();
    }

}
