/*
 * Log categories, each with an index that lines up with the type dialog and the title array, and a
 * name stored as the row type. getName maps an index to its name, or null if no index matches, and
 * getIndex maps a name back to its index.
 */
package com.brivebex.vzt.library.logger;

public enum Type {
    ALL(0, "ALL"),
    INVOICE(1, "INVOICE"),
    ORDER(2, "ORDER"),
    CHARGE(3, "CHARGE"),
    SEARCH(4,"SEARCH");

    private int index;
    private String name;

    Type(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public static String getName(int index) {
        Type[] types = Type.values();
        for (Type type : types) {
            if (index == type.index) {
                return type.name;
            }
        }
        return null;
    }

    public static int getIndex(String name) {
        // valueOf matches constant names, which equal the name fields here. An unknown name throws
        // IllegalArgumentException, and a null name throws NullPointerException.
        Type type = Type.valueOf(name);
        return type == null ? -1 : type.index;
    }
}
