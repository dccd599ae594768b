/*
 * Subclass that performs the injection and view binding for MoreResultsBoxView. Its constructor
 * obtains the filter manager while its own notifier is installed, and onFinishInflate inflates the
 * layout once and fires that notifier. onViewChanged then looks up the four layout fields and
 * attaches click listeners that call the three filter handlers. Android inflation calls
 * onFinishInflate for instances declared in XML, and build calls it itself for instances created
 * in code.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.cnsearch.CnMultiSourceManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreResultsBoxView_
    extends MoreResultsBoxView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreResultsBoxView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MoreResultsBoxView build(Context context, AttributeSet attrs) {
        MoreResultsBoxView_ instance = new MoreResultsBoxView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated with this view as its root, so its children become children
            // of the box.
            inflate(getContext(), R.layout.old_a_view_more_results_box, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped so that registerOnViewChangedListener attaches this view
        // to its own notifier, then the previous one is restored so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cnmultiSourceManager = CnMultiSourceManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchResultsMoreContentsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsMoreContentsLayout));
        btnMoreContentsFilterContactsLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.btnMoreContentsFilterContactsLayout));
        btnMoreContentsFilterCalendarLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.btnMoreContentsFilterCalendarLayout));
        btnMoreContentsFilterPoiLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.btnMoreContentsFilterPoiLayout));
        View view_btnMoreContentsFilterContacts = hasViews.internalFindViewById(R.id.btnMoreContentsFilterContacts);
        View view_btnMoreContentsFilterCalendar = hasViews.internalFindViewById(R.id.btnMoreContentsFilterCalendar);
        View view_btnMoreContentsFilterPoi = hasViews.internalFindViewById(R.id.btnMoreContentsFilterPoi);
        // A button missing from the layout simply gets no listener instead of causing a
        // NullPointerException.
        if (view_btnMoreContentsFilterContacts!= null) {
            view_btnMoreContentsFilterContacts.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MoreResultsBoxView_.this.onMoreContentsFilterContactsClick();
                }

            }
            );
        }
        if (view_btnMoreContentsFilterCalendar!= null) {
            view_btnMoreContentsFilterCalendar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MoreResultsBoxView_.this.onMoreContentsFilterCalendarClick();
                }

            }
            );
        }
        if (view_btnMoreContentsFilterPoi!= null) {
            view_btnMoreContentsFilterPoi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MoreResultsBoxView_.this.onMoreContentsFilterPoiClick();
                }

            }
            );
        }
    }

}
