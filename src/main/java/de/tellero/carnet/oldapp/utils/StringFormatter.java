package de.tellero.carnet.oldapp.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
        // This counts occurrences, not distinct positions, so "%1$s %1$s" counts 2. Surplus
        // arguments are ignored by String.format.
        int maxPlaceholderCount = 0;
        while (matcher.find()) {
            maxPlaceholderCount++;
        }
        List<Object> cap = new ArrayList<>();
        if (params != null) {
            Collections.addAll(cap, params);
        }
        // Example: format("%s of %s", 3) pads the arguments to [3, "---"] and returns "3 of ---".
        // The filler is a String, so a padded %d throws IllegalFormatConversionException.
        for (int i = cap.size(); i < maxPlaceholderCount; i++) {
            cap.add("---");
        }
        return String.format(inputString, cap.toArray(new Object[cap.size()]));
    }

    public String getString(int id, Object... params) {
        String result = context.getString(id);
        return format(result, params);
    }

}
