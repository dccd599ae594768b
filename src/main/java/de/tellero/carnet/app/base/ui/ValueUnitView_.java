/*
 * Inflates a_gen_ui_value_unit_view into ValueUnitView, binds tvValue and tvUnit and then runs
 * initViews. Its only constructor takes attributes, for XML use. The first onFinishInflate
 * inflates the children and fires the per-instance notifier, whose callback does the binding.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class ValueUnitView_ extends ValueUnitView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ValueUnitView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ValueUnitView build(Context context, AttributeSet attrs) {
        ValueUnitView_ instance = new ValueUnitView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Without this guard, a second onFinishInflate would inflate the layout again and add a
        // second set of children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_gen_ui_value_unit_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installing this instance's notifier first makes registerOnViewChangedListener add this
        // view to it; the old notifier is put back afterwards.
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
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
        tvUnit = ((TextView) hasViews.internalFindViewById(R.id.tvUnit));
        // Runs after both labels are assigned, so initViews can use them.
        initViews();
    }

}
