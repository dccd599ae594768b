/*
 * Subclass that MoreResultsBoxView relies on: it inflates the box layout, supplies the
 * MultiSourceManager, binds the view fields and wires the three filter buttons to their click
 * handlers. The constructor registers this view with its own OnViewChangedNotifier;
 * onFinishInflate inflates the layout and then fires that notifier, which calls onViewChanged to
 * look up the views. Create it with build in code, or by inflating it from XML.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.cnsearch.MultiSourceManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreResultsBoxView_
    extends MoreResultsBoxView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, because onFinishInflate can be reached both from
     * build and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreResultsBoxView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view built in code is not inflated by the framework,
     * so its fields would otherwise stay null.
     */
    public static MoreResultsBoxView build(Context context, AttributeSet attrs) {
        MoreResultsBoxView_ instance = new MoreResultsBoxView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation has to come before the notification, since onViewChanged looks up views
            // inside the inflated layout.
            inflate(getContext(), R.layout.a_view_more_results_box, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below attaches to it, then puts
        // the previous global notifier back. This keeps the global notifier from pointing at this
        // view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cnmultiSourceManager = MultiSourceManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchResultsMoreContentsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.searchResultsMoreContentsLayout);
        btnMoreContentsFilterContactsLayout = (ViewGroup) hasViews.internalFindViewById(R.id.btnMoreContentsFilterContactsLayout);
        btnMoreContentsFilterCalendarLayout = (ViewGroup) hasViews.internalFindViewById(R.id.btnMoreContentsFilterCalendarLayout);
        btnMoreContentsFilterPoiLayout = (ViewGroup) hasViews.internalFindViewById(R.id.btnMoreContentsFilterPoiLayout);
        {
            // Each lookup is null-checked, so a button missing from the layout is skipped instead
            // of throwing.
            View view = hasViews.internalFindViewById(R.id.btnMoreContentsFilterContacts);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onMoreContentsFilterContactsClick();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnMoreContentsFilterCalendar);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onMoreContentsFilterCalendarClick();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnMoreContentsFilterPoi);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onMoreContentsFilterPoiClick();
                    }

                });
            }
        }
    }

}
