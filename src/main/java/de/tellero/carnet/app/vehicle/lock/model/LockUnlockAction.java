/*
 * Request body for a lock or unlock: an rluAction root in the rlu namespace holding one action
 * element. It is built from a ServiceOperation by create.
 */
package de.tellero.carnet.app.vehicle.lock.model;

import de.tellero.carnet.app.state.vehicle.ServiceOperation;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://audi.de/connect/rlu")
@Root(name = "rluAction")
public class LockUnlockAction {

    /**
     * Lowercase constant names because the element text is the constant name, so the body carries
     * lock or unlock.
     */
    public enum ActionType {
        lock,
        unlock
    }

    @Element
    private ActionType action;

    private static LockUnlockAction createLockAction() {
        LockUnlockAction lockUnlockAction = new LockUnlockAction();
        lockUnlockAction.setAction(ActionType.lock);
        return lockUnlockAction;
    }

    private static LockUnlockAction createUnlockAction() {
        LockUnlockAction lockUnlockAction = new LockUnlockAction();
        lockUnlockAction.setAction(ActionType.unlock);
        return lockUnlockAction;
    }

    /**
     * Returns null for any operation other than VEHICLE_LOCK or VEHICLE_UNLOCK; LockUnlockService
     * only passes those two.
     */
    public static LockUnlockAction create(ServiceOperation serviceOperation) {
        if (serviceOperation == ServiceOperation.VEHICLE_LOCK) {
            return createLockAction();
        } else if (serviceOperation == ServiceOperation.VEHICLE_UNLOCK) {
            return createUnlockAction();
        } else {
            return null;
        }
    }

    public ActionType getAction() {
        return action;
    }

    public void setAction(ActionType action) {
        this.action = action;
    }
}
