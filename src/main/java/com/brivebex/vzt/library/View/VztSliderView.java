/*
 * A slider row that combines a SeekBar, decrease and increase buttons, and a value/unit text view
 * driven by a SliderConfiguration. InitView inflates the layout, wires this view as click and
 * seek-bar listener and applies DefaultSliderConfiguration (0 to 100, "%") until initialize
 * supplies another. Every progress change passes through onProgressChanged, which refreshes the
 * text and button states, while user changes also set the dirty flag and reach the SliderListener.
 * The buttons step the value by one and are disabled at the range ends or while the view is
 * disabled.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.brivebex.vzt.library.R;

public class VztSliderView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    VztValueUnitView valueUnitView;
    ImageView sliderDecreaseButton;
    ImageView sliderIncreaseButton;
    SeekBar slider;
    /**
     * Set by any user change from dragging or the buttons; nothing here ever sets it back to
     * false.
     */
    private boolean dirty;
    private SliderConfiguration sliderConfiguration;
    private SliderListener sliderListener;

    public VztSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView(context);
    }

    public VztSliderView(Context context) {
        super(context);
        InitView(context);
    }

    /**
     * Listeners are attached before setupViews, so the setProgress call there already goes through
     * onProgressChanged.
     */
    public void InitView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_slider, this);
        valueUnitView = (VztValueUnitView) findViewById(R.id.valueUnitView);
        sliderDecreaseButton = (ImageView) findViewById(R.id.ibSliderDecrease);
        sliderIncreaseButton = (ImageView) findViewById(R.id.ibSliderIncrease);
        slider = (SeekBar) findViewById(R.id.seekbar);
        sliderDecreaseButton.setOnClickListener(this);
        sliderIncreaseButton.setOnClickListener(this);
        slider.setOnSeekBarChangeListener(this);
        setupViews();
    }

    /**
     * Applies the default 0 to 100 percent configuration so the view works before initialize is
     * called.
     */
    void setupViews() {
        sliderConfiguration = new DefaultSliderConfiguration();

        int currentValue = sliderConfiguration.getInitialValue();
        valueUnitView.setValue(sliderConfiguration.getTextForValue(currentValue));
        valueUnitView.setUnit(sliderConfiguration.getUnitText(currentValue));
        slider.setMax(sliderConfiguration.getMaxValue());
        slider.setProgress(sliderConfiguration.getInitialValue());
    }

    /**
     * Replaces the configuration and refreshes text, range and buttons; setMax runs before
     * setProgress so the initial value is not clamped to the old maximum.
     */
    public void initialize(SliderConfiguration sliderConfig) {
        this.sliderConfiguration = sliderConfig;
        int currentValue = sliderConfig.getInitialValue();
        valueUnitView.setValue(sliderConfig.getTextForValue(currentValue));
        valueUnitView.setUnit(sliderConfig.getUnitText(currentValue));

        slider.setMax(sliderConfig.getMaxValue());
        slider.setProgress(currentValue);

        updateButtons(currentValue);
    }

    /**
     * With a maximum of 100, the decrease button is off at 0 and the increase button at 100; both
     * are off whenever the slider itself is disabled.
     */
    private void updateButtons(int currentValue) {
        sliderDecreaseButton.setEnabled(slider.isEnabled() && (currentValue != 0));
        sliderIncreaseButton.setEnabled(slider.isEnabled() && (currentValue != sliderConfiguration.getMaxValue()));
    }

    /**
     * Updates text and buttons through onProgressChanged but neither notifies the listener nor
     * marks the view dirty.
     */
    public void setValue(int value) {
        slider.setProgress(value);
    }

    /**
     * Reports slider.getProgress() rather than value, so the listener receives the value after the
     * SeekBar has kept it within its range.
     */
    public void setValue(int value, boolean callListener) {
        slider.setProgress(value);
        if (sliderListener != null && callListener) {
            sliderListener.onValueChanged(slider.getProgress());
        }
    }

    public int getValue() {
        return slider.getProgress();
    }

    public void setInfoText(SpannableString loginInfoText) {
        valueUnitView.setInfo(loginInfoText);
    }

    /**
     * True once the user has changed the value by dragging or by a button.
     */
    public boolean isMarkedDirty() {
        return dirty;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        valueUnitView.setEnabled(enabled);
        slider.setEnabled(enabled);
        updateButtons(getValue());
    }

    public void setSliderListener(SliderListener sliderListener) {
        this.sliderListener = sliderListener;
    }

    /**
     * Checks both the view and the button enabled state, so clicks on a disabled row or at a range
     * end do nothing.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ibSliderDecrease) {
            if (isEnabled() && sliderDecreaseButton.isEnabled()) {
                // The click handler sets dirty and notifies the listener itself; onProgressChanged
                // refreshes the text and buttons for the new value.
                slider.incrementProgressBy(-1);
                dirty = true;
                if (sliderListener != null) {
                    sliderListener.onValueChanged(slider.getProgress());
                }
            }
        } else if (viewId == R.id.ibSliderIncrease) {
            if (isEnabled() && sliderIncreaseButton.isEnabled()) {
                slider.incrementProgressBy(1);
                dirty = true;
                if (sliderListener != null) {
                    sliderListener.onValueChanged(slider.getProgress());
                }
            }
        }
    }

    /**
     * Text and buttons are refreshed for every change, user-made or programmatic.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        valueUnitView.setValue(sliderConfiguration.getTextForValue(progress));
        valueUnitView.setUnit(sliderConfiguration.getUnitText(progress));
        updateButtons(progress);
        // Only drags or touches by the user mark the view dirty and reach the listener.
        if (fromUser) {
            dirty = true;

            if (sliderListener != null) {
                sliderListener.onValueChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Range 0 to 100, the value shown as its decimal number and every value labelled with "%".
     */
    public static class DefaultSliderConfiguration implements SliderConfiguration {

        @Override
        public int getInitialValue() {
            return 0;
        }

        @Override
        public int getMaxValue() {
            return 100;
        }

        @Override
        public CharSequence getTextForValue(int value) {
            return String.valueOf(value);
        }

        @Override
        public CharSequence getUnitText(int value) {
            return "%";
        }
    }

    public interface SliderListener {
        void onValueChanged(int value);
    }

    /**
     * Supplies the slider's start value, maximum and the value and unit texts for each progress
     * value; the minimum is always 0.
     */
    public interface SliderConfiguration {
        int getInitialValue();

        int getMaxValue();

        CharSequence getTextForValue(int value);

        CharSequence getUnitText(int value);

    }
}
