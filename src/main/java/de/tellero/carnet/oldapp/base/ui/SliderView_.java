/*
 * Subclass of SliderView that inflates old_a_view_slider into itself and looks up the label, the
 * buttons and the SeekBar by id. It routes button clicks and progress changes to SliderView's
 * handlers. On construction, the instance registers with its own change notifier.
 * onFinishInflate() inflates the layout once and fires the notifier, which runs onViewChanged().
 * Instances created in code must come from build(), since only layout inflation calls
 * onFinishInflate() on its own.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SliderView_ extends SliderView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated only once, however often onFinishInflate() runs.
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
            inflate(getContext(), R.layout.old_a_view_slider, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the current one so that the registration lands on
        // it. The previous notifier is then restored for any outer view that is still being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    public static SliderView build(Context context, AttributeSet attrs) {
        SliderView_ instance = new SliderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        valueUnitView = (ValueUnitView) hasViews.internalFindViewById(R.id.valueUnitView);
        sliderDecreaseButton = (ImageView) hasViews.internalFindViewById(R.id.ibSliderDecrease);
        sliderIncreaseButton = (ImageView) hasViews.internalFindViewById(R.id.ibSliderIncrease);
        slider = (SeekBar) hasViews.internalFindViewById(R.id.seekbar);
        {
            View view = sliderDecreaseButton;
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SliderView_.this.decreaseSlider();
                    }

                });

            }
        }
        {
            View view = sliderIncreaseButton;
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SliderView_.this.increaseSlider();
                    }

                });

            }
        }
        {
            SeekBar seekBar_ = slider;
            if (seekBar_ != null) {
                // Every progress change goes through sliderValueChanged(), whether it comes from
                // dragging, the buttons or setProgress. The fromUser flag separates drags from the
                // rest.
                seekBar_.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        SliderView_.this.sliderValueChanged(progress, fromUser);
                    }

                    // Touch tracking is not used; only the progress values matter.
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                });
            }
        }
        // This call runs last because setupViews() dereferences the fields assigned above. Any
        // later initialize() call replaces the default configuration it applies.
        setupViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
