/*
 * The typed payload of an Action, serializable to JSON and reporting its action type.
 */
package de.tellero.carnet.app.smartwatch.model;

public interface ActionData extends JsonEntity {
    public ActionTypeEnum getType();
}
