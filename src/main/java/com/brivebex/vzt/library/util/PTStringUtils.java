/*
 * Helpers for building styled text and for cleaning or measuring strings shown in Android views.
 * One span method colours and underlines the text between two marker characters, the other
 * attaches a ClickableSpan to the first occurrence of a substring. getMINString finds a per-minute
 * price in Chinese or English form and passes it through makeString, getS and decimalPoint to
 * rewrite the leading number with two decimals. The EditText helpers measure content with the
 * view's own Paint against its current width, which is 0 before layout.
 */
package com.brivebex.vzt.library.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PTStringUtils {
    public static Spannable applyColorBetweenCharacters(String string, char character, int color) {
        // Example with '*': "a*bc*d" gives first 1 and last 4, so the span covers "bc"; the
        // markers stay in the text, and a single marker leaves last equal to first so nothing is
        // styled.
        int firstIndex = string.indexOf(character);
        int lastIndex = string.lastIndexOf(character);
        Spannable spannableString = new SpannableStringBuilder().append(string);

        if (firstIndex > -1 && lastIndex > firstIndex) {
            // colors and underlines the text between the first and the last occurrence of character
            spannableString.setSpan(new ForegroundColorSpan(color), firstIndex + 1, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), firstIndex + 1, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * do create a clickable SpannableString, put that into a TextView as shown below.
     * <pre>
     * <code>
     * {@code
     * TextView textView = (TextView) findViewById(R.id.textView);
     * SpannableString ss = createClickableSpanInString(stringAll, partOfLinkInString, new ClickableSpan() {
     * public void onClick(View textView) {
     * //..click handler...
     * } });
     * </code>}
     * }
     * <pre/>
     *
     *
     * @param stringAll          String
     * @param partOfLinkInString String
     * @param clickableSpan      ClickableSpan
     * @return SpannableString, or null if any argument is null
     */
    public static SpannableString createClickableSpanInString(String stringAll, String partOfLinkInString, final ClickableSpan clickableSpan) {

        SpannableString spannableString = null;


        if (stringAll == null || partOfLinkInString == null || clickableSpan == null) {
            return spannableString;
        }

        spannableString = new SpannableString(stringAll);
        // Only the first occurrence is made clickable; when the part is absent the unstyled text
        // is still returned, unlike the null returned for null arguments.
        int startIndex = spannableString.toString().indexOf(partOfLinkInString);
        if (startIndex < 0) {
            return spannableString;
        }
        int length = partOfLinkInString.length();
        int endIndex = startIndex + length;

        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * 过滤input为空或者input为"null"
     *
     * @param input
     * @return ""
     */
    public static String getString(String input) {
        // Null, empty and the literal text "null" all become ""; otherwise only line feeds are
        // removed, so carriage returns and other whitespace remain.
        String string = "";
        if (TextUtils.isEmpty(input) || "null".equals(input))
            return string;

        if (input.contains("\n")){
            input = input.replace("\n","");
        }

        return input;
    }

    /**
     *去除字符串中的空格
     * @param input
     * @return ""
     */
    public static String getRemoveSpacesString(String input) {
        String string = "";
        if (TextUtils.isEmpty(input) || "null".equals(input))
            return string;

        // Only the plain space character is removed; tabs and other whitespace stay.
        if (input.contains(" ")) {
            input = input.replace(" ", "");
        }

        return input;
    }

    /**
     *检查EditText控件内容是否超出控件宽度
     * @param editText
     * @return true：内容宽度超出控件宽度
     */
    public static boolean checkEditTextContentOverflow(EditText editText) {
        if (null == editText) {
            return false;
        }
        int editViewWidth = editText.getWidth();
        String contentString = editText.getText().toString();
        float editContentWidth = editText.getPaint().measureText(contentString);
        // Compared in pixels: true when the measured text is wider than the view, so a view not
        // yet laid out (width 0) reports overflow for any text that measures wider than zero.
        return editViewWidth < editContentWidth;
    }

    /**
     *计算EditText可容纳多少文字
     * @param editText
     * @return 可容纳的文字数
     */
    public static int calculateEditTextContainLength(EditText editText){
        if (null == editText) {
            return 0;
        }
        int editViewWidth = editText.getWidth();
        String contentString = editText.getText().toString();
        float editContentWidth = editText.getPaint().measureText(contentString);
        // Guards the division below; empty text measures 0, so the method returns 0 instead of
        // dividing by zero.
        if ((int) editContentWidth == 0) {
            return 0;
        }
        // Assumes characters of average width: 10 characters measuring 200 px in a 300 px view
        // give 10*300/200 = 15; the arithmetic is integer, so results round down.
        return contentString.length()*editViewWidth/(int)editContentWidth;
    }

    /**
     * 判断是否包含字母
     *
     * @param text
     * @return
     */
    public static boolean isContainsLetter(String text) {
        if (!TextUtils.isEmpty(text)) {
            // DOTALL lets .* span line breaks, so a letter on any line counts; only ASCII letters
            // are matched.
            Pattern patter = Pattern.compile(".*[a-zA-Z]+.*", Pattern.DOTALL);
            Matcher matcher = patter.matcher(text);
            return matcher.matches();
        }
        return false;
    }

    /**
     * 提取每分钟价格文本，价格保留两位小数
     */
    public static String getMINString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Pattern cnPat = Pattern.compile("[0-9]+(.[0-9]{1,2})?元/[0-9]+分钟", Pattern.CASE_INSENSITIVE);
        Pattern enPat = Pattern.compile("[0-9]+(.[0-9]{1,2})?RMB/[0-9]+MIN", Pattern.CASE_INSENSITIVE);
        Matcher cnMat = cnPat.matcher(str);
        Matcher enMat = enPat.matcher(str);
        // The Chinese form is tried first, so when the text contains both only the Chinese price
        // is returned.
        if (cnMat.find()) {
            return makeString(cnMat.group());
        } else if (enMat.find()) {
            return makeString(enMat.group());
        }
        return "";
    }

    private static String makeString(String input) {
        final String r = getS(input);
        final int rL = r.length();
        // Example: "0.5元/1分钟" gives r = "0.5", formatted as "0.50", and the text after those 3
        // characters is appended, producing "0.50元/1分钟".
        return decimalPoint(Float.parseFloat(r), 2) + input.substring(rL);
    }

    public static String getS(String str) {
        final Pattern pat = Pattern.compile("[0-9]+(.[0-9]{1,2})?");
        final Matcher mat = pat.matcher(str);
        if (mat.find()) {
            return mat.group();
        }
        return "";
    }

    public static String decimalPoint(float f, int p) {
        // String.format uses the default locale, so the decimal separator follows it; p = 2 builds
        // "%.2f".
        return String.format("%." + p + "f", f);
    }
}
