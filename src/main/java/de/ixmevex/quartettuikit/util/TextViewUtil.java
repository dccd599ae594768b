/*
 * Styles TextView content: one helper highlights the middle part of a string with bold and a color
 * span, the others put a single tinted compound drawable on one side. The resource-id overloads
 * resolve the drawable and the color through the view's context and delegate to the Drawable
 * overloads, which tint through DrawableUtil.
 */
package de.ixmevex.quartettuikit.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

public class TextViewUtil {
    private TextViewUtil() {}

    public static void setBlackBoldText(TextView view, int colorRes, String pre, String bold, String post) {
        // A null prefix or suffix counts as empty so the joined text does not contain the word
        // null.
        if (pre == null) pre = "";
        if (post == null) post = "";
        String completeString = pre + bold + post;

        // A blank highlighted part gets no spans, only the plain joined text.
        if (StringsKt.isBlank(bold)) {
            view.setText(completeString);
        } else {
            // The spans cover only the highlighted part; e.g. pre "Atomic no. " and bold "6" give
            // start 11 and end 12.
            int startIndex = pre.length();
            int boldEndIndex = startIndex + bold.length();

            SpannableString atomicNumberString = new SpannableString(completeString);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // Exclusive-exclusive flags keep text inserted at either edge out of the span.
            atomicNumberString.setSpan(boldSpan, startIndex, boldEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color comes from colorRes, so the span is black only if that resource is.
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), colorRes));
            atomicNumberString.setSpan(blackSpan, startIndex, boldEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(atomicNumberString);
        }
    }

    // Drawable

    public static void setBottomDrawableCompoundTinted(TextView view, int drawableRes, int tintColorRes) {
        // Passes the resolved color value, not a resource id, as the third argument of the
        // Drawable overload.
        setBottomDrawableCompoundTinted(view, ContextCompat.getDrawable(view.getContext(), drawableRes), ContextCompat.getColor(view.getContext(), tintColorRes));
    }

    public static void setLeftDrawableCompoundTinted(TextView view, int drawableRes, int tintColorRes) {
        setLeftDrawableCompoundTinted(view, ContextCompat.getDrawable(view.getContext(), drawableRes), ContextCompat.getColor(view.getContext(), tintColorRes));
    }

    public static void setRightDrawableCompoundTinted(TextView view, int drawableRes, int tintColorRes) {
        setRightDrawableCompoundTinted(view, ContextCompat.getDrawable(view.getContext(), drawableRes), ContextCompat.getColor(view.getContext(), tintColorRes));
    }

    public static void setTopDrawableCompoundTinted(TextView view, int drawableRes, int tintColorRes) {
        setTopDrawableCompoundTinted(view, ContextCompat.getDrawable(view.getContext(), drawableRes), ContextCompat.getColor(view.getContext(), tintColorRes));
    }

    /**
     * Uses the third argument as is for the tint; setCompoundDrawablesWithIntrinsicBounds sizes
     * the drawable to its intrinsic bounds and clears the other three sides.
     */
    public static void setBottomDrawableCompoundTinted(TextView view, Drawable drawable, int tintColorRes) {
        Drawable tintedDrawable = DrawableUtil.getDrawableTinted(drawable, tintColorRes);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, tintedDrawable);
    }

    public static void setLeftDrawableCompoundTinted(TextView view, Drawable drawable, int tintColorRes) {
        Drawable tintedDrawable = DrawableUtil.getDrawableTinted(drawable, tintColorRes);
        view.setCompoundDrawablesWithIntrinsicBounds(tintedDrawable, null, null, null);
    }

    public static void setRightDrawableCompoundTinted(TextView view, Drawable drawable, int tintColorRes) {
        Drawable tintedDrawable = DrawableUtil.getDrawableTinted(drawable, tintColorRes);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, tintedDrawable, null);
    }

    public static void setTopDrawableCompoundTinted(TextView view, Drawable drawable, int tintColorRes) {
        Drawable tintedDrawable = DrawableUtil.getDrawableTinted(drawable, tintColorRes);
        view.setCompoundDrawablesWithIntrinsicBounds(null, tintedDrawable, null, null);
    }
}
