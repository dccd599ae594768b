/*
 * Models one user-defined speed alert rule, its name, active flag, limit in km/h and an optional
 * time schedule, as a "speedAlertDefinition" XML element. @Order fixes the element sequence when
 * written, using the same name constants as the field annotations. isValid is the gate that
 * SpeedAlertDefinitionList uses to drop unusable entries. The schedule setters keep simple and
 * periodic schedules mutually exclusive, and clone deep-copies whichever schedule is present.
 */
package de.tellero.carnet.app.alerts.speedalert.model;

import de.tellero.carnet.app.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.app.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.simplexml.FourByteCharacterConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 The class SpeedAlertDefinition defines the attributes of a SpeedAlert definition
 */
@Root(name = "speedAlertDefinition", strict = false)
@Order(elements = { "id", "definitionName", "isActive", "speedLimit", "simpleSchedule", "periodicSchedule" })
public class SpeedAlertDefinition implements Cloneable {

    // Fixed bounds used only by isValid; they do not come from SpeedAlertConfiguration's minimum
    // and maximum limits.
    private static final int MAXIMUM_SPEED_LIMIT = 160;
    private static final int MINIMUM_SPEED_LIMIT = 0;

    // Shared by the @Element names and the @Order list; a renamed constant must match both or the
    // element order breaks.
    protected static final String DEFINITION_NAME = "definitionName";
    protected static final String ID = "id";
    protected static final String IS_ACTIVE = "isActive";
    protected static final String PERIODIC_SCHEDULE = "periodicSchedule";
    protected static final String SIMPLE_SCHEDULE = "simpleSchedule";
    protected static final String SPEED_LIMIT = "speedLimit";

    @Element(name = ID, required = false)
    private String id;

    // The name goes through FourByteCharacterConverter when read and written as XML.
    @Element(name = DEFINITION_NAME, required = false)
    @Convert(FourByteCharacterConverter.class)
    private String name;

    @Element(name = IS_ACTIVE, required = false)
    private boolean isActive;

    @Element(name = SPEED_LIMIT, required = false)
    private int speedLimit;

    @Element(name = SIMPLE_SCHEDULE, required = false)
    private SimpleSchedule simpleSchedule;

    @Element(name = PERIODIC_SCHEDULE, required = false)
    private PeriodicSchedule periodicSchedule;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public void setId(String name) {
        this.id = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    // True for either kind of schedule; false means the definition has no time restriction.
    public boolean hasTimeSchedule() {
        return simpleSchedule != null || periodicSchedule != null;
    }

    public boolean isSimpleSchedule() {
        return simpleSchedule != null;
    }

    public boolean isPeriodicSchedule() {
        return periodicSchedule != null;
    }

    // Requires a non-null name of 1 to 256 characters and a limit in 0..160 inclusive; for example
    // "Town" with 50 passes, while "Town" with 161 or an empty name with 50 fails.
    public boolean isValid() {
        return name != null && !name.isEmpty() && name.length() <= 256 &&
                speedLimit >= MINIMUM_SPEED_LIMIT && speedLimit <= MAXIMUM_SPEED_LIMIT;
    }

    public SimpleSchedule getSimpleSchedule() {
        return simpleSchedule;
    }

    // Setting one schedule clears the other, so after a setter call at most one of
    // isSimpleSchedule and isPeriodicSchedule is true.
    public void setSimpleSchedule(SimpleSchedule simpleSchedule) {
        this.simpleSchedule = simpleSchedule;
        this.periodicSchedule = null;
    }

    public PeriodicSchedule getPeriodicSchedule() {
        return periodicSchedule;
    }

    public void setPeriodicSchedule(PeriodicSchedule periodicSchedule) {
        this.periodicSchedule = periodicSchedule;
        this.simpleSchedule = null;
    }

    // The schedules are cloned after the shallow copy so that editing the copy's schedule leaves
    // the original's schedule objects untouched.
    @Override
    public SpeedAlertDefinition clone() {
        SpeedAlertDefinition clone;

        try {
            clone = (SpeedAlertDefinition) super.clone();
        } catch (Exception e) {
            // Fallback copy of the scalar fields; the schedules are filled in by the steps below.
            clone = new SpeedAlertDefinition();

            clone.id = id;
            clone.name = name;
            clone.isActive = isActive;
            clone.speedLimit = speedLimit;

            L.e(e);
        }

        if (simpleSchedule != null) {
            clone.simpleSchedule = simpleSchedule.clone();
        }

        if (periodicSchedule != null) {
            clone.periodicSchedule = periodicSchedule.clone();
        }

        return clone;
    }

}
