/*
 * Holds one picture entry parsed leniently from XML, where each element is optional and stays null
 * when absent. clone copies url and size by reference, which is fine because they are a String and
 * an enum. It deep-copies the View, so editing the clone's view leaves the original's untouched.
 */
package de.tellero.carnet.app.renderservice.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Picture implements Cloneable {

    @Element(name = "URL", required = false)
    private String url;

    @Element(name = "Size", required = false)
    private Size size;

    @Element(name = "View", required = false)
    private View view;

    public String getUrl() {
        return url;
    }

    @Override
    public Picture clone() {
        Picture clone;
        try {
            clone = (Picture) super.clone();
        } catch(CloneNotSupportedException e) {
            clone = new Picture();
            clone.url = url;
            clone.size = size;
            L.e(e);
        }

        // A null view stays null in the clone.
        if(view != null) {
            clone.view = view.clone();
        }

        return clone;
    }
}
