/*
 * One choice list entry, a reference key plus a display name, exposed read-only through getters.
 */
package de.tellero.carnet.app.account.model;

public class ChoiceListItem {

    @SuppressWarnings("unused")
    private String referenceKey;

    @SuppressWarnings("unused")
    private String name;

    public String getReferenceKey() {
        return referenceKey;
    }

    public String getName() {
        return name;
    }
}
