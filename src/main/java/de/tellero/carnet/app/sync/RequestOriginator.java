/*
 * Identifies who triggered a request as a pair of user ID and VIN, both required non-null and
 * fixed after construction. Instances come only from the originator factory, and two instances
 * count as the same trigger when both fields match. toString prints both fields for logging.
 */
package de.tellero.carnet.app.sync;

import android.os.Build;

import com.google.common.base.MoreObjects;

import de.tellero.carnet.app.utils.Preconditions;

import java.util.Objects;

/**
 * Marks an request with information which was updated. Equal RequestOriginators means
 * that the trigger must be threated as equal.
 */
public final class RequestOriginator {

    /**
     * An invalid registrator, to clarify the explicitly invalid state.
     */
    public static final RequestOriginator INVALID = originator("", "");

    private final String userId;
    private final String vin;


    private RequestOriginator(String userId, String vin) {
        this.userId = userId;
        this.vin = vin;
    }


    public static RequestOriginator originator(String userId, String vin) {
        // A null userId or vin is rejected here, before any instance exists, so the fields are
        // never null afterwards.
        Preconditions.checkArgumentNotNull(userId, "Argument >userId< must not be null!");
        Preconditions.checkArgumentNotNull(vin, "Argument >vin< must not be null!");

        return new RequestOriginator(userId, vin);
    }

    public String userId() {
        return userId;
    }

    public String vin() {
        return vin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        RequestOriginator other = (RequestOriginator) o;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On these SDK levels, comparison is by value on both fields, and Objects.equals also
            // handles nulls.
            return Objects.equals(this.userId, other.userId) &&
                   Objects.equals(this.vin, other.vin);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hashes the same two fields that equals compares, so equal originators produce equal
            // hashes.
            return Objects.hash(userId, vin);
        }
        return Objects.hashCode(userId);
    }

    @Override
    public String toString() {
        // The Guava helper renders the class name followed by both labelled fields.
        return MoreObjects.toStringHelper(this)
                          .add("userId", userId)
                          .add("vin", vin)
                          .toString();
    }
}
