package de.tellero.carnet.oldapp.vehicle.service;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of the stored vehicle data: the fields reported under one id. Unknown XML is ignored.
 */
@Root(name = "data", strict = false)
public class Data {

    @Attribute(name = "id", required = false)
    private String id;

    @ElementList(inline = true, entry = "field", required = false)
    private List<Field> fields;

    public String getId() {
        return id;
    }

    /**
     * Never returns null; a block without fields gives an empty list.
     */
    public List<Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        return fields;
    }
}
