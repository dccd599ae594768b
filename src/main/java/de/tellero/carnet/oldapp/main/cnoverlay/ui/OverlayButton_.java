/*
 * Subclass that inflates the button layout into itself and binds ivIcon, clickContainer and
 * tvLabel before handing over to initOverlayButton. Each constructor registers this object with
 * its own OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, which
 * calls onViewChanged. The build factories call onFinishInflate themselves, because a view created
 * with new is not run through an inflater that would call it.
 */
package de.tellero.carnet.oldapp.main.cnoverlay.ui;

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
     * Makes repeated onFinishInflate calls inflate and bind only once; later calls go straight to
     * the superclass.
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

    public static OverlayButton build(Context context) {
        OverlayButton_ instance = new OverlayButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_map_overlay_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the static current notifier, so this instance's notifier is swapped
        // in and the previous one put back, keeping the registration private to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static OverlayButton build(Context context, AttributeSet attrs) {
        OverlayButton_ instance = new OverlayButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs after inflation. OverlayButton's constructor has already read the attribute ids by
     * then, so initOverlayButton sees them here.
     */
    public void onViewChanged(HasViews hasViews) {
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        clickContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.clickContainer));
        tvLabel = ((TextView) hasViews.internalFindViewById(R.id.tvLabel));
        initOverlayButton();
    }

}
