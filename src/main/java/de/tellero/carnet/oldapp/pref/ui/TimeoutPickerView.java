/*
 * Single-choice picker for the fingerprint timeout with four checkable options, by list position:
 * immediately, five, ten and fifteen minutes. Once the views are bound, setupViews labels them.
 * setValueChangedListener then checks the option for the listener's current value. Each click
 * clears all options, checks the clicked one and reports its timeout to the listener.
 */
package de.tellero.carnet.oldapp.pref.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintTimeout;
import de.tellero.carnet.oldapp.utils.L;

import java.util.List;

public class TimeoutPickerView extends LinearLayout {

    /**
     * Must hold four views in the order above; setupLabels and setupSelection index it directly.
     */
    List<CheckableTextView> checkableTextViews;

    private ValueChangedListener listener;

    public TimeoutPickerView(Context context) {
        super(context);
    }

    public TimeoutPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setupViews() {
        setupLabels();
    }

    void immediately(CheckableTextView v) {
        setCurrentSelection(v, FingerprintTimeout.IMMEDIATELY);
    }

    void fiveMinutes(CheckableTextView v) {
        setCurrentSelection(v, FingerprintTimeout.AFTER_FIVE_MINUTES);
    }

    void tenMinutes(CheckableTextView v) {
        setCurrentSelection(v, FingerprintTimeout.AFTER_TEN_MINUTES);
    }

    void fifteenMinutes(CheckableTextView v) {
        setCurrentSelection(v, FingerprintTimeout.AFTER_FIFTEEN_MINUTES);
    }

    private void clearSelection() {
        for (CheckableTextView checkableTextView : checkableTextViews) {
            checkableTextView.setChecked(false);
        }
    }

    /**
     * Needs the views bound first, since setupSelection reads the list.
     */
    public void setValueChangedListener(ValueChangedListener listener) {
        this.listener = listener;
        setupSelection();
    }

    private void setupLabels() {
        String min = getContext().getString(R.string.Overall_Units_86);
        checkableTextViews.get(0).setText(getContext().getString(R.string.TouchID_Label_Immediately));
        // Each minute label fills the same format string with the minute unit and the number as
        // text.
        checkableTextViews.get(1).setText(getContext().getString(R.string.TouchID_Label_AfterMin, min, "5"));
        checkableTextViews.get(2).setText(getContext().getString(R.string.TouchID_Label_AfterMin, min, "10"));
        checkableTextViews.get(3).setText(getContext().getString(R.string.TouchID_Label_AfterMin, min, "15"));
    }

    private void setupSelection() {
        if (listener == null) {
            L.w("listener is null");
            return;
        }
        // Cleared here as well so that a value outside the four cases leaves no option checked.
        clearSelection();
        FingerprintTimeout value = listener.currentValue();
        // Selecting through the click handlers also calls onValueChanged, so setting a listener
        // immediately reports its own current value back to it.
        switch (value) {
            case IMMEDIATELY:
                immediately(checkableTextViews.get(0));
                break;
            case AFTER_FIVE_MINUTES:
                fiveMinutes(checkableTextViews.get(1));
                break;
            case AFTER_TEN_MINUTES:
                tenMinutes(checkableTextViews.get(2));
                break;
            case AFTER_FIFTEEN_MINUTES:
                fifteenMinutes(checkableTextViews.get(3));
                break;
            default:
                break;
        }
    }

    /**
     * The visual check happens even without a listener; only the callback is skipped, with a
     * warning.
     */
    private void setCurrentSelection(CheckableTextView v, FingerprintTimeout value) {
        clearSelection();
        v.setChecked(true);
        if (listener == null) {
            L.w("listener is null");
        } else {
            listener.onValueChanged(value);
        }
    }

    public interface ValueChangedListener {
        public void onValueChanged(FingerprintTimeout value);

        public FingerprintTimeout currentValue();
    }
}
