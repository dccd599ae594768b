package de.ixmevex.quartettappkit.viewmodel;

/**
 * ViewModel whose lifecycle calls do nothing; subclasses override the ones they need.
 */
public abstract class DefaultViewModel implements ViewModel {
    @Override
    public void viewCreated() {
    }

    @Override
    public void viewAttached() {
    }

    @Override
    public void viewResumed() {
    }

    @Override
    public void viewPaused() {
    }

    @Override
    public void viewDetached() {
    }

    @Override
    public void viewDestroyed() {
    }
}
