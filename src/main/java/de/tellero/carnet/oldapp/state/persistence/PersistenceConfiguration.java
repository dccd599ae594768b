/*
 * Holds the database version and name; UserDAO selects the database by passing this class.
 */
package de.tellero.carnet.oldapp.state.persistence;

public class PersistenceConfiguration {

    public static final int VERSION = 3;
    public static final String NAME = "OldModAppDatabase";

}
