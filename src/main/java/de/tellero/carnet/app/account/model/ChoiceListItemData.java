/*
 * Wrapper that Jackson fills from a "choiceListItem" array; its getter returns null while that
 * array is absent.
 */
package de.tellero.carnet.app.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChoiceListItemData {

    @JsonProperty("choiceListItem")
    private ChoiceListItem[] choiceListItems;


    public ChoiceListItem[] getChoiceListItems() {
        return choiceListItems;
    }
}
