/*
 * Concrete form of DestinationHistoryContent that wires up its dependencies and views. The
 * constructor calls init_, which obtains the data sync, location, account, unit and
 * distance-binding instances and registers this object for view-change callbacks. build then calls
 * onFinishInflate, which inflates the destination-history layout into this view once and triggers
 * onViewChanged to fetch every child view by id. Create instances through build, so that bind
 * finds its views and helpers already set.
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
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DestinationHistoryContent_
    extends DestinationHistoryContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate the layout only on its first call; later calls go straight to
     * the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DestinationHistoryContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate right after construction, because a view created in code has no
     * children until then and its view fields stay null.
     */
    public static DestinationHistoryContent build(Context context) {
        DestinationHistoryContent_ instance = new DestinationHistoryContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_destination_history_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets the current static notifier, so this instance's notifier is swapped
        // in for the duration and the earlier one is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterHidesVisibleType"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView view_tvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView view_ivDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        // The send-to-car container field is bound to the view with id rightLayoutContainer, so
        // bind's visibility changes apply to that whole container.
        llContainerForSendToCarButtonAndDistanceTextView = ((LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer));
        sendToCarButtonView = ((SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        tvDestinationSent = ((TextView) hasViews.internalFindViewById(R.id.tvDestinationSent));
        moreButtonContainer = ((MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer));
        // btnWalkToHere is looked up with the btnNavigateToHere id; the field name and the id
        // differ.
        btnWalkToHere = ((MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere));
        btnRouteToHere = ((MoreRouteToHereButton) hasViews.internalFindViewById(R.id.btnRouteToHere));
        btnShare = ((MoreShareButton) hasViews.internalFindViewById(R.id.btnShare));
        btnSetAsGeofence = ((MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
        // The headline and drag grip are not stored in fields; they are passed to the inherited
        // inject overloads.
        TextView headline = view_tvHeadline;
        inject(headline);
        ImageView dragPanelGrip = view_ivDragPanelGrip;
        inject(dragPanelGrip);
    }
}
