/*
 * Holds the flat list of subscription elements under a subscriptions XML root, with the entries
 * inline rather than inside a wrapper element. PushSettings reads this list through
 * getSubscriptions to build its per-service map. isInvalid is a local flag with no XML annotation
 * and takes no part in equality or hashing.
 */
package de.tellero.carnet.app.push.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "subscriptions")
public class Subscriptions implements Cloneable {

    private boolean isInvalid;

    @ElementList(required = false, inline = true)
    private List<Subscription> subscriptions = new ArrayList<>();

    public Subscriptions() {

    }

    public Subscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    /**
     * Replaces a null list, for example one passed to the constructor or setter, with an empty
     * one, so callers can iterate without a null check.
     */
    public List<Subscription> getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        return subscriptions;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    @Override
    public String toString() {
        return "Subscriptions{" +
                "subscriptions=" + subscriptions +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subscriptions that = (Subscriptions) o;

        // Compares the lists element by element, which relies on Subscription.equals and so looks
        // only at service and task.
        return subscriptions != null ? subscriptions.equals(that.subscriptions) : that.subscriptions == null;
    }

    @Override
    public int hashCode() {
        return subscriptions != null ? subscriptions.hashCode() : 0;
    }

    @Override
    public Subscriptions clone() {
        Subscriptions clone;
        try {
            // super.clone copies isInvalid and the list reference. The list is then replaced with
            // one holding cloned subscriptions, so the copy can be edited independently.
            clone = (Subscriptions) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new Subscriptions();
            clone.isInvalid = this.isInvalid;
        }
        if (subscriptions != null) {
            clone.subscriptions = cloneSubscriptionList(subscriptions);
        }
        return clone;
    }

    private List<Subscription> cloneSubscriptionList(List<Subscription> originalSubscriptionList) {
        List<Subscription> clone = new ArrayList<>();
        for (Subscription subscription : originalSubscriptionList) {
            clone.add(subscription.clone());
        }
        return clone;
    }
}
