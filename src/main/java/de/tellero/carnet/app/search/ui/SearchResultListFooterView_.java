/*
 * Builds the search result list footer, which inflates its own layout and binds a more-results
 * box, a no-permission box and the powered-by-Google box. The constructor registers the view with
 * its private notifier. onFinishInflate adds the layout once and fires that notifier, so
 * onViewChanged performs the three lookups. build covers creation in code by calling
 * onFinishInflate itself. No init step follows the binding, so the three fields are all this view
 * sets up.
 */
package de.tellero.carnet.app.search.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.MoreResultsBoxView;
import de.tellero.carnet.app.base.ui.NoPermissionBoxView;
import de.tellero.carnet.app.main.search.model.GeoModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class SearchResultListFooterView_ extends SearchResultListFooterView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that later calls skip inflating and notifying.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultListFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SearchResultListFooterView build(Context context, AttributeSet attrs) {
        SearchResultListFooterView_ instance = new SearchResultListFooterView_(context, attrs);
        // Needed because onFinishInflate is called by the framework only for XML inflation;
        // without it a view built in code would stay empty.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the footer layout's children to this view; the guard above keeps repeated calls
            // from adding them twice.
            inflate(getContext(), R.layout.a_gen_ui_search_result_list_footer_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This notifier is current only around the registration, so other views' registrations are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this footer and its children.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        moreResultsBoxView = ((MoreResultsBoxView) hasViews.internalFindViewById(R.id.moreResultsBoxView));
        noPermissionBoxView = ((NoPermissionBoxView) hasViews.internalFindViewById(R.id.noPermissionBoxView));
        // Only binds the views; a missing ID leaves its field null, and a view of another type
        // throws ClassCastException.
        poweredByGoogleBoxView = ((ViewGroup) hasViews.internalFindViewById(R.id.poweredByGoogleBoxView));
    }

}
