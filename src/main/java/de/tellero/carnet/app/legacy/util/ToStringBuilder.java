/*
 * Builds a debug string from an object's instance fields by reflection, walking from the runtime
 * class up its superclass chain and stopping before Object; static and synthetic fields are
 * skipped, and a failure on one field is caught so the rest still print.
 */
package de.tellero.carnet.app.legacy.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ToStringBuilder {

    /**
     * "ClassName[field=value,...]" over the object's non-static fields, its superclasses' included.
     */
    public static String reflectionToString(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(object.getClass().getSimpleName()).append('[');
        boolean first = true;
        // Fields print subclass first: for B extends A with b=2 and a=1 the result is B[b=2,a=1];
        // getDeclaredFields gives no guaranteed order within one class.
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (!first) {
                        builder.append(',');
                    }
                    builder.append(field.getName()).append('=').append(field.get(object));
                    first = false;
                } catch (Exception e) {
                    // an inaccessible field is left out
                }
            }
        }
        return builder.append(']').toString();
    }
}
