/*
 * Holds a license's status and expiration date as Simple XML reads them from a cumulatedLicenseV2
 * element, and offers status checks, value equality and a copy. ServiceInfo embeds one and copies
 * it through its own clone.
 */
package de.tellero.carnet.app.state.vehicle.operationlist;

import de.tellero.carnet.app.utils.L;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "cumulatedLicenseV2", strict = false)
public class CumulatedLicense implements Cloneable, Serializable {

    @Element(name = "expirationDate", required = false)
    private String expirationDate;

    /**
     * Read from the status attribute and left null when the attribute is absent, which makes both
     * status checks return false.
     */
    @Attribute(name = "status", required = false)
    private Status status;

    public String getExpirationDate() {
        return expirationDate;
    }

    public boolean isStatusActivated() {
        return (status != null) && (status == Status.ACTIVATED);
    }

    public boolean isStatusExpired() {
        return (status != null) && (status == Status.EXPIRED);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CumulatedLicense)) return false;

        CumulatedLicense that = (CumulatedLicense) o;

        // Enum constants are compared by reference; the expiration date is compared as text, and
        // two nulls count as equal.
        if (status != that.status) return false;
        return expirationDate != null ? expirationDate.equals(that.expirationDate) : that.expirationDate == null;

    }

    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);
        return result;
    }

    enum Status {
        ACTIVATED, NOTACTIVATED, OFFERED, EXPIRED, REVOKED, NOTLICENSED, LICENSED
    }

    /**
     * Copies the fields through Object.clone. Both fields are immutable, a String and an enum
     * constant, so the copy shares nothing that can change. The catch branch copies them by hand
     * and logs the exception.
     */
    @Override
    public CumulatedLicense clone() {
        CumulatedLicense clone = null;

        try {
            clone = (CumulatedLicense) super.clone();
        } catch (Exception e) {
            clone = new CumulatedLicense();

            clone.status = this.status;
            clone.expirationDate = this.expirationDate;

            L.e(e);
        }
        return clone;
    }
}
