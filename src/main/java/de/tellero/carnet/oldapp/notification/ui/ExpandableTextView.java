/*
 * Shows text within a line limit and can expand once, with an animated height change, to show all
 * of it. After text is set, performTruncate reads the laid-out lines. When there are more lines
 * than the limit, it recolours the tail from the last visible word, caps the lines and asks the
 * listener to show an expand button; otherwise it asks the listener to hide it. expand clears the
 * colouring, measures the collapsed and full heights, animates the layout height between them and
 * then returns to wrap-content. The expanded, animating and textDoesFit flags decide whether
 * expanding is allowed.
 */
package de.tellero.carnet.oldapp.notification.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

public class ExpandableTextView extends TextView {
    /**
     * Characters stepped back from the end of the last allowed line before searching for the last
     * word.
     */
    private static final int TRUNCATE_OFFSET = 3;
    private TimeInterpolator expandInterpolator;
    private long animationDuration = 400;
    private boolean animating;
    /**
     * Collapsed line limit; 2 until setText(text, lines) changes it.
     */
    private int maximumNumberOfLines = 2;
    /**
     * Set when the expand animation ends; cleared by setText(text, lines).
     */
    private boolean expanded;
    private boolean textDoesFit;

    private OnExpandableTextViewListener onExpandableTextViewListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Posted because getLayout returns null until the view is laid out, and performTruncate does
     * nothing then.
     */
    void init() {
        expandInterpolator = new AccelerateDecelerateInterpolator();
        post(new Runnable() {
            @Override
            public void run() {
                performTruncate(maximumNumberOfLines);
            }
        });
    }

    @SuppressWarnings("RedundantIfStatement")
    public boolean canExpand() {
        if (expanded)
            return false;
        if (animating)
            return false;
        if (textDoesFit)
            return false;
        return true;
    }

    /**
     * Truncates at once; before the first layout this returns early and leaves textDoesFit
     * unchanged.
     */
    public void setText(final String text, final int maximumNumberOfLines) {
        this.maximumNumberOfLines = maximumNumberOfLines;
        expanded = false;
        setText(text);
        performTruncate(maximumNumberOfLines);
    }

    private void performTruncate(final int maxLines) {
        final Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        // E.g. maxLines 2 with four lines: take the end offset of line index 1, step back 3
        // characters, then move back to the whitespace before the word there.
        if (layout.getLineCount() > maxLines) {
            textDoesFit = false;
            int firstOfEliipsizedLine = layout.getLineEnd(maxLines - 1);
            int lastLineStart = firstOfEliipsizedLine - TRUNCATE_OFFSET;
            lastLineStart = getStartIndexOfLastWord(lastLineStart);


            // Copying to a plain String drops earlier spans before the new colour span is set.
            SpannableString span = new SpannableString(getText().toString());
            span.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(getContext(), R.color.t3)),
                    lastLineStart, getText().length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(span);
            setMaxLines(maxLines);

            if (onExpandableTextViewListener != null) {
                onExpandableTextViewListener.showExpandButton(true);
            }

        } else {
            textDoesFit = true;
            if (onExpandableTextViewListener != null) {
                onExpandableTextViewListener.showExpandButton(false);
            }
        }
    }

    // looking for last visible word
    private int getStartIndexOfLastWord(int startIndex) {
        // Walks backward, first passing over whitespace, then returns the index of the whitespace
        // before the word; reaching index 1 without finding one gives 0. E.g. "one two three" from
        // 10 returns 7, the space before "three".
        CharSequence sequence = getText();
        boolean startCounting = false;

        for (int i = startIndex; i > 0; i--) {
            if (startCounting) {
                char c = sequence.charAt(i);
                if (Character.isWhitespace(c)) {
                    return i;
                }
            } else {
                char c = sequence.charAt(i);
                if (!Character.isWhitespace(c)) {
                    startCounting = true;
                }
            }
        }
        return 0;
    }

    public int calculateHeightDiff() {
        int height = measureCollapsedHeight();

        int heightExpanded = measureExpandedHeight();

        return heightExpanded - height;
    }

    private int measureCollapsedHeight() {
        setMaxLines(maximumNumberOfLines);
        // Keeps the last measured width and leaves the height unbounded, so the result depends on
        // an earlier measure pass.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private int measureExpandedHeight() {
        setMaxLines(Integer.MAX_VALUE);
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = getMeasuredHeight();
        // Restores the collapsed limit so measuring leaves maxLines as it was.
        setMaxLines(maximumNumberOfLines);
        return height;
    }


    public void resetTruncate() {
        SpannableString span = new SpannableString(getText().toString());
        span.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.t0)),
                0, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(span);
    }

    public boolean expand() {

        if (canExpand()) {
            resetTruncate();
            if (onExpandableTextViewListener != null) {
                onExpandableTextViewListener.showExpandButton(false);
            }
            // Set before measuring, so canExpand refuses further calls until the animation ends.
            animating = true;
            int collapsedHeight = measureCollapsedHeight();
            int expandedHeight = measureExpandedHeight();


            // Lifts the limit first so the growing height reveals the remaining lines.
            setMaxLines(Integer.MAX_VALUE);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Each frame sets an explicit pixel height between the two measured values.
                    layoutParams.height = (int) animation.getAnimatedValue();
                    setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Back to wrap-content so the view sizes itself once fully expanded.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(layoutParams);

                    // change state
                    expanded = true;
                    animating = false;
                }
            });
            valueAnimator.setInterpolator(expandInterpolator);
            valueAnimator.setDuration(animationDuration).start();
            return true;
        } else {
            return false;
        }

    }

    public void setOnExpandableTextViewListener(OnExpandableTextViewListener onExpandableTextViewListener) {
        this.onExpandableTextViewListener = onExpandableTextViewListener;
    }

    public interface OnExpandableTextViewListener {

        void showExpandButton(boolean show);

    }
}
