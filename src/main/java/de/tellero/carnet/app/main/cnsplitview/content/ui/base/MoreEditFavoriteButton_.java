/*
 * Adds layout inflation and view binding to MoreEditFavoriteButton. The constructor assigns a
 * string-formatter instance and registers this view with its own change notifier. onFinishInflate
 * inflates the edit-favorite layout once, then fires that notifier so onViewChanged binds the
 * bottom divider and the favorite text view and attaches the container's click handler. Views
 * created in code go through build, which calls onFinishInflate itself; for views inflated from
 * XML the framework makes that call.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreEditFavoriteButton_
    extends MoreEditFavoriteButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the child layout from being inflated twice when onFinishInflate runs both from build
     * and from a later framework pass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreEditFavoriteButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MoreEditFavoriteButton build(Context context, AttributeSet attrs) {
        MoreEditFavoriteButton_ instance = (new MoreEditFavoriteButton_(context, attrs));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_more_button_edit_favorite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installing this view's notifier makes registerOnViewChangedListener attach the view to
        // it; restoring the previous notifier afterwards keeps views constructed later from
        // registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerBottom = hasViews.internalFindViewById(R.id.dividerBottom);
        tvFavorite = hasViews.internalFindViewById(R.id.tvFavorite);
        {
            // If the layout has no btnContainer, the view gets no click handler and nothing fails.
            View view = hasViews.internalFindViewById(R.id.btnContainer);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        buttonClicked();
                    }

                }
                );
            }
        }
    }

}
