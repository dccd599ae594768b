/*
 * XML root for GetMediaURLResponse, holding a list of Picture entries. The getter creates an empty
 * list on first access, so it never returns null. The clone is deep: it gets a new list filled
 * with clones of each Picture, so changes to one copy do not reach the other.
 */
package de.tellero.carnet.app.renderservice.model;

import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetMediaURLResponse", strict = false)
public class MediaURLResponse implements Cloneable {

    @ElementList(name = "Pictures")
    private List<Picture> pictureList;

    public List<Picture> getPictures() {
        if(pictureList == null) {
            pictureList = new ArrayList<>();
        }
        return pictureList;
    }

    @Override
    public MediaURLResponse clone() {
        MediaURLResponse clone;
        try {
            clone = (MediaURLResponse) super.clone();
        } catch(CloneNotSupportedException e) {
            clone = new MediaURLResponse();
            L.e(e);
        }

        // As a side effect, cloning also gives the original an empty list if it had none.
        if(pictureList == null) {
            pictureList = new ArrayList<>();
        }

        // super.clone copies only the list reference, so without a new list both objects would
        // share it.
        clone.pictureList = new ArrayList<>();

        for(Picture picture: pictureList) {
            clone.pictureList.add(picture.clone());
        }

        return clone;
    }
}
