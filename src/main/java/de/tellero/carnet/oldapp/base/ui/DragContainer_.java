/*
 * Wires the drag container, which has no layout of its own and binds no views. The constructors
 * register it on a private notifier and call initSwipeContainerFrameLayout. onFinishInflate fires
 * the notifier once, reaching the empty onViewChanged, before the superclass's onFinishInflate.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.utils.L;
import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import com.qualatra.vw.R;

/**
 * Wires DragContainer as its annotations asked: layout, views and managers.
 */
public final class DragContainer_ extends DragContainer implements HasViews, OnViewChangedListener {

    /**
     * Limits the notification to one run when build() and a later onFinishInflate both happen.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DragContainer_(Context context) {
        super(context);
        init_();
    }

    public static DragContainer build(Context context) {
        DragContainer_ instance = new DragContainer_(context);
        // Called by hand because a view made in code gets no onFinishInflate from an inflater.
        instance.onFinishInflate();
        return instance;
    }

    public DragContainer_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DragContainer build(Context context, AttributeSet attrs) {
        DragContainer_ instance = new DragContainer_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Nothing is inflated here; children come only from the XML that contains the
            // container or from code.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs during construction, while the private notifier is swapped in; children declared in
        // XML are added after the constructor, so this setup cannot reach them.
        initSwipeContainerFrameLayout();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the container's own subtree.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }
}
