/*
 * Row widget that shows a label, the chosen time and an optional divider; tapping it while enabled
 * opens an interval time picker dialog preset to the current time. The two-argument constructor
 * reads attributes for label text, size and color, indentation, the divider and read-only state. A
 * subclass must set the child views and unitSpec before setupViews runs. A time picked in the
 * dialog goes through setTime, which stores it and formats it with unitSpec, and then reaches the
 * ValueChangedListener.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.dialogs.IntervalTimePickerDialog;
import de.tellero.carnet.app.main.dialogs.IntervalTimePickerDialog_;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.utils.LayoutUtils;

import java.util.Date;

public class TimePickerTextView extends RelativeLayout {

    TextView textLabel;

    TextView selectedTimeLabel;

    DividerView divider;

    UnitSpec unitSpec;

    /**
     * Holds the label text, size and color until applyAttributes copies them onto textLabel.
     */
    private TextAttributes textAttributes = new TextAttributes();

    private boolean indent;

    private boolean showDivider = true;

    private boolean indentDivider;

    private boolean readOnly;

    private Date selectedTime;

    /**
     * Read only when the dialog opens, so a change affects the next dialog only.
     */
    private int minuteSteps = 5;

    private ValueChangedListener valueChangedListener;

    /**
     * Reads no attributes, so the defaults stay: divider shown, no indent, editable.
     */
    public TimePickerTextView(Context context) {
        super(context);
    }

    public TimePickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TimePickerTextView_);

        // A default of 0 means no text size and no color resource.
        textAttributes.setText(attributes.getString(R.styleable.TimePickerTextView__android_text))
                .setTextSize(attributes.getDimensionPixelSize(R.styleable.TimePickerTextView__android_textSize, 0))
                .setTextColor(attributes.getResourceId(R.styleable.TimePickerTextView__android_textColor, 0));

        indent = attributes.getBoolean(R.styleable.TimePickerTextView__indent, false);
        showDivider = attributes.getBoolean(R.styleable.TimePickerTextView__showDivider, true);
        indentDivider = attributes.getBoolean(R.styleable.TimePickerTextView__indentDivider, false);
        readOnly = attributes.getBoolean(R.styleable.TimePickerTextView__readOnly, false);

        attributes.recycle();
    }

    void setupViews() {
        setupTextLabel();
        setupDivider();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled or read-only rows ignore taps; a new dialog is built for each tap.
                if (isEnabled()) {

                    IntervalTimePickerDialog timePickerDialog = IntervalTimePickerDialog_.build(getContext(), minuteSteps);
                    // selectedTime stays null until a time is set, and the dialog receives it as
                    // is.
                    timePickerDialog.setTime(selectedTime);

                    timePickerDialog.setOnTimeSetListener(new IntervalTimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(Date timeAsDate) {
                            // setTime runs before the listener, so both the listener and getTime
                            // see the new value.
                            setTime(timeAsDate);
                            if (valueChangedListener != null) {
                                valueChangedListener.onValueChanged(TimePickerTextView.this, selectedTime);
                            }
                        }
                    });

                    timePickerDialog.show();
                }
            }
        });

        // Read-only is applied through setEnabled, which also greys both labels.
        if (readOnly) {
            setEnabled(false);
        }
    }

    private void setupTextLabel() {
        if (indent) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textLabel.getLayoutParams();
            // setMarginStart needs API 17, so on older devices the 40 dp label indent is skipped.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lp.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
            }
        }

        textAttributes.applyAttributes(textLabel);
    }

    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);

            if (indentDivider) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // The divider indent is 22 dp, against 40 dp for the label; it too applies
                    // only from API 17.
                    lp.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 22));
                }
            }

        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Enabled uses t1 for the label and t3 for the time, disabled uses t2 for both; the labels
     * must be bound before this runs.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            textLabel.setTextColor(getResources().getColor(R.color.t1));
            selectedTimeLabel.setTextColor(getResources().getColor(R.color.t3));
        } else {
            textLabel.setTextColor(getResources().getColor(R.color.t2));
            selectedTimeLabel.setTextColor(getResources().getColor(R.color.t2));
        }
    }

    /**
     * Also updates the stored attributes, so a later applyAttributes keeps this text.
     */
    public void setText(String text) {
        textAttributes.setText(text);
        textLabel.setText(text);
    }

    /**
     * Does not notify the listener; only a time picked in the dialog does.
     */
    public void setTime(Date time) {
        selectedTime = time;
        selectedTimeLabel.setText(unitSpec.timeInHourMinute(time));
    }

    public Date getTime() {
        return selectedTime;
    }

    public void setMinuteSteps(int minuteSteps) {
        this.minuteSteps = minuteSteps;
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public interface ValueChangedListener {
        void onValueChanged(TimePickerTextView timePickerTextView, Date time);
    }
}
