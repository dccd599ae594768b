/*
 * Concrete form of DefaultStatesContent that supplies its layout, its views and the demonstrator.
 * The constructor runs init_, which fetches the demonstrator and registers this object as a
 * view-changed listener on its own notifier. build then calls onFinishInflate, which inflates the
 * default-state layout into this view once and fires onViewChanged to look up the child views by
 * id. The fields that bind and updateToolbar read are all set only after build returns.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.demo.Demonstrator_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DefaultStatesContent_
    extends DefaultStatesContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes repeated onFinishInflate calls inflate the layout only once, so the children are never
     * added twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DefaultStatesContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this to create the view from code: with the constructor alone, the child view fields
     * stay null until onFinishInflate runs.
     */
    public static DefaultStatesContent build(Context context) {
        DefaultStatesContent_ instance = new DefaultStatesContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_default_state_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in around it and the earlier notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterHidesVisibleType"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The headline and drag grip are found but not kept in fields; they are handed to the
        // inherited inject overloads.
        TextView view_tvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView view_ivDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        tvContent = ((TextView) hasViews.internalFindViewById(R.id.tvContent));
        TextView headline = view_tvHeadline;
        inject(headline);
        ImageView dragPanelGrip = view_ivDragPanelGrip;
        inject(dragPanelGrip);
    }
}
