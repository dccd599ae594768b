/*
 * Formats strings with Android-style placeholders while tolerating too few arguments: each
 * placeholder without an argument is first replaced by "---", then String.format fills in the
 * rest. getString applies this to a string resource through the context field that
 * StringFormatter_ sets.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatter {
    private static final String ANDROID_PLACEHOLDER_REGEX = "(\\%\\d\\$[bBhHsScCdoxXeEfgGaAtT])|(\\%[bBhHsScCdoxXeEfgGaAtT])";
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile(ANDROID_PLACEHOLDER_REGEX);
    Context context;


    public static String format(String originString, Object... args) {
        int argCount = args != null ? args.length : 0;
        int sequential = 0;
        StringBuffer filled = new StringBuffer();
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(originString);
        while (matcher.find()) {
            String placeHolder = matcher.group();
            // A four-character match such as "%2$s" is positional and gives index 1; any other
            // match takes the next sequential index, so format("%s of %s", "3") gives "3 of ---".
            // quoteReplacement stops the "$" from being read as a group reference.
            int index = placeHolder.length() == 4 ? placeHolder.charAt(1) - '1' : sequential++;
            // fill missing arguments with a placeholder text
            matcher.appendReplacement(filled, index < argCount ? Matcher.quoteReplacement(placeHolder) : "---");
        }
        matcher.appendTail(filled);

        return String.format(filled.toString(), args);
    }

    public String getString(@StringRes int resId, Object... args) {
        String stringResource = context.getString(resId);
        return StringFormatter.format(stringResource, args);
    }
}
