package de.ixmevex.ddamanagement.generated;

/**
 * Carries no data. Read ddaSystemStates on the view model to get the new states.
 */
public interface GeneratedDDAGEMViewModelObserver {
    /**
     * called, when the ddaSystemStates have been changed
     */
    void ddaSystemStatesDidChange();
}
