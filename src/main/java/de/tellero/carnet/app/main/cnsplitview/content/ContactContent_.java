/*
 * Inflates the contact detail layout into a ContactContent and fills its fields. At construction,
 * init_ registers this view with its own notifier and fetches the location, data-sync, account,
 * unit and distance singletons. onFinishInflate then inflates once and triggers onViewChanged,
 * which assigns each widget by id and passes headline and grip to inject. Call bind on the parent
 * only after build returns, since bind uses these view fields.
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
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactContent_
        extends ContactContent
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is inflated at most once per instance even
     * if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ContactContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a fully inflated panel; the constructor alone leaves every view field null.
     */
    public static ContactContent build(Context context) {
        ContactContent_ instance = new ContactContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_contact_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The previous notifier is swapped out only for the registration and then restored, so the
     * listener ends up in this instance's notifier alone.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Unlike the charging panel, no init call follows the injections; the widgets stay unfilled
     * until bind is called.
     */
    public void onViewChanged(HasViews hasViews) {
        TextView tvHeadlineView = hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView ivDragPanelGripView = hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        tvAddress = hasViews.internalFindViewById(R.id.tvAddress);
        llContainerForSendToCarButtonAndDistanceTextView = hasViews.internalFindViewById(R.id.rightLayoutContainer);
        sendToCarButtonView = hasViews.internalFindViewById(R.id.sendToCarButtonView);
        tvDistance = hasViews.internalFindViewById(R.id.tvDistance);
        moreButtonContainer = hasViews.internalFindViewById(R.id.moreButtonContainer);
        btnNavigateToHere = hasViews.internalFindViewById(R.id.btnNavigateToHere);
        btnRouteToHere = hasViews.internalFindViewById(R.id.btnRouteToHere);
        btnShare = hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        btnCollection = hasViews.internalFindViewById(R.id.btnCollection);
        // Bound from R.id.ivDragPanelIcon; bind sets its image by model type.
        ivDragPanelIcon = hasViews.internalFindViewById(R.id.ivDragPanelIcon);
        TextView headline = tvHeadlineView;
        inject(headline);
        ImageView dragPanelGrip = ivDragPanelGripView;
        inject(dragPanelGrip);
    }

}
