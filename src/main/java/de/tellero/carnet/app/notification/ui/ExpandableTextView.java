/*
 * A TextView that limits text to a line count and shows the hidden part differently. It colors the
 * text from the start of the last word on the last visible line with a dimmer color, and reports
 * to a listener whether an expand button is needed. expand restores the full color, measures the
 * collapsed and full heights, and animates the layout height between them. expanded, animating and
 * textDoesFit together decide whether expand may run.
 */
package de.tellero.carnet.app.notification.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;

/**
 * TextView that can truncate text on a word basis and expand afterwards
 * <p/>
 * DEV_NOTE: - call {@link #init()} after inflation
 */
public class ExpandableTextView
    extends TextView {

    /**
     * The number of characters stepped back from the end of the last visible line before the word
     * search, so a word ending right at the line end is still treated as cut off.
     */
    private static final int TRUNCATE_OFFSET = 3;

    /**
     * Duration of the expand animation in milliseconds.
     */
    private long animationDuration = 400;
    private boolean expanded;
    private boolean animating;
    /**
     * True when the whole text fits within the line limit. It is set by performTruncate and blocks
     * expand.
     */
    private boolean textDoesFit;

    private TimeInterpolator expandInterpolator;
    private int maximumNumberOfLines = 2;

    private OnExpandableTextViewListener onExpandableTextViewListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void init() {
        this.expandInterpolator = new AccelerateDecelerateInterpolator();
        // Posting delays the first truncation to a later turn of the UI thread, so the view can be
        // laid out first and getLayout can return a layout.
        post(new Runnable() {
            @Override
            public void run() {
                performTruncate(maximumNumberOfLines);
            }
        });
    }

    public boolean canExpand() {
        return !expanded && !animating && !textDoesFit;
    }

    /**
     * Clears expanded so that new text can be expanded again. The line limit is stored for later
     * measuring.
     */
    public void setText(String text, int maximumNumberOfLines) {
        this.maximumNumberOfLines = maximumNumberOfLines;
        expanded = false;

        super.setText(text);
        performTruncate(maximumNumberOfLines);
    }

    private void performTruncate(int maximumNumberOfLines) {
        final Layout layout = getLayout();
        // With no layout yet, nothing is truncated, and textDoesFit and the button state stay
        // unchanged.
        if (layout == null) {
            return;
        }
        int lineCount = layout.getLineCount();
        if (lineCount > maximumNumberOfLines) {
            textDoesFit = false;
            // calculate offset to last word on last visible line, to allow entire word truncation
            int index = layout.getLineEnd(maximumNumberOfLines - 1);
            index -= TRUNCATE_OFFSET;
            int indexLastWord = getStartIndexOfLastWord(index);

            SpannableString builder = new SpannableString(getText().toString());

            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.t3));
            builder.setSpan(fcs, indexLastWord, getText().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Passing a CharSequence calls TextView's own setText, not the two-argument overload,
            // so performTruncate does not run again.
            setText(builder);
            setMaxLines(maximumNumberOfLines);
            // show expand button
            if (onExpandableTextViewListener != null) {
                onExpandableTextViewListener.showExpandButton(true);
            }
        } else {
            textDoesFit = true;
            // hide expand button
            if (onExpandableTextViewListener != null) {
                onExpandableTextViewListener.showExpandButton(false);
            }
        }
    }

    /**
     * starts looking at stringIndex toward zero for the first non-whitespace character
     */
    private int getStartIndexOfLastWord(int stringIndex) {
        final CharSequence originalText = getText();
        boolean hasNonSpaceBeenFound = false;
        // The scan first skips whitespace and then stops at the first whitespace before the word
        // it reached. The loop never checks index 0, and a negative start skips it.
        for (int i = stringIndex; i > 0; i--) {
            if (hasNonSpaceBeenFound) {
                if (Character.isWhitespace(originalText.charAt(i))) {
                    return i;
                }
            } else {
                if (!Character.isWhitespace(originalText.charAt(i))) {
                    hasNonSpaceBeenFound = true;
                }
            }
        }
        // No word boundary was found, so coloring starts at the beginning of the text.
        return 0;
    }

    /**
     * Ends with maxLines back at the collapsed limit, so calling it leaves the view collapsed.
     */
    public int calculateHeightDiff() {
        int heightBefore = measureCollapsedHeight();
        int heightAfter = measureExpandedHeight();
        return heightAfter - heightBefore;
    }

    private int measureCollapsedHeight() {
        setMaxLines(maximumNumberOfLines);
        // Measuring at the current width, with EXACTLY width and UNSPECIFIED height, gives the
        // natural height under the line limit. It depends on an earlier measure pass for
        // getMeasuredWidth.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private int measureExpandedHeight() {
        setMaxLines(Integer.MAX_VALUE);
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The limit is restored after measuring, so only the measured height reflects the full
        // text.
        setMaxLines(maximumNumberOfLines);
        return getMeasuredHeight();
    }

    /**
     * Colors the whole text with one color, removing the dimmed tail that performTruncate added.
     */
    public void resetTruncate() {
        SpannableString builder = new SpannableString(getText().toString());
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.t0));
        builder.setSpan(fcs, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    public boolean expand() {
        if (canExpand()) {
            resetTruncate();

            if (onExpandableTextViewListener != null) {
                onExpandableTextViewListener.showExpandButton(false);
            }

            // Set before measuring so that canExpand refuses a second expand while this one runs.
            animating = true;
            final int heightBefore = measureCollapsedHeight();
            final int heightAfter = measureExpandedHeight();

            // Lines are unlimited before the animation starts, so the growing height reveals text
            // instead of empty space.
            setMaxLines(Integer.MAX_VALUE);
            ValueAnimator resizeAnimator = ValueAnimator.ofInt(heightBefore, heightAfter);
            resizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Each frame sets a fixed height between the two measurements, for example
                    // from 40 up to 120 pixels over 400 ms.
                    layoutParams.height = (int) valueAnimator.getAnimatedValue();
                    setLayoutParams(layoutParams);
                }
            });
            resizeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Going back to WRAP_CONTENT at the end lets later changes to text or width
                    // resize the view normally. Setting expanded then blocks any further expand.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(layoutParams);
                    expanded = true;
                    animating = false;
                }
            });
            resizeAnimator.setInterpolator(expandInterpolator);
            resizeAnimator.setDuration(animationDuration).start();
            return true;
        }
        return false;
    }

    public void setOnExpandableTextViewListener(OnExpandableTextViewListener onExpandableTextViewListener) {
        this.onExpandableTextViewListener = onExpandableTextViewListener;
    }

    public interface OnExpandableTextViewListener {

        void showExpandButton(boolean show);
    }

}
