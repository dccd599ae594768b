/*
 * Returns increasing int ids from 1, one per call, under a lock.
 */
package com.qualatra.vw.core.util;

public class NISequenceGenerator
{
    private static int currentValue = 0;

    private NISequenceGenerator()
    {

    }

    public static synchronized int getNext()
    {
        return ++currentValue;
    }
}
