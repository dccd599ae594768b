/*
 * Request body for a remote lock or unlock, written as an rluAction XML element in a fixed
 * namespace, with the action as its child. Callers get it through create, which turns a
 * ServiceOperation into the matching action.
 */
package de.tellero.carnet.oldapp.vehicle.lock.model;

import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "rluAction")
@Namespace(reference = "http://audi.de/connect/rlu")
public class LockUnlockAction {

    /**
     * Constant names are lowercase because Simple XML writes an enum by its name, so they appear
     * verbatim as element text.
     */
    public enum ActionType {
        lock, unlock;
    }

    @Element
    private ActionType action;

    private static LockUnlockAction createLockAction() {
        final LockUnlockAction lockUnlockAction = new LockUnlockAction();
        lockUnlockAction.setAction(ActionType.lock);
        return lockUnlockAction;
    }

    private static LockUnlockAction createUnlockAction() {
        final LockUnlockAction lockUnlockAction = new LockUnlockAction();
        lockUnlockAction.setAction(ActionType.unlock);
        return lockUnlockAction;
    }

    /**
     * VEHICLE_LOCK gives lock and VEHICLE_UNLOCK gives unlock; any other operation, null included,
     * gives null.
     */
    public static LockUnlockAction create(ServiceOperation serviceOperation) {
        if (serviceOperation == ServiceOperation.VEHICLE_LOCK) {
            return createLockAction();
        } else if (serviceOperation == ServiceOperation.VEHICLE_UNLOCK) {
            return createUnlockAction();
        }
        return null;
    }

    public ActionType getAction() {
        return action;
    }

    public void setAction(ActionType action) {
        this.action = action;
    }

}
