/*
 * Builds and wires SearchResultListItemView. The constructor registers the row as a listener and
 * loads the no-address text. Then onFinishInflate inflates the row layout once and notifies
 * listeners, which fills the icon and label fields through onViewChanged. Rows made in code should
 * come from build, which runs onFinishInflate itself.
 */
package de.tellero.carnet.app.main.search.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultListItemView_ extends SearchResultListItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultListItemView_(Context context) {
        super(context);
        init_();
    }

    public static SearchResultListItemView build(Context context) {
        SearchResultListItemView_ instance = new SearchResultListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again into the same row.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_list_item_search_result, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This row's own notifier is made current while it registers, so a later notifyViewChanged
        // reaches this row; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        noAddress = resources_.getString(R.string.TM_Label_NoAdress);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must match a view in the inflated layout; an id missing from it leaves its field
        // null.
        ivIcon = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
        tvLabel = (TextView) hasViews.internalFindViewById(R.id.tvLabel);
        tvSubLabel = (TextView) hasViews.internalFindViewById(R.id.tvSubLabel);
    }
}
