package de.tellero.carnet.oldapp.smartwatch.model;

/**
 * Built in Action.fromJSONObject by a parser chosen from the action type.
 */
public interface ActionData extends JsonEntity {

	/**
	 * Gets the type of action data related to the top level type of action
	 *   that is being initiated as defined in {@link ActionTypeEnum}.
	 */
	public ActionTypeEnum getType();
}
