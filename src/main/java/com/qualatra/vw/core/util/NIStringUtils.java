/*
 * Treats null, empty or whitespace-only strings as empty.
 */
package com.qualatra.vw.core.util;

public class NIStringUtils
{
    private NIStringUtils()
    {

    }

    public static boolean isEmpty(String str)
    {
        return str == null || "".equals(str.trim());
    }
}
