/*
 * Shows that a value put through one SharedPreferenceManager stays out of storage until commit: a
 * second manager over the same application reads the default before the writer commits and reads
 * the value after.
 */
package com.qualatra.common.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceManagerTest {

    @Test
    public void valuesReachStorageOnlyOnCommit() {
        SharedPreferenceManager writer = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        writer.putString("user", "alice");
        SharedPreferenceManager reader = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        // Nothing is stored yet, so the given default "none" comes back.
        assertEquals("none", reader.getString("user", "none"));
        writer.commit();
        assertEquals("alice", reader.getString("user", "none"));
    }
}
