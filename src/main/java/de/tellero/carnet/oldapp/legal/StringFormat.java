package de.tellero.carnet.oldapp.legal;

import java.util.Locale;

/**
 * Formatting of texts that are not shown to the user (messages, keys), independent of the
 * device's language.
 */
public final class StringFormat {

    private StringFormat() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
