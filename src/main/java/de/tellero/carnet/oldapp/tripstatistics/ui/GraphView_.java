/*
 * Extends GraphView with resource-backed defaults and the view-change notification used by
 * AndroidAnnotations. Every constructor calls init_(), which loads into inherited fields the
 * no-data text, the colours for plain, pressed, empty and gradient bars, and the unit spec, and
 * then calls init(). The build factories also call onFinishInflate(), because a view created in
 * code is never inflated and would otherwise never send its one view-changed notification.
 */
package de.tellero.carnet.oldapp.tripstatistics.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GraphView_
        extends GraphView
        implements HasViews {

    /**
     * Guards the notification so it fires once even if onFinishInflate() runs again.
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
     * Same steps as layout inflation: construct the view, then finish inflation by hand.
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
        // Installs this view's notifier as the current one, so anything registering during init_()
        // and init() binds to this view; the previous notifier is restored at the end, which
        // leaves any outer notifier intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The unit text defaults to the no-data label.
        unitText = getContext().getResources().getString(R.string.VALUE_NO_DATA);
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
        // Called only after every colour and the unit spec are assigned, so init() can read them.
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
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
