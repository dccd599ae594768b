/*
 * Reply carrying an array of choice lists under "choiceList", of which callers get only the first.
 */
package de.tellero.carnet.oldapp.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class ChoiceListDefinitionResponse {

	@JsonProperty("choiceList")
	private ChoiceListDefinition[] choiceListDefinitions;

	/**
	 * A missing or empty array yields a fresh definition whose getItems returns an empty array.
	 */
	public ChoiceListDefinition getChoiceListDefinition() {
		if (choiceListDefinitions != null && choiceListDefinitions.length > 0) {
			return choiceListDefinitions[0];
		} else {
			return new ChoiceListDefinition();
		}
	}
}
