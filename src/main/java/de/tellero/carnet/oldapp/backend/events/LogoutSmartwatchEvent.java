/*
 * Empty class whose instances carry no data beyond their type.
 */
package de.tellero.carnet.oldapp.backend.events;

public class LogoutSmartwatchEvent {
}
