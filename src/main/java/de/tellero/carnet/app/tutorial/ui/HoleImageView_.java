/*
 * Extends HoleImageView so that every constructor sets the inherited color field from a colour
 * resource. The static build factories construct an instance and call onFinishInflate immediately,
 * which fires the one-time view-changed notification. The alreadyInflated_ flag makes sure that
 * notification happens only once, even if inflation calls onFinishInflate again.
 */
package de.tellero.carnet.app.tutorial.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HoleImageView_
    extends HoleImageView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HoleImageView_(Context context) {
        super(context);
        init_();
    }

    public HoleImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HoleImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HoleImageView build(Context context) {
        HoleImageView_ instance = new HoleImageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Notifies only on the first call, but always calls super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is active only while color is assigned; the previous notifier
        // is then restored, so the global notifier state is unchanged after construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        color = ContextCompat.getColor(getContext(), R.color.a_blue_dark_with_alpha_90);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookups go straight to this layout's own findViewById.
        return findViewById(id);
    }

    public static HoleImageView build(Context context, AttributeSet attrs) {
        HoleImageView_ instance = new HoleImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HoleImageView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HoleImageView_ instance = new HoleImageView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
