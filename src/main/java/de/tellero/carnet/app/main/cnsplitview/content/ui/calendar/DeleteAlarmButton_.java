/*
 * Lets a DeleteAlarmButton be created in code and still run the view-changed cycle. The
 * constructor registers the instance with its own notifier, and the first onFinishInflate fires
 * that notifier once. No layout is inflated and onViewChanged binds nothing, so the cycle ends
 * with no further effect here.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.DragContainerSubItem;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class DeleteAlarmButton_ extends DeleteAlarmButton implements HasViews, OnViewChangedListener {

    /**
     * Guards the one-time notify: after the first onFinishInflate it stays true, so later calls go
     * straight to the superclass hook.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DeleteAlarmButton_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made with new gets no onFinishInflate from layout inflation, so build calls it itself
     * before returning the instance.
     */
    public static DeleteAlarmButton build(Context context) {
        DeleteAlarmButton_ instance = new DeleteAlarmButton_(context);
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
        // The notifier is swapped in, used for registration, then put back, so this listener lands
        // only on onViewChangedNotifier_ and any outer notifier in use is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
