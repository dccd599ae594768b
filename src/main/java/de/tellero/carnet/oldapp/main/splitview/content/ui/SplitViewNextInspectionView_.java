/*
 * Builds a SplitViewNextInspectionView that fills itself from the shared simple-item layout. The
 * constructor runs init_, which gets the NextServiceFormatter and registers this view with its own
 * notifier. build then calls onFinishInflate, which inflates the layout once and fires that
 * notifier. onViewChanged therefore looks up the name and info TextViews, makes a container tap
 * call onContainerClick, and calls initView last. Get instances through build so that the view
 * fields are set before initView or any binding uses them.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewNextInspectionView_ extends SplitViewNextInspectionView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate call, so later calls skip inflation and notification and
     * only reach super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewNextInspectionView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewNextInspectionView build(Context context) {
        SplitViewNextInspectionView_ instance = new SplitViewNextInspectionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_simple_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while init_ runs, so the registration below lands
        // on it. The previous notifier is put back at the end, which leaves the static notifier
        // state as it was found.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        nextServiceToString = NextServiceFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        simpleItemName = hasViews.internalFindViewById(R.id.simpleItemName);
        simpleItemInfo = hasViews.internalFindViewById(R.id.simpleItemInfo);
        View view_simpleItemContainer = hasViews.internalFindViewById(R.id.simpleItemContainer);
        // If the layout has no simpleItemContainer, the row only loses its tap handling instead of
        // crashing.
        if (view_simpleItemContainer != null) {
            view_simpleItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onContainerClick();
                }
            });
        }
        // initView runs after the lookups so it can use the fields just assigned.
        initView();
    }
}
