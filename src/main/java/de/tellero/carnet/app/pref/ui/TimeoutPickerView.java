/*
 * Offers four fingerprint timeout choices as checkable text views, with one checked at a time. The
 * list of views is filled from outside before setupViews writes the labels;
 * setValueChangedListener then checks the view matching the listener's current value. Any
 * selection, whether from a click handler or from that initial sync, clears all views, checks one
 * and reports its FingerprintTimeout to the listener.
 */
package de.tellero.carnet.app.pref.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.security.fingerprint.FingerprintTimeout;
import de.tellero.carnet.app.utils.L;

import java.util.List;

/**
 * View for selecting activity timeout time
 */
public class TimeoutPickerView extends LinearLayout {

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


    private void clearSelection() {
        for (CheckableTextView checkableTextView : checkableTextViews) {
            checkableTextView.setChecked(false);
        }
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        this.listener = listener;
        setupSelection();
    }

    /**
     * Assumes at least four views, indexed 0 to 3 in the order immediately, 5, 10 and 15 minutes;
     * fewer throws IndexOutOfBoundsException. Each minute label is formatted with the unit string
     * first and the number second.
     */
    private void setupLabels() {
        String unit = getContext().getString(R.string.Overall_Units_86);
        checkableTextViews.get(0).setText(getContext().getString(R.string.TouchID_Label_Immediately));
        checkableTextViews.get(1).setText(getContext().getString(R.string.TouchID_Label_AfterMin, unit, "5"));
        checkableTextViews.get(2).setText(getContext().getString(R.string.TouchID_Label_AfterMin, unit, "10"));
        checkableTextViews.get(3).setText(getContext().getString(R.string.TouchID_Label_AfterMin, unit, "15"));
    }

    /**
     * Going through immediately() and the like means the listener's onValueChanged is also called
     * with the value it just returned. currentValue must not return null, because switching on a
     * null enum throws NullPointerException.
     */
    private void setupSelection() {
        if (listener == null) {
            L.w("listener is null");
            return;
        }

        clearSelection();
        FingerprintTimeout value = listener.currentValue();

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
        }
    }

    /**
     * Clearing first keeps a single checked view; without a listener the check still shows but
     * nothing is reported.
     */
    private void setCurrentSelection(CheckableTextView v, FingerprintTimeout value) {
        clearSelection();
        v.setChecked(true);

        if (listener == null)
            L.w("listener is null");
        else
            listener.onValueChanged(value);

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

    public interface ValueChangedListener {
        void onValueChanged(FingerprintTimeout value);

        FingerprintTimeout currentValue();
    }
}
