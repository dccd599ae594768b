/*
 * Holds the range figures and the two engine type codes read from an XML status element. Every
 * element is optional, and the non-strict root ignores elements it does not know. The range
 * getters turn an absent value into Integer.MAX_VALUE. The engine type getters map the raw string
 * through the private EngineType table onto a SimpleEngineType, so a missing or unrecognised code
 * becomes UNKNOWN. clone gives a field-by-field copy.
 */
package de.tellero.carnet.oldapp.electric.charger.model;

import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.model.SimpleEngineType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CruisingRangeStatusData implements Cloneable {

    @Element(required = false)
    Integer primaryEngineRange;

    @Element(required = false)
    Integer secondaryEngineRange;

    @Element(required = false)
    Integer hybridRange;

    @Element(required = false)
    String engineTypeFirstEngine;

    @Element(required = false)
    String engineTypeSecondEngine;

    /**
     * An absent element yields Integer.MAX_VALUE instead of null, so callers comparing ranges must
     * read that value as "no data" rather than as a real distance. The same rule holds for the
     * other two range getters.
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
     * Example: "gasLPG" maps to COMBUSTION, while null or an unlisted string falls back to INVALID
     * and so to UNKNOWN. This getter never returns null.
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
            // A shallow copy is enough here because every field is an Integer or a String, and
            // both are immutable.
            clone = (CruisingRangeStatusData) super.clone();
        } catch (CloneNotSupportedException e) {
            // should never occur for a cloneable class
            clone = new CruisingRangeStatusData();
            // The fallback copies each of the five fields by hand, so any field added to the class
            // must be copied here too.
            clone.primaryEngineRange = primaryEngineRange;
            clone.secondaryEngineRange = secondaryEngineRange;
            clone.hybridRange = hybridRange;
            clone.engineTypeFirstEngine = engineTypeFirstEngine;
            clone.engineTypeSecondEngine = engineTypeSecondEngine;

            L.e(e);
        }

        return clone;
    }

    /**
     * Pairs each code string from the XML with its coarse engine category; only the two engine
     * type getters use it.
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
         * Linear scan that calls equals on the constant's own value, so a null argument matches
         * nothing and returns INVALID instead of throwing. Matching is case-sensitive, so
         * "typeispetrol" also gives INVALID.
         */
        public static EngineType fromValue(String value) {
            for (EngineType engineType : EngineType.values()) {
                if (engineType.value.equals(value)) {
                    return engineType;
                }
            }
            return INVALID;
        }

        public SimpleEngineType getSimpleEngineType() {
            return simpleEngineType;
        }
    }
}
