/*
 * Shows four checkable options for a fingerprint timeout, immediately or after 5, 10 or 15
 * minutes, and keeps at most one of them checked. A click maps the view id to a timeout, and
 * setCurrentSelection unchecks every option, checks the clicked one and reports the timeout to the
 * ValueChangedListener. Attaching a listener reads its currentValue() and checks the matching
 * option through the same path, so the listener's onValueChanged is called back once with the
 * value it just supplied. The order of checkableTextViews is the index used by both the labels and
 * that initial selection.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintTimeout;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;
import com.brivebex.vzt.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VztTimeoutPickerView extends LinearLayout implements View.OnClickListener {
    VztCheckableTextView checkbox_one;
    VztCheckableTextView checkbox_two;
    VztCheckableTextView checkbox_three;
    VztCheckableTextView checkbox_four;

    /**
     * Index 0 to 3 stands for immediately, 5, 10 and 15 minutes; setupLabels and setupSelection
     * both rely on this order.
     */
    List<VztCheckableTextView> checkableTextViews;
    private ValueChangedListener listener;

    public VztTimeoutPickerView(Context context) {
        super(context, null);
        setupViews(context);
    }

    public VztTimeoutPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    void setupViews(Context context) {
        checkableTextViews = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_timeout_picker, this);
        checkbox_one = findViewById(R.id.checkbox_one);
        checkbox_two = findViewById(R.id.checkbox_two);
        checkbox_three = findViewById(R.id.checkbox_three);
        checkbox_four = findViewById(R.id.checkbox_four);

        checkableTextViews.add(checkbox_one);
        checkableTextViews.add(checkbox_two);
        checkableTextViews.add(checkbox_three);
        checkableTextViews.add(checkbox_four);

        checkbox_one.setOnClickListener(this);
        checkbox_two.setOnClickListener(this);
        checkbox_three.setOnClickListener(this);
        checkbox_four.setOnClickListener(this);

        // Runs after the list is filled because setupLabels reads indexes 0 to 3.
        setupLabels();
    }

    /**
     * Each of these four helpers pairs one option view with its timeout and hands both to
     * setCurrentSelection.
     */
    void immediately(VztCheckableTextView checkableTextView) {
        VZTFingerprintTimeout fingerprintTimeout = VZTFingerprintTimeout.IMMEDIATELY;
        setCurrentSelection(checkableTextView, fingerprintTimeout);
    }

    void fiveMinutes(VztCheckableTextView checkableTextView) {
        VZTFingerprintTimeout fingerprintTimeout = VZTFingerprintTimeout.AFTER_FIVE_MINUTES;
        setCurrentSelection(checkableTextView, fingerprintTimeout);
    }

    void tenMinutes(VztCheckableTextView checkableTextView) {
        VZTFingerprintTimeout fingerprintTimeout = VZTFingerprintTimeout.AFTER_TEN_MINUTES;
        setCurrentSelection(checkableTextView, fingerprintTimeout);
    }

    void fifteenMinutes(VztCheckableTextView checkableTextView) {
        VZTFingerprintTimeout fingerprintTimeout = VZTFingerprintTimeout.AFTER_FIFTEEN_MINUTES;
        setCurrentSelection(checkableTextView, fingerprintTimeout);
    }

    @Override
    public void onClick(View v) {
        // A view id matching none of the four options leaves the selection unchanged.
        int viewId = v.getId();
        if (viewId == R.id.checkbox_one) {
            immediately(checkbox_one);
        } else if (viewId == R.id.checkbox_two) {
            fiveMinutes(checkbox_two);
        } else if (viewId == R.id.checkbox_three) {
            tenMinutes(checkbox_three);
        } else if (viewId == R.id.checkbox_four) {
            fifteenMinutes(checkbox_four);
        }

    }

    private void clearSelection() {
        for (VztCheckableTextView checkableTextView : checkableTextViews) {
            checkableTextView.setChecked(false);
        }
    }

    /**
     * Setting the listener syncs the check marks with listener.currentValue() at once; a null
     * listener only logs and keeps the current marks.
     */
    public void setValueChangedListener(ValueChangedListener listener) {
        this.listener = listener;
        setupSelection();
    }

    private void setupLabels() {
        String min = getContext().getString(R.string.Overall_Units_86);
        checkableTextViews.get(0).setText(getContext().getString(R.string.TouchID_Label_Immediately));
        // The unit string and the count fill the format's two arguments in that order, for example
        // the unit with "5" for the second option.
        checkableTextViews.get(1).setText(getContext().getString(R.string.TouchID_Label_AfterMin, min, "5"));
        checkableTextViews.get(2).setText(getContext().getString(R.string.TouchID_Label_AfterMin, min, "10"));
        checkableTextViews.get(3).setText(getContext().getString(R.string.TouchID_Label_AfterMin, min, "15"));
    }

    private void setupSelection() {
        if (listener == null) {
            LogUtils.eInfo("text", "listener is null");
            return;
        }
        // Clearing first means a timeout outside the four cases, which falls to default, leaves
        // every option unchecked.
        clearSelection();
        VZTFingerprintTimeout fingerprintTimeout = listener.currentValue();
        switch (fingerprintTimeout) {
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
     * All options are cleared before one is checked, so only one stays checked; the check happens
     * even when no listener is set.
     */
    private void setCurrentSelection(VztCheckableTextView checkableTextView, VZTFingerprintTimeout fingerprintTimeout) {
        clearSelection();
        checkableTextView.setChecked(true);
        if (listener == null) {
            LogUtils.eInfo("text", "listener is null");
        } else {
            listener.onValueChanged(fingerprintTimeout);
        }
    }

    public interface ValueChangedListener {
        void onValueChanged(VZTFingerprintTimeout value);

        VZTFingerprintTimeout currentValue();
    }


}
