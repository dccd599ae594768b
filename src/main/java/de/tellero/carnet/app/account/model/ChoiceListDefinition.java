/*
 * Jackson-bound definition of one choice list that pairs a reference key with its nested items and
 * hides the nested wrapper from callers.
 */
package de.tellero.carnet.app.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChoiceListDefinition {

    private String referenceKey;

    @JsonProperty("choiceListItemData")
    private ChoiceListItemData choiceListItemData;

    public String getReferenceKey() {
        return referenceKey;
    }

    public ChoiceListItem[] getItems() {
        if(choiceListItemData != null) {
            return choiceListItemData.getChoiceListItems();
        }
        // An absent item wrapper yields an empty array instead of null, while a present wrapper's
        // array is returned as is.
        return new ChoiceListItem[0];
    }
}
