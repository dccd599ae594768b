/*
 * Extends DefaultViewModel with an Observers list. Callers register through getObservers, and
 * subclasses call notifyObservers with a Kotlin function that is handed to that list to run
 * against its observers. The three lifecycle overrides only forward to the superclass.
 */
package de.ixmevex.quartettappkit.viewmodel;

import de.ixmevex.observing.Observers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class DefaultObservableViewModel<Observer> extends DefaultViewModel implements ObservableViewModel<Observer> {
    private final Observers<Observer> observers = new Observers<>();

    public Observers<Observer> getObservers() {
        return observers;
    }

    protected void notifyObservers(Function1<Observer, Unit> closure) {
        observers.notifyObservers(closure);
    }

    @Override
    public void viewCreated() {
        super.viewCreated();
    }

    @Override
    public void viewPaused() {
        super.viewPaused();
    }

    @Override
    public void viewResumed() {
        super.viewResumed();
    }
}
