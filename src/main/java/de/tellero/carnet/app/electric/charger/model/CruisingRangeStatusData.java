/*
 * Holds ranges and engine types for up to two engines, plus a hybrid range, read from XML. The
 * range getters turn a missing value into Integer.MAX_VALUE. The engine-type getters map the raw
 * string through a private enum to the coarser SimpleEngineType. The shallow clone is an
 * independent copy because Integer and String are immutable.
 */
package de.tellero.carnet.app.electric.charger.model;

import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.model.SimpleEngineType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CruisingRangeStatusData implements Cloneable {
    @Element(required = false)
    String engineTypeFirstEngine;
    @Element(required = false)
    String engineTypeSecondEngine;
    /**
     * The range fields are boxed, so a missing element stays null and can be told apart from zero.
     */
    @Element(required = false)
    Integer primaryEngineRange;
    @Element(required = false)
    Integer secondaryEngineRange;
    @Element(required = false)
    Integer hybridRange;

    /**
     * A missing range reads as Integer.MAX_VALUE rather than 0, so taking the minimum over ranges
     * skips it. A reported value equal to Integer.MAX_VALUE looks the same.
     */
    public int getPrimaryEngineRange() {
        if (primaryEngineRange == null) {
            return Integer.MAX_VALUE;
        }
        return primaryEngineRange;
    }

    public int getSecondaryEngineRange() {
        if (secondaryEngineRange == null) {
            return Integer.MAX_VALUE;
        }
        return secondaryEngineRange;
    }

    public int getHybridRange() {
        if (hybridRange == null) {
            return Integer.MAX_VALUE;
        }
        return hybridRange;
    }

    /**
     * An absent or unrecognized type string becomes INVALID and then SimpleEngineType.UNKNOWN. For
     * example, "gasLPG" gives COMBUSTION.
     */
    public SimpleEngineType getPrimarySimpleEngineType() {
        return EngineType.fromValue(engineTypeFirstEngine).getSimpleEngineType();
    }

    public SimpleEngineType getSecondarySimpleEngineType() {
        return EngineType.fromValue(engineTypeSecondEngine).getSimpleEngineType();
    }

    @Override
    public CruisingRangeStatusData clone() {
        CruisingRangeStatusData clone;
        try {
            clone = (CruisingRangeStatusData) super.clone();
        } catch (CloneNotSupportedException ignored) {
            clone = new CruisingRangeStatusData();
            clone.primaryEngineRange = this.primaryEngineRange;
            clone.secondaryEngineRange = this.secondaryEngineRange;
            clone.hybridRange = this.hybridRange;
            clone.engineTypeFirstEngine = this.engineTypeFirstEngine;
            clone.engineTypeSecondEngine = this.engineTypeSecondEngine;
            L.e(ignored);
        }
        return clone;
    }

    /**
     * Only typeIsElectric maps to ELECTRIC. Invalid and unsupported map to UNKNOWN, and every
     * other value maps to COMBUSTION.
     */
    private enum EngineType {
        INVALID("invalid", SimpleEngineType.UNKNOWN),
        UNSUPPORTED("unsupported", SimpleEngineType.UNKNOWN),
        TYPE_IS_PETROL("typeIsPetrol", SimpleEngineType.COMBUSTION),
        TYPE_IS_GAS("typeIsGas", SimpleEngineType.COMBUSTION),
        TYPE_IS_ELECTRIC("typeIsElectric", SimpleEngineType.ELECTRIC),
        PETROL_DIESEL("petrolDiesel", SimpleEngineType.COMBUSTION),
        PETROL_GASOLINE("petrolGasoline", SimpleEngineType.COMBUSTION),
        GAS_CNG("gasCNG", SimpleEngineType.COMBUSTION),
        GAS_LPG("gasLPG", SimpleEngineType.COMBUSTION);

        private final String value;
        private final SimpleEngineType simpleEngineType;

        EngineType(String v, SimpleEngineType simpleEngineType) {
            value = v;
            this.simpleEngineType = simpleEngineType;
        }

        public String value() {
            return value;
        }

        /**
         * Unlike the other lookups in this package, the fallback is INVALID, because there is no
         * UNKNOWN constant.
         */
        public static EngineType fromValue(String v) {
            for (EngineType c : EngineType.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            return INVALID;
        }

        public SimpleEngineType getSimpleEngineType() {
            return simpleEngineType;
        }
    }
}
