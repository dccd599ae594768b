/*
 * Empty abstract base type with no members or behavior of its own.
 */
package de.tellero.carnet.oldapp.bo.ev.base;

public abstract class EVBaseDAO {

}
