/*
 * Lets DragContainer be created from code or from XML and take part in the OnViewChangedNotifier
 * callback cycle. Each constructor registers this view on its own notifier and runs
 * initSwipeContainerFrameLayout, and onFinishInflate then fires that notifier once. No layout is
 * inflated and onViewChanged is empty, so the notify step binds nothing.
 */
package de.tellero.carnet.app.base.ui;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.utils.L;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import android.widget.*;

public final class DragContainer_ extends DragContainer implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second onFinishInflate call, so the notifier fires at most once per
     * instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DragContainer_(Context context) {
        super(context);
        init_();
    }

    /**
     * The framework calls onFinishInflate only for views inflated from XML, so build calls it by
     * hand for views created with new.
     */
    public static DragContainer build(Context context) {
        DragContainer_ instance = new DragContainer_(context);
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
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the static current one so the registration below lands on
        // it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initSwipeContainerFrameLayout();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

    }

}
