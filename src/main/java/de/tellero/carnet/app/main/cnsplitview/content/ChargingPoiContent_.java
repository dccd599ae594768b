/*
 * Builds the charging-station detail panel by inflating its layout into this view and filling
 * every widget and service field of the parent class. Construction runs init_, which registers
 * this object with its own OnViewChangedNotifier and fills the service fields from their singleton
 * providers. onFinishInflate then inflates the layout once and notifies the listener. That makes
 * onViewChanged look up each widget by id, pass the headline and grip views to inject, and finally
 * call init. Service fields are therefore set before any view exists, and view fields are set only
 * after inflation.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChargingPoiContent_
        extends ChargingPoiContent
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a second call skips inflation and only reaches the
     * super call; inflating again would add a duplicate copy of the layout's children.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so the listener registered during init_ is held here rather than in
     * whichever notifier was current globally.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChargingPoiContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Way to create the panel in code: the plain constructor leaves the layout uninflated and
     * every view field null until onFinishInflate runs.
     */
    public static ChargingPoiContent build(Context context) {
        ChargingPoiContent_ instance = new ChargingPoiContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_charging_poi_content, this);
            // Must come after inflate, because onViewChanged finds widgets with findViewById and
            // would get nulls from an empty view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the static current one and returns the
        // old one, so the registration on the next line lands here. The old notifier is put back
        // at the end, so objects built later are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        searchManager = SearchManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: if an id is paired with the wrong widget type, the ClassCastException
     * surfaces at the assignment in onViewChanged, not here.
     */
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs once per inflation. Headline and grip are kept only as locals and handed to inject,
     * while the rest go straight into fields. init comes last, so it sees every view and service
     * field already set.
     */
    public void onViewChanged(HasViews hasViews) {
        TextView tvHeadlineView = hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView ivDragPanelGripView = hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        ivDragPanelIcon = hasViews.internalFindViewById(R.id.img_poi_icon);
        tv_poi_state = hasViews.internalFindViewById(R.id.tv_poi_state);
        tv_ac = hasViews.internalFindViewById(R.id.tv_ac);
        tv_charge_ac = hasViews.internalFindViewById(R.id.tv_charge_ac);
        tv_operator = hasViews.internalFindViewById(R.id.tv_operator);
        tv_dc = hasViews.internalFindViewById(R.id.tv_dc);
        tv_charge_dc = hasViews.internalFindViewById(R.id.tv_charge_dc);
        charg_station_info = hasViews.internalFindViewById(R.id.charg_station_info);
        llContainer = hasViews.internalFindViewById(R.id.llContainer);
        tv_charg_price = hasViews.internalFindViewById(R.id.tv_charg_price);
        tv_charg_full_time = hasViews.internalFindViewById(R.id.tv_charg_full_time);
        tv_charg_full_price = hasViews.internalFindViewById(R.id.tv_charg_full_price);
        iv_filterdetail_station_icon_more = hasViews.internalFindViewById(R.id.iv_filterdetail_station_icon_more);
        tvAddress = hasViews.internalFindViewById(R.id.tvAddress);
        llContainerForSendToCarButtonAndDistanceTextView = hasViews.internalFindViewById(R.id.rightLayoutContainer);
        sendToCarButtonView = hasViews.internalFindViewById(R.id.sendToCarButtonView);
        tvDistance = hasViews.internalFindViewById(R.id.tvDistance);
        moreButtonContainer = hasViews.internalFindViewById(R.id.moreButtonContainer);
        chargingPileButton = hasViews.internalFindViewById(R.id.chargingPileButton);
        btnNavigateToHere = hasViews.internalFindViewById(R.id.btnNavigateToHere);
        btnRouteToHere = hasViews.internalFindViewById(R.id.btnRouteToHere);
        btnCallGooglePlace = hasViews.internalFindViewById(R.id.btnCallGooglePlace);
        btnChargingScan = hasViews.internalFindViewById(R.id.btnChargingScan);
        btnShare = hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        btnCollection = hasViews.internalFindViewById(R.id.btnCollection);
        searchStar = hasViews.internalFindViewById(R.id.search_star);
        TextView headline = tvHeadlineView;
        inject(headline);
        ImageView dragPanelGrip = ivDragPanelGripView;
        inject(dragPanelGrip);
        init();
    }

}
