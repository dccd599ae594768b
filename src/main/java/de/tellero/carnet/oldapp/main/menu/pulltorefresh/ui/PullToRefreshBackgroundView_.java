/*
 * Subclass that inflates the header layout into itself and binds the view and bean fields of
 * PullToRefreshBackgroundView. Construction calls init_, which registers this object as a
 * view-changed listener on its own notifier and fetches the StringFormatter and UnitSpec
 * instances. The first onFinishInflate inflates the layout and notifies, which calls onViewChanged
 * to look up the four child views by id. Until then those fields are null.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshBackgroundView_
    extends PullToRefreshBackgroundView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures inflation and binding happen once; a second onFinishInflate would otherwise add the
     * layout's children again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PullToRefreshBackgroundView_(Context context) {
        super(context);
        init_();
    }

    public PullToRefreshBackgroundView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For views created in code: calls onFinishInflate directly, since no inflater will.
     */
    public static PullToRefreshBackgroundView build(Context context) {
        PullToRefreshBackgroundView_ instance_ = new PullToRefreshBackgroundView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notification, because onViewChanged finds the
            // children by id and would otherwise get null.
            inflate(getContext(), R.layout.old_a_view_pull_to_refresh, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap scopes the listener registration to this instance; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PullToRefreshBackgroundView build(Context context, AttributeSet attrs) {
        PullToRefreshBackgroundView_ instance_ = new PullToRefreshBackgroundView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout's id refers to that type; a mismatch fails here with a
        // ClassCastException.
        tvHeaderLabel = ((TextView) hasViews.internalFindViewById(R.id.tvHeaderLabel));
        loadingView = ((ProgressStepImageView) hasViews.internalFindViewById(R.id.loadingView));
        refreshFirstLevelView = ((RefreshStepImageView) hasViews.internalFindViewById(R.id.refreshFirstLevelView));
        refreshSecondLevelView = ((RefreshStepImageView) hasViews.internalFindViewById(R.id.refreshSecondLevelView));
    }

}
