package de.ixmevex.quartettappkit.viewmodel;

/**
 * The view model of a ViewModelFragment; the fragment reports its lifecycle through these calls.
 */
public interface ViewModel {
    void viewCreated();

    void viewAttached();

    void viewResumed();

    void viewPaused();

    void viewDetached();

    void viewDestroyed();
}
