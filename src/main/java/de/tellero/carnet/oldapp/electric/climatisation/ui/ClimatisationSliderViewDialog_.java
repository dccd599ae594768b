/*
 * Builds a ClimatisationSliderViewDialog view in two stages. The constructor injects the
 * ElectricVehicleManager and ClimatisationSliderValueManager singletons and registers this object
 * on its own notifier. onFinishInflate then inflates the dialog layout into the view and fires
 * that notifier. onViewChanged responds by wiring the OK and Cancel buttons to okClicked and
 * cancelClicked and assigning the slider, title and button fields. Instances created in code must
 * go through build, because XML inflation never calls onFinishInflate for them.
 */
package de.tellero.carnet.oldapp.electric.climatisation.ui;

import de.tellero.carnet.oldapp.base.ui.SliderView;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;
import com.qualatra.vw.R;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import de.tellero.carnet.oldapp.base.ui.SliderView_;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager_;
import de.tellero.carnet.oldapp.electric.climatisation.ClimatisationSliderValueManager_;

/**
 * Wires ClimatisationSliderViewDialog as its annotations asked: layout, views and managers.
 */
public final class ClimatisationSliderViewDialog_ extends ClimatisationSliderViewDialog implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClimatisationSliderViewDialog_(Context context) {
        super(context);
        init_();
    }

    public static ClimatisationSliderViewDialog build(Context context) {
        ClimatisationSliderViewDialog_ instance = new ClimatisationSliderViewDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout being inflated, and the click listeners added, a second time
        // if onFinishInflate runs again. For example, a view from build could get a second call.
        // super.onFinishInflate still runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_climatisation_slider_view_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration has to land on this view's own notifier, so that notifier is swapped in
        // around the calls and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        electricVehicleManager = ElectricVehicleManager_.getInstance_(getContext());
        climatisationSliderValueManager = ClimatisationSliderValueManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            View view = hasViews.internalFindViewById(R.id.btOk);
            // If the layout lacks the button, it simply gets no listener instead of causing a
            // failure.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClimatisationSliderViewDialog_.this.okClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btCancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClimatisationSliderViewDialog_.this.cancelClicked();
                    }
                });
            }
        }
        // Any of these fields stays null when its id is not in the layout.
        sliderView = (SliderView) hasViews.internalFindViewById(R.id.sliderView);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        btOk = (Button) hasViews.internalFindViewById(R.id.btOk);
        btCancel = (Button) hasViews.internalFindViewById(R.id.btCancel);
    }
}
