/*
 * Prints an object by reflection, walking from its runtime class up through each superclass and
 * stopping before Object. Subclass fields come first: if B extends A, B declares y=2 and A
 * declares x=1, the result is B[y=2,x=1].
 */
package de.tellero.carnet.oldapp.legacy.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds "ClassName[field=value,...]" from an object's instance fields, its superclasses' included.
 */
public final class ToStringBuilder {

    private ToStringBuilder() {
    }

    public static String reflectionToString(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(object.getClass().getSimpleName()).append('[');
        boolean first = true;
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static fields and synthetic ones, such as an inner class's reference to its
                // outer instance, are left out.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                if (!first) {
                    builder.append(',');
                }
                first = false;
                builder.append(field.getName()).append('=');
                try {
                    field.setAccessible(true);
                    builder.append(field.get(object));
                } catch (IllegalAccessException | RuntimeException e) {
                    builder.append("<?>");
                }
            }
        }
        return builder.append(']').toString();
    }
}
