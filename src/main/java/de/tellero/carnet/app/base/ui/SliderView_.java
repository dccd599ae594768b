/*
 * Subclass that builds a SliderView by inflating its layout into itself, then binding the child
 * views and hooking up the buttons and the SeekBar. Construction registers this view with its own
 * notifier. The first onFinishInflate inflates the layout and fires the notifier, which runs
 * onViewChanged. build calls onFinishInflate itself, so a built instance has its fields, listeners
 * and default configuration ready on return.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SliderView_
    extends SliderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SliderView_(Context context) {
        super(context);
        init_();
    }

    public SliderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SliderView build(Context context) {
        SliderView_ instance = new SliderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_slider, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only while registering, then restores the earlier
        // one, so views under construction at the same time keep their own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type only shows up as a ClassCastException where the result
        // is cast.
        return ((T) findViewById(id));
    }

    public static SliderView build(Context context, AttributeSet attrs) {
        SliderView_ instance = new SliderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        valueUnitView = ((ValueUnitView) hasViews.internalFindViewById(R.id.valueUnitView));
        sliderDecreaseButton = ((ImageView) hasViews.internalFindViewById(R.id.ibSliderDecrease));
        sliderIncreaseButton = ((ImageView) hasViews.internalFindViewById(R.id.ibSliderIncrease));
        slider = ((SeekBar) hasViews.internalFindViewById(R.id.seekbar));
        {
            // The button listeners only call the parent's decrease and increase methods, which
            // check the enabled states before moving the slider.
            View view = hasViews.internalFindViewById(R.id.ibSliderDecrease);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SliderView_.this.decreaseSlider();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ibSliderIncrease);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SliderView_.this.increaseSlider();
                    }
                });
            }
        }
        {
            // Every progress change, by drag or by code, is passed on with its fromUser flag,
            // which decides whether the view becomes dirty.
            View view = hasViews.internalFindViewById(R.id.seekbar);
            if (view!= null) {
                ((SeekBar) view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        SliderView_.this.sliderValueChanged(progress, fromUser);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        }
        // Comes last because it uses the fields bound above.
        setupViews();
    }
}
