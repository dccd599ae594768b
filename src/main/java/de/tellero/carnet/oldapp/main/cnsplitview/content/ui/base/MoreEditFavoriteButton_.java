/*
 * Subclass that inflates the edit-favourite layout and binds its views and click handling. The
 * constructor fetches the StringFormatter_ instance and registers for view changes.
 * onFinishInflate inflates once and triggers onViewChanged, which binds tvFavorite and
 * dividerBottom and attaches the click listener to btnContainer. Taps are therefore caught by the
 * inner container, not by this view itself, and they forward to buttonClicked.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreEditFavoriteButton_
    extends MoreEditFavoriteButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreEditFavoriteButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Only a context-plus-attributes factory exists, matching the single constructor.
     */
    public static MoreEditFavoriteButton build(Context context, AttributeSet attrs) {
        MoreEditFavoriteButton_ instance = new MoreEditFavoriteButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_more_button_edit_favorite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only while this view registers, then the previous one is put
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerBottom = ((DividerView) hasViews.internalFindViewById(R.id.dividerBottom));
        tvFavorite = ((TextView) hasViews.internalFindViewById(R.id.tvFavorite));
        View view_btnContainer = hasViews.internalFindViewById(R.id.btnContainer);
        // If the layout has no btnContainer, no listener is set and buttonClicked is never
        // reached.
        if (view_btnContainer!= null) {
            view_btnContainer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MoreEditFavoriteButton_.this.buttonClicked();
                }

            }
            );
        }
    }

}
