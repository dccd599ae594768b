/*
 * Receives one section at a time, identified by sectionKey, as a HashMap from string keys to
 * string values.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.HashMap;

/**
 * Observer of GeneratedGEMViewModel.
 */
public interface GeneratedGEMViewModelObserver {
    public void sectionForSectionKeyDidChange(String sectionKey, HashMap<String, String> section);
}
