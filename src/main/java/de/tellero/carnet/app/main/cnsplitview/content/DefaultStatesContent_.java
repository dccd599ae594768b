/*
 * Builds a ready-to-use DefaultStatesContent. The constructor fetches the Demonstrator instance
 * and subscribes this object to its own view-change notifier. build then inflates the layout,
 * which fires onViewChanged to fill in the view fields. Views stay null until onFinishInflate has
 * run, so instances should come from build before bind is called.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DefaultStatesContent_ extends DefaultStatesContent implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Only the first onFinishInflate call inflates and notifies; every call still reaches the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    public DefaultStatesContent_(Context context) {
        super(context);
        init_();
    }

    public static DefaultStatesContent build(Context context) {
        DefaultStatesContent_ instance = new DefaultStatesContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_default_state_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier current and returns the old one, so the
        // registration below lands here; the old one is put back at the end so later registrations
        // are not routed to this instance.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no child has the id; a view of the wrong type fails only at the
        // caller's cast.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivIcon = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        tvContent = (TextView) hasViews.internalFindViewById(R.id.tvContent);
        TextView tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView ivDragPanelGrip = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        // Headline and grip views are not stored here but passed to the inherited inject.
        inject(tvHeadline);
        inject(ivDragPanelGrip);
    }
}
