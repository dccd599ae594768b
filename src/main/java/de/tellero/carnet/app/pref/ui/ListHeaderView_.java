/*
 * Builds a list header view that fills itself from a layout and binds its text view. The
 * constructor registers the view with its own notifier, making that notifier current only for the
 * registration. onFinishInflate then inflates the header layout into this view once and fires the
 * notifier, which binds tvListHeader and calls init. build is for creating the view in code, where
 * onFinishInflate would otherwise never be called.
 */
package de.tellero.carnet.app.pref.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class ListHeaderView_ extends ListHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is added only once, even if the method is called more
     * than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ListHeaderView build(Context context, AttributeSet attrs) {
        ListHeaderView_ instance = new ListHeaderView_(context, attrs);
        // The framework calls onFinishInflate only for views inflated from XML, so a view created
        // in code needs this call to get its content.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_gen_ui_list_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swap, register, restore: the registration lands on this view's notifier without leaving
        // it current for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view and its children.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvListHeader = ((TextView) hasViews.internalFindViewById(R.id.tvListHeader));
        // init runs right after the lookup, so it sees tvListHeader set, or null if the layout
        // lacks that ID.
        init();
    }

}
