package de.tellero.carnet.oldapp.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public class StringUtils {


    /**
     * Colours the text between the first and last occurrence of character; the delimiters stay in
     * the string uncoloured. Example: "a*bc*d" with '*' gives indexes 1 and 4 and colours "bc"
     * (span 2 to 4).
     */
    public static Spannable applyColorBetweenCharacters(String string, char character, int color) {

        int startIndex = string.indexOf(character);
        int endIndex = string.lastIndexOf(character);

        Spannable spannable = new SpannableStringBuilder().append(string);


        // With fewer than two occurrences nothing is coloured. Any delimiters lying between the
        // outer two are coloured along with the text.
        if (startIndex > -1 && endIndex > startIndex) {
            spannable.setSpan(
                    new ForegroundColorSpan(color),
                    startIndex + 1,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }


    /**
     * create clickable spandybale string builder.
     *
     * @param fromString     The full string.
     * @param targetString   The string inside the full string that determines the clickable span.
     * @param clickableSpand The clickable span.
     * @return The string builder,null if parameter error.
     */
    public static SpannableString createClickableSpanInString(String fromString, String targetString, ClickableSpan clickableSpand) {
        if (fromString == null || targetString == null || clickableSpand == null) {
            return null;
        }
        SpannableString stringBuilder = new SpannableString(fromString);
        String targetKey = stringBuilder.toString();
        // Only the first occurrence is made clickable. If targetString is absent, loc is -1 and
        // the text comes back without a span.
        int loc = targetKey.indexOf(targetString);
        if (loc < 0) {
            return stringBuilder;
        }
        int targetStringLength = targetString.length();
        int targetLength = targetStringLength + loc;

        stringBuilder.setSpan(clickableSpand,
                loc,
                targetLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * check edittext if is contents overflow.
     *
     * @param editText The edittext
     * @return True if overflow.
     */
    public static boolean checkEditTextContentOverflow(EditText editText) {
        if (editText == null) {
            return false;
        }
        // The width is in pixels and includes padding. Before layout it is 0, so any non-empty
        // text then reports overflow.
        int width = editText.getWidth();
        String text = editText.getText().toString();
        float textWidth = editText.getPaint().measureText(text);

        return width < textWidth;
    }

    /**
     * calculate edittext one screen can cantain all chars.
     *
     * @param editText
     * @return Screen chars count
     */
    public static int calculateEditTextContainLength(EditText editText) {
        if (editText == null) {
            return 0;
        }
        int width = editText.getWidth();
        String text = editText.getText().toString();
        float textWidth = editText.getPaint().measureText(text);
        int allTextWidth = (int) textWidth;
        if (allTextWidth == 0) {
            return 0;
        }
        // Estimates how many characters fit by assuming an even width per character. Example:
        // width 300 with 20 characters measuring 400 gives 300 * 20 / 400 = 15. Text measuring
        // under one pixel, such as empty text, gives 0.
        return ((width * text.length()) / allTextWidth);
    }


}
