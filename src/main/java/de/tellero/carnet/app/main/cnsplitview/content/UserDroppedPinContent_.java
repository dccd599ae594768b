/*
 * AndroidAnnotations subclass that builds the dropped-pin panel. The constructor sets the
 * singletons, and build() triggers inflation. Inflation then notifies this object, which looks up
 * each view, injects the headline and the grip, and calls init(). Create it through build() or
 * through XML inflation, since only onFinishInflate() inflates the layout and assigns the views.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDroppedPinContent_
    extends UserDroppedPinContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached more than once,
     * for example from build() and again from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserDroppedPinContent_(Context context) {
        super(context);
        init_();
    }

    public static UserDroppedPinContent build(Context context) {
        UserDroppedPinContent_ instance = new UserDroppedPinContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating into this view adds the layout's children, and the notification that
            // follows runs onViewChanged to assign them.
            inflate(getContext(), R.layout.cn_a_view_split_view_user_dropped_pin_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only while the dependencies are set and is restored
        // afterwards, so the listener registered here attaches to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Dependencies are set before inflation, so init() can already use distanceBinding when
        // the views arrive.
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects decides T, so a mismatch fails with
        // ClassCastException where the value is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup expects the id in the inflated layout; an id that is not found leaves its
        // field null.
        TextView tvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView ivDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        tvAddress = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.tvAddress));
        distanceAndSendContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer));
        sendToCarButtonView = ((SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        moreButtonContainer = ((MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer));
        btnNavigateToHere = ((MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere));
        btnRouteToHere = ((MoreRouteToHereButton) hasViews.internalFindViewById(R.id.btnRouteToHere));
        btnShare = ((MoreShareButton) hasViews.internalFindViewById(R.id.btnShare));
        btnSetAsGeofence = ((MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
        TextView headline = tvHeadline;
        inject(headline);
        ImageView dragPanelGrip = ivDragPanelGrip;
        inject(dragPanelGrip);
        // init() comes last, once tvDistance has been assigned.
        init();
    }

}
