/*
 * Displays position text of the form "current / total" for a multi-step flow. The page is
 * zero-based and shown plus one. setProgress and setPageCount each refresh the text, so
 * pageIndicatorTextView must be bound first.
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class EnrollmentPageIndicator extends LinearLayout {

    TextView pageIndicatorTextView;

    /**
     * Zero-based, so 0 is displayed as 1.
     */
    private int page = 0;
    /**
     * Stays 4 until setPageCount is called.
     */
    private int pageCount = 4;

    public EnrollmentPageIndicator(Context context) {
        super(context);
    }

    public EnrollmentPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the starting page from the styleable's attribute at index 0, defaulting to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnrollmentPageIndicator_);
        page = typedArray.getInt(0, 0);
        typedArray.recycle();
    }


    void init() {
        updateUI();
    }

    private void updateUI() {
        // For example, page 2 with pageCount 4 shows "3 / 4".
        pageIndicatorTextView.setText(String.valueOf(page + 1) + " / " + String.valueOf(pageCount) );
    }

    public void setProgress(int progress) {
        page = progress;
        updateUI();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        updateUI();
    }
}
