/*
 * Extends MemoryAccountCarView with layout inflation and view binding for a view created in code.
 * build() constructs the view and calls onFinishInflate, which inflates the layout into this view
 * once and fires the private notifier. onViewChanged then binds tvUserCarName and ivCar and routes
 * clicks on the car name to tvUserCarNameClicked().
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.LoginUserInterface;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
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

public final class MemoryAccountCarView_ extends MemoryAccountCarView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MemoryAccountCarView_(Context context) {
        super(context);
        init_();
    }

    public static MemoryAccountCarView build(Context context) {
        MemoryAccountCarView_ instance = new MemoryAccountCarView_(context);
        // A view built in code is not inflated from XML, so onFinishInflate must be called by hand
        // here to add the children and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root adds the layout's children to this view itself.
            inflate(getContext(), R.layout.a_gen_ui_memory_account_car_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier; the previous static notifier is restored
        // right away.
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
        tvUserCarName = ((TextView) hasViews.internalFindViewById(R.id.tvUserCarName));
        ivCar = ((ImageView) hasViews.internalFindViewById(R.id.ivCar));
        {
            View view = hasViews.internalFindViewById(R.id.tvUserCarName);
            // No click listener is set when the layout has no view with this ID.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MemoryAccountCarView_.this.tvUserCarNameClicked();
                    }
                });
            }
        }
    }

}
