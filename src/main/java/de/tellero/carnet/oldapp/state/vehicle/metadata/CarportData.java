/*
 * Simple XML model of a vehicle's model and equipment details, stored entirely as strings. Only
 * modelCode is required when parsing, and it is the only field with a setter. clone gives callers
 * a separate object whose modelCode they can change.
 */
package de.tellero.carnet.oldapp.state.vehicle.metadata;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets parsing skip XML elements that have no matching field.
 */
@Root(strict = false)
public class CarportData implements Cloneable {

    @Element(required = false)
    private String color;

    @Element(required = false)
    private String countryCode;

    @Element(required = false)
    private String engine;

    @Element(required = false)
    private String mmi;

    /**
     * This is the only element not marked required = false, so a document without modelCode fails
     * to parse.
     */
    @Element
    private String modelCode;
    @Element(required = false)
    private String modelName;
    @Element(required = false)
    private String modelYear;

    @Element(required = false)
    private String transmission;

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
    public CarportData clone() {
        CarportData obj;
        try {
            // Object.clone copies every field, and because all of them are immutable strings the
            // shallow copy is already independent.
            obj = (CarportData) super.clone();
        } catch (Exception ex) {
            // The fallback copies all eight fields by hand and logs the exception, so a copy is
            // returned either way.
            obj = new CarportData();
            obj.mmi = mmi;
            obj.color = color;
            obj.engine = engine;
            obj.modelCode = this.modelCode;
            obj.modelName = this.modelName;
            obj.modelYear = this.modelYear;
            obj.countryCode = this.countryCode;
            obj.transmission = this.transmission;
            L.e(ex);
        }
        return obj;
    }

    @Override
    public String toString() {
        return "CarportData{" +
                "modelYear='" + modelYear + '\'' +
                ", modelName='" + modelName + '\'' +
                ", modelCode='" + modelCode + '\'' +
                '}';
    }
}
