package de.tellero.carnet.oldapp.smartwatch.model;

/**
 * An enumeration defining the possible values of the "auxiliaryHeatingState" attribute related to the
 *   current active state of the Auxiliary heating of a vehicle. 
 *   
 * See {@link AuxiliaryStatus#auxiliaryHeatingState}.
 */
public enum AuxiliaryHeatingState {
	/**
	 * Ids follow declaration order; AuxiliaryStatus serializes the constant name rather than the
	 * id.
	 */
	AUXILIARY_HEATING_ACTIVE(0),
	AUXILIARY_HEATING_INACTIVE(1),
	INVALID(2),
	UNDEFINED(3);
	
	private final int id;
	AuxiliaryHeatingState(int id) { this.id = id; }
	public int id() { return id; }
}
