package de.tellero.carnet.oldapp.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats strings while tolerating fewer arguments than placeholders.
 */
public class StringFormatter {

    /**
     * Matches plain conversions such as %s and single-digit positional ones such as %1$s.
     * Placeholders with flags, width or precision (such as %.2f), or with positions of 10 and up,
     * are not counted.
     */
    private static final String ANDROID_PLACEHOLDER_REGEX = "(\\%\\d\\$[bBhHsScCdoxXeEfgGaAtT])|(\\%[bBhHsScCdoxXeEfgGaAtT])";

    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile(ANDROID_PLACEHOLDER_REGEX);

    /**
     * This must be set before getString is called; StringFormatter_ assigns it.
     */
    Context context;

    /**
     * Formats the given string with the given parameters. Placeholders without a matching
     * parameter are filled with "---".
     */
    public static String format(String inputString, Object... params) {

        // find matches
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(inputString);
        int argCount = params != null ? params.length : 0;
        int sequential = 0;
        StringBuffer filled = new StringBuffer();
        // Example: format("%s of %s", 3) fills the missing placeholder and returns "3 of ---";
        // surplus arguments are ignored by String.format.
        while (matcher.find()) {
            String placeholder = matcher.group();
            int index = placeholder.length() == 4 ? placeholder.charAt(1) - '1' : sequential++;
            matcher.appendReplacement(filled, index < argCount ? Matcher.quoteReplacement(placeholder) : "---");
        }
        matcher.appendTail(filled);
        return String.format(filled.toString(), params);
    }

    public String getString(int id, Object... params) {
        String result = context.getString(id);
        return format(result, params);
    }

}
