/*
 * Concrete subclass that inflates the account row layout into itself and assigns the parent's
 * widget fields from it. Construction registers the view as a listener on its own change notifier.
 * onFinishInflate, run by the framework after XML inflation or directly by build, inflates the
 * layout and notifies. The notification triggers onViewChanged, which looks up each widget by id.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseAccountView_ extends BaseAccountView implements HasViews, OnViewChangedListener {

    /**
     * Guards so the layout is inflated and the fields bound at most once per instance, however
     * often onFinishInflate runs.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseAccountView_(Context context) {
        super(context);
        init_();
    }

    public BaseAccountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Create views in code through build rather than the bare constructor; the constructor alone
     * leaves the widget fields null until onFinishInflate runs.
     */
    public static BaseAccountView build(Context context) {
        BaseAccountView_ instance = new BaseAccountView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static BaseAccountView build(Context context, AttributeSet attrs) {
        BaseAccountView_ instance = new BaseAccountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_base_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly makes this instance's notifier the current one so the registration attaches to
        // it, then restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.headerContainer));
        btnAccountAction = ((TextView) hasViews.internalFindViewById(R.id.btnAccountAction));
        tvUserName = ((TextView) hasViews.internalFindViewById(R.id.tvUserName));
        dividerBottom = ((DividerView) hasViews.internalFindViewById(R.id.dividerBottom));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
