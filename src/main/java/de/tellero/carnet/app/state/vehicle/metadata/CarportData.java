/*
 * Holds a vehicle's model details as read by Simple XML, where each field maps to a child element
 * of the same name. Because the root is non-strict, unknown elements are ignored. Only modelCode
 * is required, so a document without it fails to parse, while a missing optional element leaves
 * its field null. clone returns a copy field by field, and since every field is a String, the copy
 * shares no mutable state.
 */
package de.tellero.carnet.app.state.vehicle.metadata;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CarportData implements Cloneable {

    @Element(required = false)
    private String modelYear;

    /**
     * This element is required. setModelCode is the only setter, so this is the one field callers
     * can change after parsing.
     */
    @Element
    private String modelCode;

    @Element(required = false)
    private String modelName;

    @Element(required = false)
    private String transmission;

    @Element(required = false)
    private String engine;

    @Element(required = false)
    private String color;

    @Element(required = false)
    private String countryCode;

    @Element(required = false)
    private String mmi;

    public String getColor() {

        return color;

    }

    public String getCountryCode() {

        return countryCode;

    }

    public String getEngine() {

        return engine;

    }

    public String getMmi() {

        return mmi;

    }

    public String getModelCode() {

        return modelCode;

    }

    public String getModelName() {

        return modelName;

    }

    public String getModelYear() {

        return modelYear;

    }

    public String getTransmission() {

        return transmission;

    }

    public void setModelCode(String modelCode) {

        this.modelCode = modelCode;

    }

    @Override
    public CarportData clone()  {

        CarportData clonedCarportData = null;

        try {

            clonedCarportData = (CarportData) super.clone();

        } catch (Exception e) {

            // The fallback builds the copy by hand, assigning all eight fields, then logs the
            // exception.
            clonedCarportData = new CarportData();
            clonedCarportData.mmi = this.mmi;
            clonedCarportData.color = this.color;
            clonedCarportData.engine = this.engine;
            clonedCarportData.modelCode = this.modelCode;
            clonedCarportData.modelName = this.modelName;
            clonedCarportData.modelYear = this.modelYear;
            clonedCarportData.countryCode = this.countryCode;
            clonedCarportData.transmission = this.transmission;
            L.e(e);

        }

        return clonedCarportData;

    }

    @Override
    public String toString() {

        // Only year, name and code are printed; the other five fields are left out of the text.
        final StringBuilder sb = new StringBuilder("CarportData{");
        sb.append("modelYear='").append(modelYear).append('\'');
        sb.append(", modelName='").append(modelName).append('\'');
        sb.append(", modelCode='").append(modelCode).append('\'');
        sb.append('}');

        return sb.toString();

    }
}
