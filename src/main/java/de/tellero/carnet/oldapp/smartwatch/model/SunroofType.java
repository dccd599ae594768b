/*
 * Sunroof kinds with numeric ids 0 to 2; SunroofStatus writes the constant name rather than the
 * id.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

public enum SunroofType {
	REGULARSUNROOF(0),
	NOSUNROOF(1),
	PANORAMASUNROOF(2);
	
	private final int id; 
	private SunroofType(int value) {
		id = value;
	}
	public int id() {
		return id;
	}
	
	
}
