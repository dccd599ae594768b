/*
 * A static-only helper that walks an object's class chain by reflection and prints each instance
 * field by name and value; the private constructor keeps it from being instantiated.
 */
package com.brivebex.vzt.library.other;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds "ClassName{field=value, ...}" from an object's own and inherited instance fields.
 */
public class ToStringBuilder {
    private ToStringBuilder() {
    }

    public static String reflectionToString(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(object.getClass().getSimpleName()).append('{');
        boolean first = true;
        // Starts at the runtime class and climbs up to, but not including, Object, so a subclass's
        // fields come before inherited ones.
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static and synthetic fields are skipped, so an inner class's hidden link to its
                // outer object is not printed.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                try {
                    sb.append(field.getName()).append('=').append(field.get(object));
                } catch (IllegalAccessException e) {
                    // A field that still cannot be read is shown as name=? and does not stop the
                    // rest.
                    sb.append(field.getName()).append("=?");
                }
            }
        }
        return sb.append('}').toString();
    }
}
