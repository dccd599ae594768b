/*
 * Holds one choice list as read by Jackson: a reference key plus its wrapped items.
 */
package de.tellero.carnet.oldapp.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class ChoiceListDefinition {

	private String referenceKey;

	public String getReferenceKey() {
		return referenceKey;
	}

	@JsonProperty("choiceListItemData")
	private ChoiceListItemData choiceListItemData;

	/**
	 * Gives an empty array only when the wrapper is absent; otherwise the wrapper's array is
	 * passed through as it is.
	 */
	public ChoiceListItem[] getItems() {
		if (choiceListItemData != null) {
			return choiceListItemData.getChoiceListItems();
		} else {
			return new ChoiceListItem[0];
		}
	}
}
