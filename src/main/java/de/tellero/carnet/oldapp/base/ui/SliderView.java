/*
 * A slider with a value/unit label and minus and plus buttons, driven by a SliderConfiguration
 * that supplies the start value, the maximum and the text shown for each value. SeekBar progress
 * changes arrive in sliderValueChanged(), which refreshes the label and the button states. For
 * user drags only, it also marks the view dirty and notifies the listener. The buttons step by one
 * and report their own change. setupViews() applies a default 0-100 percent configuration once the
 * views exist, and initialize() replaces it.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class SliderView extends RelativeLayout {

    ValueUnitView valueUnitView;

    ImageView sliderDecreaseButton;

    ImageView sliderIncreaseButton;

    SeekBar slider;

    /**
     * Set on the first user change and never cleared in this class.
     */
    private boolean dirty;

    private SliderConfiguration sliderConfiguration;

    private SliderListener sliderListener;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setupViews() {
        sliderConfiguration = new DefaultSliderConfiguration();
        int sliderInitialValue = sliderConfiguration.getInitialValue();

        valueUnitView.setValue(sliderConfiguration.getTextForValue(sliderInitialValue));
        valueUnitView.setUnit(sliderConfiguration.getUnitText(sliderInitialValue));

        slider.setMax(sliderConfiguration.getMaxValue());
        slider.setProgress(sliderConfiguration.getInitialValue());

    }

    public void initialize(SliderConfiguration sliderConfiguration) {
        this.sliderConfiguration = sliderConfiguration;
        int sliderInitialValue = sliderConfiguration.getInitialValue();

        valueUnitView.setValue(sliderConfiguration.getTextForValue(sliderInitialValue));
        valueUnitView.setUnit(sliderConfiguration.getUnitText(sliderInitialValue));

        slider.setMax(sliderConfiguration.getMaxValue());
        slider.setProgress(sliderInitialValue);

        // Unlike setupViews(), this also refreshes the buttons, so a configuration that starts at
        // 0 or at its maximum disables the matching button immediately.
        updateButtons(sliderInitialValue);
    }


    /**
     * The minimum is taken to be 0. With the default maximum of 100, progress 100 disables plus
     * and progress 0 disables minus. Both buttons are off while the slider is disabled.
     */
    private void updateButtons(int progress) {
        sliderDecreaseButton.setEnabled(slider.isEnabled() && progress != 0);
        sliderIncreaseButton.setEnabled(slider.isEnabled() && progress != sliderConfiguration.getMaxValue());
    }

    void sliderValueChanged(int progress, boolean fromUser) {
        valueUnitView.setValue(sliderConfiguration.getTextForValue(progress));
        valueUnitView.setUnit(sliderConfiguration.getUnitText(progress));
        updateButtons(progress);
        if (fromUser) {
            dirty = true;

            if (sliderListener != null) {
                sliderListener.onValueChanged(progress);
            }
        }
    }

    void decreaseSlider() {

        if (isEnabled() && sliderDecreaseButton.isEnabled()) {
            // A programmatic step reaches sliderValueChanged() with fromUser false, so the dirty
            // flag and the listener are handled here instead.
            slider.incrementProgressBy(-1);
            dirty = true;

            if (sliderListener != null) {
                sliderListener.onValueChanged(slider.getProgress());
            }
        }

    }

    void increaseSlider() {

        if (isEnabled() && sliderIncreaseButton.isEnabled()) {
            slider.incrementProgressBy(1);
            dirty = true;

            if (sliderListener != null) {
                sliderListener.onValueChanged(slider.getProgress());
            }
        }
    }

    /**
     * Does not notify the listener or mark the view dirty; use the two-argument form to notify.
     */
    public void setValue(int progress) {
        slider.setProgress(progress);
    }

    public void setValue(int progress, boolean useListener) {
        slider.setProgress(progress);

        if (sliderListener != null && useListener) {
            // Reads the progress back from the SeekBar, which may have clamped it to its range,
            // rather than passing the requested value.
            sliderListener.onValueChanged(slider.getProgress());
        }
    }

    public int getValue() {
        return slider.getProgress();
    }

    public void setInfoText(SpannableString infoText) {
        valueUnitView.setInfo(infoText);
    }

    public boolean isMarkedDirty() {
        return dirty;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        valueUnitView.setEnabled(enabled);
        slider.setEnabled(enabled);

        // The button states depend on the enabled flag, so they are recomputed whenever it
        // changes.
        updateButtons(getValue());
    }

    public void setSliderListener(SliderListener sliderListener) {
        this.sliderListener = sliderListener;
    }

    public static interface SliderConfiguration {
        public int getInitialValue();

        public int getMaxValue();

        public CharSequence getUnitText(int value);

        public CharSequence getTextForValue(int value);
    }

    public static class DefaultSliderConfiguration implements SliderConfiguration {
        public int getInitialValue() {
            return 0;
        }

        public int getMaxValue() {
            return 100;
        }

        public CharSequence getUnitText(int value) {
            return "%";
        }

        public CharSequence getTextForValue(int value) {
            return String.valueOf(value);
        }
    }

    public interface SliderListener {
        void onValueChanged(int progress);
    }
}
