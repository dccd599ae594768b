/*
 * Shows the current step as "page / count" text, holding the page zero-based and showing it
 * one-based.
 */
package de.tellero.carnet.app.account.enrollment.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class EnrollmentPageIndicator extends LinearLayout {

    private int page = 0;
    /**
     * Defaults to four pages; only setPageCount changes it, as the XML attribute sets just the
     * start page.
     */
    private int pageCount = 4;

    TextView pageIndicatorTextView;

    public EnrollmentPageIndicator(Context context) {
        super(context);
    }

    public EnrollmentPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnrollmentPageIndicator_);
        page = typedArray.getInt(R.styleable.EnrollmentPageIndicator__page, 0);
        typedArray.recycle();
    }


    void init() {
        updateUI();
    }

    private void updateUI() {
        // With page 2 and pageCount 4 the text reads "3 / 4"; pageIndicatorTextView must be bound
        // before init, setProgress or setPageCount, as none of them checks it.
        pageIndicatorTextView.setText(String.valueOf(page + 1) + " / " + String.valueOf(pageCount));
    }

    public void setProgress(int progress) {
        this.page = progress;
        updateUI();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        updateUI();
    }

}
