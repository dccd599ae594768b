/*
 * Shows a label next to a selected time and opens an IntervalTimePickerDialog when tapped while
 * enabled. The constructors read text styling and layout flags, and setupViews applies them once
 * TimePickerTextView_ has bound the views. A time chosen in the dialog goes through setTime, which
 * stores it and displays it through unitSpec, and then to the ValueChangedListener. Setting
 * readOnly in XML disables the view, which also greys out both labels.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.dialogs.IntervalTimePickerDialog;
import de.tellero.carnet.oldapp.main.dialogs.IntervalTimePickerDialog_;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import java.util.Date;

public class TimePickerTextView extends RelativeLayout {

    public interface ValueChangedListener {

        void onValueChanged(TimePickerTextView sender, Date newTime);
    }

    TextView textLabel;

    TextView selectedTimeLabel;

    DividerView divider;

    private ValueChangedListener valueChangedListener;
    /**
     * Step size in minutes passed to the dialog each time it opens; changes take effect at the
     * next tap.
     */
    private int minuteSteps;
    private boolean readOnly;
    /**
     * Null until setTime is called, and passed unchanged to the dialog as its starting time.
     */
    private Date selectedTime;

    /**
     * Keeps the label's text and style so setupTextLabel can apply them after the views exist;
     * setText also updates it.
     */
    private TextAttributes textAttributes = new TextAttributes();

    /**
     * Assigned by TimePickerTextView_.init_; setTime uses it to format the displayed time.
     */
    UnitSpec unitSpec;

    private boolean showDivider;
    private boolean indent;
    private boolean indentDivider;

    /**
     * The code-only constructor reads no attributes, so the view is not indented and not
     * read-only, and the divider is shown.
     */
    public TimePickerTextView(Context context) {
        super(context);

        showDivider = true;
        minuteSteps = 5;
    }

    public TimePickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minuteSteps = 5;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimePickerTextView_);
        // Text size defaults to 0 pixels and text color to resource id 0 when the attributes are
        // absent.
        textAttributes.setText(typedArray.getString(2))
                .setTextSize(typedArray.getDimensionPixelSize(0, 0))
                .setTextColor(typedArray.getResourceId(1, 0));

        indent = typedArray.getBoolean(3, false);
        showDivider = typedArray.getBoolean(6, true);
        indentDivider = typedArray.getBoolean(4, false);
        readOnly = typedArray.getBoolean(5, false);

        typedArray.recycle();
    }

    void setupViews() {
        setupTextLabel();

        setupDivider();

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enabled check is what makes a disabled or read-only view ignore taps.
                if (isEnabled()) {
                    IntervalTimePickerDialog timePickerDialog =
                            IntervalTimePickerDialog_.build(getContext(), minuteSteps);
                    timePickerDialog.setTime(selectedTime);
                    timePickerDialog.setOnTimeSetListener(new IntervalTimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(Date time) {
                            // setTime runs before the listener so that selectedTime, which the
                            // listener receives, already holds the new value.
                            TimePickerTextView.this.setTime(time);

                            if (valueChangedListener != null) {
                                valueChangedListener.onValueChanged(TimePickerTextView.this, selectedTime);
                            }
                        }
                    });
                    timePickerDialog.show();
                }
            }
        });

        // Applied after the click listener is set; the setEnabled override below also recolors
        // both labels.
        if (readOnly) {
            setEnabled(false);
        }
    }

    private void setupTextLabel() {
        if (indent) {
            LayoutParams layoutParams = (LayoutParams) textLabel.getLayoutParams();
            // The margin is 40dp converted to pixels for the current display density.
            layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
        }

        textAttributes.applyAttributes(textLabel);
    }

    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);
            if (indentDivider) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) divider.getLayoutParams();
                layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 22));
            }
        } else {
            divider.setVisibility(GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            textLabel.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t1));
            selectedTimeLabel.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t3));
        } else {
            textLabel.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t2));
            selectedTimeLabel.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t2));
        }
    }

    public void setText(String text) {
        // Storing the text in textAttributes as well keeps it from being replaced by the XML text
        // if the attributes are applied again.
        textAttributes.setText(text);
        textLabel.setText(text);
    }

    public void setTime(Date time) {
        // The time is stored even though unitSpec does the formatting, so getTime returns the Date
        // that was set.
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
}
