/*
 * Extends GraphView so that each constructor first fills its inherited fields from resources: the
 * unit placeholder text, nine colours and a UnitSpec instance. Only then does it call init(). The
 * static build methods construct the view and call onFinishInflate themselves, which sends the
 * one-time view-changed notification just as layout inflation would. While init_ runs, this view's
 * own notifier is the current one, and the previous notifier is restored at the end.
 */
package de.tellero.carnet.app.tripstatistics.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GraphView_ extends GraphView
    implements HasViews {

    /**
     * Set on the first onFinishInflate, so later calls skip the notification and only reach the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GraphView_(Context context) {
        super(context);
        init_();
    }

    public GraphView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GraphView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * For views made in code: no inflater will call onFinishInflate, so it is called here before
     * the view is returned.
     */
    public static GraphView build(Context context) {
        GraphView_ instance = new GraphView_(context);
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
        // replaceNotifier returns the notifier it displaced. Keeping it lets the last line of
        // init_ put it back, so this view's notifier is current only during initialisation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        unitText = resources_.getString(R.string.VALUE_NO_DATA);
        textColor = ContextCompat.getColor(getContext(), R.color.t1);
        barColor = ContextCompat.getColor(getContext(), R.color.a_dark_grey_alpha_50);
        pressedBarColor = ContextCompat.getColor(getContext(), R.color.a_pressed_state_graph_alpha_50);
        emptyBarColor = ContextCompat.getColor(getContext(), R.color.a_dark_grey_alpha_10);
        gradientStartColor = ContextCompat.getColor(getContext(), R.color.a_blue_light_start);
        gradientEndColor = ContextCompat.getColor(getContext(), R.color.a_blue_light_end);
        pressedGradientStartColor = ContextCompat.getColor(getContext(), R.color.a_pressed_color_state_graph_alpha_50_start);
        pressedGradientEndColor = ContextCompat.getColor(getContext(), R.color.a_pressed_color_state_graph_alpha_50_end);
        lineColor = ContextCompat.getColor(getContext(), R.color.a_light_grey);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        // Runs after all the resource-backed fields above are assigned, so init() can read them.
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is whatever the caller expects, and a mismatch surfaces as a
        // ClassCastException where the result is used, not here.
        return (T) findViewById(id);
    }

    public static GraphView build(Context context, AttributeSet attrs) {
        GraphView_ instance = new GraphView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GraphView build(Context context, AttributeSet attrs, int defStyle) {
        GraphView_ instance = new GraphView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
