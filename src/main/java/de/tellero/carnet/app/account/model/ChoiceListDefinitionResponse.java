/*
 * Jackson-bound response that holds an array of choice list definitions, of which the getter
 * exposes only the first.
 */
package de.tellero.carnet.app.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChoiceListDefinitionResponse {

    @JsonProperty("choiceList")
    private ChoiceListDefinition[] choiceListDefinitions;

    public ChoiceListDefinition getChoiceListDefinition() {

        if(choiceListDefinitions != null && choiceListDefinitions.length > 0) {
            return choiceListDefinitions[0];
        }

        // A null or empty array gives a fresh definition, whose key is null and whose item array
        // is empty.
        return new ChoiceListDefinition();
    }
}
