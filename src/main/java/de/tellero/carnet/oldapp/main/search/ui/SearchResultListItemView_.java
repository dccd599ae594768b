/*
 * Adds layout inflation and view binding to SearchResultListItemView. build creates the view and
 * inflates its layout. After inflation, onViewChanged looks up the icon and the two text views and
 * stores them in the parent's fields. The constructor also loads the no-address label from
 * resources, so bind can fall back to it.
 */
package de.tellero.carnet.oldapp.main.search.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultListItemView_ extends SearchResultListItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultListItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because the framework calls it only for views inflated from
     * XML, not for views created in code.
     */
    public static SearchResultListItemView build(Context context) {
        SearchResultListItemView_ instance = new SearchResultListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation run once, even if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_list_item_search_result, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this notifier is swapped in first
        // and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        noAddress = resources_.getString(R.string.TM_Label_NoAdress);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        tvLabel = ((TextView) hasViews.internalFindViewById(R.id.tvLabel));
        tvSubLabel = ((TextView) hasViews.internalFindViewById(R.id.tvSubLabel));
    }
}
