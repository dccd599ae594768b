/*
 * Holds the license state of one service as read from a cumulatedLicenseV2 XML element: an
 * optional status attribute and an optional expirationDate element. Callers test the status
 * through the two boolean checks. clone gives a copy whose fields are the same immutable String
 * and enum values.
 */
package de.tellero.carnet.oldapp.state.vehicle.operationlist;

import de.tellero.carnet.oldapp.utils.L;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "cumulatedLicenseV2", strict = false)
public class CumulatedLicense implements Cloneable, Serializable {
    @Attribute(name = "status", required = false)
    private Status status;

    @Element(name = "expirationDate", required = false)
    private String expirationDate;

    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * False when the status attribute was absent or holds any value other than ACTIVATED.
     */
    public boolean isStatusActivated() {
        return status != null && status == Status.ACTIVATED;
    }

    public boolean isStatusExpired() {
        return status != null && status == Status.EXPIRED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CumulatedLicense)) return false;

        CumulatedLicense that = (CumulatedLicense) o;

        if (status != that.status) return false;
        return expirationDate != null ? expirationDate.equals(that.expirationDate) : that.expirationDate == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal licenses hash alike.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);
        return result;
    }

    @Override
    public CumulatedLicense clone() {
        CumulatedLicense newInstance = null;
        try {
            newInstance = (CumulatedLicense) super.clone();
        } catch (Exception ex) {
            newInstance = new CumulatedLicense();
            newInstance.status = status;
            newInstance.expirationDate = expirationDate;

            L.e(ex);
        }

        return newInstance;
    }

    enum Status {
        ACTIVATED, NOTACTIVATED, OFFERED, EXPIRED, REVOKED, NOTLICENSED, LICENSED
    }

}
