package de.tellero.carnet.app.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatter {
    /**
     * Counts "%s" and "%1$s" forms only. A single digit is allowed in the index, so "%10$s" is not
     * counted. Forms with flags, width or precision such as "%.1f" are not counted either.
     */
    private static final String ANDROID_PLACEHOLDER_REGEX = "(\\%\\d\\$[bBhHsScCdoxXeEfgGaAtT])|(\\%[bBhHsScCdoxXeEfgGaAtT])";
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile(ANDROID_PLACEHOLDER_REGEX);
    /**
     * Assigned only by StringFormatter_.init_. In a plain instance it stays null and getString
     * throws.
     */
    Context context;


    public static String format(String originString, Object... args) {
        int placeHolderCount = 0;
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(originString);
        while (matcher.find()) {
            placeHolderCount++;
        }
        List<Object> listParam = new ArrayList<>();
        if(args != null) {
            Collections.addAll(listParam, args);
        }
        // fill missing arguments with a placeholder text
        for (int i = listParam.size(); i < placeHolderCount; i++) {
            listParam.add("---");
        }

        // Arguments beyond the placeholders are ignored by String.format.
        return String.format(originString, listParam.toArray(new Object[listParam.size()]));
    }

    public String getString(@StringRes int resId, Object... args) {
        String stringResource = context.getString(resId);
        return StringFormatter.format(stringResource, args);
    }
}
