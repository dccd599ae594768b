package de.tellero.carnet.app.state.persistence;

//database name and version used with FlowManager
public class PersistenceConfiguration
{
	public static final String NAME = "ModAppDatabase";

	/**
	 * This is the schema version FlowManager sees for the database named above.
	 */
	public static final int VERSION = 3;
}
