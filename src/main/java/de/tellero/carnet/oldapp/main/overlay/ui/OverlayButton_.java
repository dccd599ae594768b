/*
 * Binds OverlayButton to its layout at runtime. The constructor registers the view as a listener
 * on its own OnViewChangedNotifier. onFinishInflate inflates old_a_view_map_overlay_button into
 * the view once and fires that notifier. The notifier calls onViewChanged, which fills the base
 * class's view fields and then runs initOverlayButton. The build factories call onFinishInflate
 * themselves for views created in code, since the framework only calls it for views inflated from
 * XML.
 */
package de.tellero.carnet.oldapp.main.overlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayButton_
    extends OverlayButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation if onFinishInflate runs more than once. A second inflation
     * would add a duplicate layout and re-run initOverlayButton.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OverlayButton_(Context context) {
        super(context);
        init_();
    }

    public OverlayButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Use these factories for code-built instances; a plain constructor call leaves the child
     * views unset until onFinishInflate is invoked.
     */
    public static OverlayButton build(Context context) {
        OverlayButton_ instance = new OverlayButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static OverlayButton build(Context context, AttributeSet attrs) {
        OverlayButton_ instance = new OverlayButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_map_overlay_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the process-wide current notifier for this view's own, so the registration lands
        // on the right instance. The previous one is then restored, so construction nested inside
        // another view does not lose its listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the inflated layout, or the field stays null and the later setters
        // fail.
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        clickContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.clickContainer));
        tvLabel = ((TextView) hasViews.internalFindViewById(R.id.tvLabel));
        initOverlayButton();
    }

}
