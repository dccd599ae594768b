package de.tellero.carnet.app.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Colors and underlines only the characters strictly between the first and last occurrence of
     * the character; the markers themselves stay unstyled. Example: "Accept *terms* now" styles
     * indices 8 to 13, which is "terms".
     */
    public static Spannable applyColorBetweenCharacters(String text, char character, int color) {
        int firstIndex = text.indexOf(character);
        int lastIndex = text.lastIndexOf(character);

        Spannable spanText = new SpannableStringBuilder().append(text);

        if (firstIndex > -1 && lastIndex > firstIndex) {
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // span is not styled.
            spanText.setSpan(new ForegroundColorSpan(color), firstIndex + 1, lastIndex, 33);
            spanText.setSpan(new UnderlineSpan(), firstIndex + 1, lastIndex, 33);
        }

        return spanText;

    }

    /**
     * Styles from just after the last occurrence up to the final character, which is left out.
     * Example: "Accept the *terms." styles 12 to 17, which is "terms" without the period.
     */
    public static Spannable applyColorBetweenCharactersEN(String text, char character, int color) {
        int lastIndex = text.lastIndexOf(character);

        Spannable spanText = new SpannableStringBuilder().append(text);

        if (lastIndex > -1 && lastIndex < text.length() - 1) {
            spanText.setSpan(new ForegroundColorSpan(color), lastIndex + 1, text.length() - 1, 33);
            spanText.setSpan(new UnderlineSpan(), lastIndex + 1, text.length() - 1, 33);
        }

        return spanText;
    }

    /**
     * Returns null when any argument is null. Only the first occurrence of clickableString becomes
     * clickable.
     */
    public static SpannableString createClickableSpanInString(String fullString, String clickableString, ClickableSpan span) {
        SpannableString returnString = null;

        if (fullString != null && clickableString != null && span != null) {
            returnString = new SpannableString(fullString);
            int startIndex = returnString.toString().indexOf(clickableString);
            if (startIndex < 0) {
                return returnString;
            }
            int lastIndex = startIndex + clickableString.length();

            returnString.setSpan(span, startIndex, lastIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return returnString;
    }

    /**
     * Treats null, empty and the literal text "null" alike as "", and removes every line feed.
     */
    public static String getString(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            return "";
        }

        if (s.contains("\n")) {
            s = s.replace("\n", "");
        }

        return s;
    }

    /**
     * Removes only plain spaces; tabs and other whitespace stay.
     */
    public static String getRemoveSpacesString(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            return "";
        }

        if (s.contains(" ")) {
            s = s.replace(" ", "");
        }

        return s;
    }

    /**
     * Method checks if view overflows. The padding-, margin- and max length (maxLines) properties
     * are not respected.
     *
     * @param editText EditText view to check
     * @return <b>true</b>, if text within the view overflows
     */
    public static boolean checkEditTextContentOverflow(final EditText editText) {
        boolean result = false;
        if (editText != null) {
            // Intentionally do not account for the view paddings because the view length
            // is the maximum available.
            final int viewWidth = editText.getWidth();
            final float textWidth = editText.getPaint().measureText(editText.getText().toString());
            if (viewWidth < textWidth) {
                // View is too small and text is overflowing?
                result = true;
            }
        }
        return result;
    }

    /**
     * Method calculates max count of chars for given EditText. The padding-, margin- and max length
     * (maxLines) properties are not respected.
     *
     * @param editText EditText view to check
     * @return count of characters that fit into the view. Returns 0 if editText== null.
     */
    public static int calculateEditTextContainLength(final EditText editText) {
        if (editText != null) {
            // Intentionally do not account for the view paddings because the view length
            // is the maximum available.
            final int viewWidth = editText.getWidth();
            String content = editText.getText().toString();
            final float textWidth = editText.getPaint().measureText(content);
            if ((int) textWidth == 0) {
                return 0;
            }
            return (content.length() * viewWidth) / ((int) textWidth);
        }

        return 0;
    }

    /**
     * Method to identify if a String contains a letter.
     *
     * @param userText String to be matched to a regex
     * @return a boolean identifying if the String contains a letter.
     */
    public static boolean isContainsLetter(final String userText) {

        boolean containsLetter = false;

        // is there any character to check?
        if (!TextUtils.isEmpty(userText)) {
            // check for a letter
            containsLetter =
                    Pattern.compile(".*[a-zA-Z]+.*", Pattern.DOTALL).matcher(userText).matches();
        }
        return containsLetter;
    }
}
