package de.tellero.carnet.app.renderservice.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@org.simpleframework.xml.Root(strict = false)
public class View implements Cloneable {

    /**
     * Written fully qualified so that it clearly names this package's Object enum and not
     * java.lang.Object.
     */
    @Element(name = "Object", required = false)
    private de.tellero.carnet.app.renderservice.model.Object object;

    @Element(name = "SteeringWheelPosition", required = false)
    private SteeringWheelPosition steeringWheelPosition;

    @Element(name = "Alignment", required = false)
    private Alignment alignment;

    @Element(name = "InteriorIND", required = false)
    private boolean interiorIND;

    /**
     * A shallow copy is enough because the fields are enums and a boolean.
     * The fallback copies the same fields by hand.
     */
    @Override
    public View clone() {
        try {
            return (View) super.clone();
        } catch(CloneNotSupportedException e) {
            final View clone = new View();
            clone.object = object;
            clone.steeringWheelPosition = steeringWheelPosition;
            clone.alignment = alignment;
            clone.interiorIND = interiorIND;
            L.e(e);
            return clone;
        }
    }
}
