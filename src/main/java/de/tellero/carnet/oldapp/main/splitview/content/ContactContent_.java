/*
 * Wires ContactContent to its layout and services. The constructor injects the five services while
 * this instance's notifier is installed. build calls onFinishInflate, which inflates the layout
 * once and triggers onViewChanged to bind the view fields and hand the headline and drag grip to
 * the base class. Nothing is loaded here: the contact arrives later through bind, which must
 * follow build.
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
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactContent_ extends ContactContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs from build and again
     * from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ContactContent_(Context context) {
        super(context);
        init_();
    }

    public static ContactContent build(Context context) {
        ContactContent_ instance = new ContactContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_contact_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier so the listener registration lands on it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = LocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        // These two are obtained with a null second argument, unlike the three above.
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of another type fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView imageView = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        tvAddress = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.tvAddress));
        // The send-to-car container is the layout's rightLayoutContainer view.
        llContainerForSendToCarButtonAndDistanceTextView = ((LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer));
        sendToCarButtonView = ((SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        moreButtonContainer = ((MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer));
        btnNavigateToHere = ((MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere));
        btnRouteToHere = ((MoreRouteToHereButton) hasViews.internalFindViewById(R.id.btnRouteToHere));
        btnShare = ((MoreShareButton) hasViews.internalFindViewById(R.id.btnShare));
        btnSetAsGeofence = ((MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
        // Headline and grip go only to the base class and are not kept as fields.
        TextView headline = textView;
        inject(headline);

        ImageView dragPanelGrip = imageView;
        inject(dragPanelGrip);

    }
}
