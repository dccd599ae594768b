/*
 * Holds one saved place: its kind (home, work or undefined), display name, address text,
 * coordinates and an optional destination address. A Favorite can be passed through Android
 * Parcels and copied with clone. The nested Type enum parcels itself by ordinal. The icon getters
 * choose map and bottom bar drawables from the type.
 */
package de.tellero.carnet.oldapp.favorite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

public class Favorite implements Parcelable, Cloneable
{
    private Type type;
    private String name;
    private String address;
    private LatLng location;
    private DestinationAddress destinationAddress;
    /**
     * True for objects made with the three-argument constructor; the edit dialog hides its Delete
     * button while this is true.
     */
    private transient boolean newInstance;

    /**
     * Starts as UNDEFINED with no location, so isUndefined stays true until both a type other than
     * UNDEFINED and a location are set.
     */
    public Favorite()
    {
        type = Type.UNDEFINED;
        newInstance = false;
    }

    public Favorite(Type type, String name, LatLng location)
    {
        this.type = type;
        this.name = name;
        this.location = location;
        newInstance = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: type, name, location, address,
     * flag byte. Changing one side without the other garbles every field after the change.
     * destinationAddress is not in the parcel, so it comes back null.
     */
    protected Favorite(Parcel in)
    {
        type = in.readParcelable(Type.class.getClassLoader());
        name = in.readString();
        location = in.readParcelable(LatLng.class.getClassLoader());
        address = in.readString();
        newInstance = in.readByte() != 0;
    }

    public Type getType()
    {
        return type;
    }

    /**
     * Returns the resourceId of the icon for the selected map pin.
     */
    public int getSelectedPinResource()
    {
        // UNDEFINED keeps this default pin; only HOME and WORK take their icon from the matching
        // GeoModelType. A null type makes the switch throw NullPointerException.
        int iconResourceId = R.drawable.a_icn_pin_01;
        switch (type)
        {
            case HOME:
                iconResourceId = GeoModel.GeoModelType.FAVORITE_HOME.markerSelectedIconResourceId;
                break;
            case WORK:
                iconResourceId = GeoModel.GeoModelType.FAVORITE_WORK.markerSelectedIconResourceId;
                break;
        }
        return iconResourceId;
    }

    /**
     * Returns the resourceId of the icon for the bottom bar annotation.
     */
    public int getBottomBarIconResource()
    {
        // Same scheme as the selected pin: UNDEFINED falls back to this list icon, while HOME and
        // WORK use the default icon of their GeoModelType.
        int iconResourceId = R.drawable.a_icn_pin_list_02;
        switch (type)
        {
            case HOME:
                iconResourceId = GeoModel.GeoModelType.FAVORITE_HOME.defaultIconResourceId;
                break;
            case WORK:
                iconResourceId = GeoModel.GeoModelType.FAVORITE_WORK.defaultIconResourceId;
                break;
        }
        return iconResourceId;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public LatLng getLocation()
    {
        return location;
    }

    public void setLocation(LatLng location)
    {
        this.location = location;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public boolean isUndefined()
    {
        // A favorite with a real type but no coordinates still counts as undefined, for example a
        // WORK favorite whose location is null.
        return ((this.type == Type.UNDEFINED) || (location == null));
    }

    public boolean isNewInstance()
    {
        return newInstance;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public DestinationAddress getDestinationAddress()
    {
        return destinationAddress;
    }

    public void setDestinationAddress(DestinationAddress destinationAddress)
    {
        this.destinationAddress = destinationAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(type, flags);
        dest.writeString(name);
        dest.writeParcelable(location, flags);
        dest.writeString(address);
        dest.writeByte((byte) (newInstance ? 1 : 0));
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>()
    {
        @Override
        public Favorite createFromParcel(Parcel in)
        {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size)
        {
            return new Favorite[size];
        }
    };

    @Override
    public Favorite clone()
    {
        Favorite clone;
        try
        {
            // Object.clone makes a shallow copy, so the clone shares the same LatLng and
            // DestinationAddress objects with the original.
            clone = (Favorite)super.clone();
        } catch (CloneNotSupportedException e)
        {
            // cannot really happen, Favorite implements Cloneable
            clone = new Favorite();
            // Fallback copy built field by field, after which the exception is logged.
            clone.type = this.type;
            clone.name = this.name;
            clone.address = this.address;
            clone.newInstance = this.newInstance;
            clone.location = this.location;
            L.e(e);
        }
        return clone;
    }

    @Override
    public String toString()
    {
        return "Favorite{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", location=" + location +
                "', new='" + newInstance +
                '}';
    }

    public enum Type implements Parcelable
    {
        HOME, WORK, UNDEFINED;

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Writes only the ordinal, so the order of HOME, WORK, UNDEFINED is part of the parcel
            // format; reordering the constants changes what earlier-written values read back as.
            dest.writeInt(ordinal());
        }

        public static final Creator<Type> CREATOR = new Creator<Type>()
        {
            @Override
            public Type createFromParcel(Parcel in)
            {
                // Maps the stored ordinal back to a constant, so 1 becomes WORK; a value outside 0
                // to 2 throws ArrayIndexOutOfBoundsException.
                return Type.values()[in.readInt()];
            }

            @Override
            public Type[] newArray(int size)
            {
                return new Type[size];
            }
        };
    }

}
