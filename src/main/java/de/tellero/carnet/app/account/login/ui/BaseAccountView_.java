/*
 * Builds BaseAccountView: it inflates a_view_base_account into itself and fills the header,
 * button, label and divider fields in onViewChanged. Both build methods create the view and call
 * onFinishInflate themselves. The attrs constructor also lets the view be declared in XML, where
 * the framework makes that call.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseAccountView_
    extends BaseAccountView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure inflation and field binding happen once, even if onFinishInflate is called again.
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

    public static BaseAccountView build(Context context) {
        BaseAccountView_ instance = new BaseAccountView_(context);
        // Views made with new are not inflated by the framework, so onFinishInflate is called here
        // to inflate the layout and fill the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_base_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier by swapping it in, then restores the previous
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Same as build(Context), but passes the attribute set on to the LinearLayout constructor.
     */
    public static BaseAccountView build(Context context, AttributeSet attrs) {
        BaseAccountView_ instance = new BaseAccountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only looks views up; no setup runs here, so the button keeps its layout state until
        // setClickAction or the show and hide methods change it.
        headerContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.headerContainer));
        btnAccountAction = ((TextView) hasViews.internalFindViewById(R.id.btnAccountAction));
        tvUserName = ((TextView) hasViews.internalFindViewById(R.id.tvUserName));
        dividerBottom = ((DividerView) hasViews.internalFindViewById(R.id.dividerBottom));
    }

}
