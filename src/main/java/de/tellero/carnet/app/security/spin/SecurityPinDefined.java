/*
 * Simple XML mapping of the securityPinDefined element; its text content is read as a boolean that
 * says whether the user has set a security PIN.
 */
package de.tellero.carnet.app.security.spin;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="securityPinDefined")
class SecurityPinDefined {

    @Text
    private boolean defined;

    SecurityPinDefined() {}

    boolean isDefined() {
        return defined;
    }

    public void setDefined(boolean defined) {
        this.defined = defined;
    }
}
