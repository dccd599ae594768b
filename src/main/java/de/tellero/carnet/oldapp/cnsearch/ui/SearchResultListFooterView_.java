/*
 * Generated wiring subclass for SearchResultListFooterView. Its constructor registers the view on
 * a private notifier. The first onFinishInflate inflates old_search_result_list_footer_view into
 * this view and fires that notifier. onViewChanged then looks up three child boxes: a plain
 * ViewGroup, a MoreResultsBoxView and a NoPermissionBoxView. build covers creation from code by
 * running onFinishInflate before returning.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

import de.tellero.carnet.oldapp.base.ui.MoreResultsBoxView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import de.tellero.carnet.oldapp.base.ui.NoPermissionBoxView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.base.ui.MoreResultsBoxView_;

/**
 * Wires SearchResultListFooterView as its annotations asked: layout, views and managers.
 */
public final class SearchResultListFooterView_ extends SearchResultListFooterView implements HasViews, OnViewChangedListener {

    /**
     * Once set, further onFinishInflate calls skip inflation and binding and only run the
     * superclass method.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultListFooterView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init_();
    }

    public static SearchResultListFooterView build(Context context, AttributeSet attributeSet) {
        SearchResultListFooterView_ instance = new SearchResultListFooterView_(context, attributeSet);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_search_result_list_footer_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener must land on this footer's notifier, so that notifier is made current
        // during registration and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The boxes are typed by class, so each cast throws ClassCastException if the layout
        // places a different view type under that id.
        poweredByGoogleBoxView = (android.view.ViewGroup) hasViews.internalFindViewById(R.id.poweredByGoogleBoxView);
        moreResultsBoxView = (MoreResultsBoxView) hasViews.internalFindViewById(R.id.moreResultsBoxView);
        noPermissionBoxView = (NoPermissionBoxView) hasViews.internalFindViewById(R.id.noPermissionBoxView);
    }
}
