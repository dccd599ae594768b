/*
 * A slider with a value-and-unit display and decrease and increase buttons around a SeekBar. A
 * SliderConfiguration supplies the range, the labels and the starting value. A default covering 0
 * to 100 percent is installed when the views are bound, and initialize replaces it. Progress
 * changes flow through sliderValueChanged, which refreshes the text and the button states. Changes
 * from a drag or from the buttons also mark the view dirty and notify the listener, while setValue
 * calls do neither unless asked.
 */
package de.tellero.carnet.app.base.ui;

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

    private SliderConfiguration sliderConfiguration;
    private boolean dirty;
    private SliderListener sliderListener;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the child views are bound and fills the display from the default configuration
     * without touching the dirty flag or the listener.
     */
    void setupViews() {
        sliderConfiguration = new DefaultSliderConfiguration();
        final int initialValue = sliderConfiguration.getInitialValue();
        valueUnitView.setValue(sliderConfiguration.getTextForValue(initialValue));
        valueUnitView.setUnit(sliderConfiguration.getUnitText(initialValue));
        slider.setMax(sliderConfiguration.getMaxValue());
        slider.setProgress(sliderConfiguration.getInitialValue());
    }

    /**
     * The value text is set here too, as the progress listener (fromUser false, so the view is not
     * marked dirty) runs only when the progress changes.
     */
    public void initialize(SliderConfiguration sliderConfiguration) {
        this.sliderConfiguration = sliderConfiguration;
        final int initialValue = sliderConfiguration.getInitialValue();
        valueUnitView.setValue(sliderConfiguration.getTextForValue(initialValue));
        valueUnitView.setUnit(sliderConfiguration.getUnitText(initialValue));
        slider.setMax(sliderConfiguration.getMaxValue());
        slider.setProgress(initialValue);
        updateButtons(initialValue);
    }

    /**
     * Example with max 100: value 0 disables decrease, 100 disables increase, and a disabled
     * slider disables both.
     */
    private void updateButtons(int value) {
        sliderDecreaseButton.setEnabled(slider.isEnabled() && value != 0);
        sliderIncreaseButton.setEnabled(slider.isEnabled() && value != sliderConfiguration.getMaxValue());
    }

    /**
     * fromUser is false for setProgress calls, including those from setValue and the buttons, so
     * such calls only refresh the display.
     */
    void sliderValueChanged(int value, boolean fromUser) {
        valueUnitView.setValue(sliderConfiguration.getTextForValue(value));
        valueUnitView.setUnit(sliderConfiguration.getUnitText(value));
        updateButtons(value);
        if (fromUser) {
            dirty = true;
            if (sliderListener != null) {
                sliderListener.onValueChanged(value);
            }
        }
    }

    /**
     * incrementProgressBy reaches the progress listener as a non-user change, so this method sets
     * dirty and notifies the listener itself; SeekBar keeps progress between 0 and max.
     */
    void decreaseSlider() {
        if (isEnabled() && sliderDecreaseButton.isEnabled()) {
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

    public void setValue(int value) {
        slider.setProgress(value);
    }

    /**
     * The listener gets getProgress rather than value, so a value outside the range is reported
     * clamped, e.g. 150 with max 100 reports 100.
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

    public void setInfoText(SpannableString infoText) {
        valueUnitView.setInfo(infoText);
    }

    /**
     * True once a drag or a button press has changed the value; setValue and initialize leave it
     * unchanged.
     */
    public boolean isMarkedDirty() {
        return dirty;
    }

    /**
     * The slider is enabled before updateButtons runs, because updateButtons reads the slider's
     * enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        valueUnitView.setEnabled(enabled);
        slider.setEnabled(enabled);
        updateButtons(getValue());
    }

    public void setSliderListener(SliderListener listener) {
        sliderListener = listener;
    }

    public static class DefaultSliderConfiguration implements SliderConfiguration {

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

        @Override
        public int getInitialValue() {
            return 0;
        }
    }

    public interface SliderConfiguration {
        int getMaxValue();
        CharSequence getTextForValue(int value);
        CharSequence getUnitText(int value);
        int getInitialValue();
    }

    public interface SliderListener {
        void onValueChanged(int value);
    }
}
