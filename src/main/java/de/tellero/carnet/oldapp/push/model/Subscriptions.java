/*
 * Wraps the list of subscriptions that Simple XML reads and writes as a subscriptions root
 * element. Each subscription appears directly under the root, because the list is inline. The list
 * getter never returns null, which lets PushSettings iterate it without checks. The isInvalid flag
 * lives only in memory, and clone deep-copies the list so edits to copies stay separate.
 */
package de.tellero.carnet.oldapp.push.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "subscriptions")
public class Subscriptions implements Cloneable {

    /**
     * Marked not required, so a document without any subscription elements still deserializes.
     */
    @ElementList(inline = true, required = false)
    private List<Subscription> subscriptions = new ArrayList<Subscription>();

    /**
     * Not serialized and not part of equals or hashCode.
     */
    private boolean isInvalid;

    public Subscriptions() {
    }

    /**
     * Keeps the given list itself, without copying it.
     */
    public Subscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public List<Subscription> getSubscriptions() {

        // Replaces a null list, for example after setSubscriptions(null), with an empty one that
        // is stored and returned.
        if (subscriptions == null) {

            subscriptions = new ArrayList<Subscription>();
        }

        return subscriptions;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public boolean isInvalid() {
        return this.isInvalid;
    }

    public void setInvalid(boolean isInvalid) {
        this.isInvalid = isInvalid;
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

        // Relies on List.equals, so order matters, and each element is compared only by its
        // service and task.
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
            // super.clone copies isInvalid and the list reference; the list is then replaced below
            // with a list of cloned subscriptions.
            clone = (Subscriptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // Should never happen.
            clone = new Subscriptions();
            clone.isInvalid = isInvalid;
        }

        if (subscriptions != null) {
            clone.subscriptions = cloneSubscriptionList(subscriptions);
        }
        return clone;
    }

    private List<Subscription> cloneSubscriptionList(List<Subscription> originalSubscriptionList) {

        List<Subscription> clone = new ArrayList<Subscription>();

        for (Subscription subscription : originalSubscriptionList) {
            clone.add(subscription.clone());
        }

        return clone;

    }


}
