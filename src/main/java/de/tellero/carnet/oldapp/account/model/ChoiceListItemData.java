/*
 * Wrapper that Jackson fills from a "choiceListItem" array; the getter hands that array back
 * unchanged, or null if it was absent.
 */
package de.tellero.carnet.oldapp.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class ChoiceListItemData {

	@JsonProperty("choiceListItem")
	private ChoiceListItem[] choiceListItems;

	public ChoiceListItem[] getChoiceListItems() {
		return choiceListItems;
	}

}
