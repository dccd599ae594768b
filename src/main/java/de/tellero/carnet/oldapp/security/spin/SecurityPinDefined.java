/*
 * Simple XML binding that reads the root element's text as the boolean saying whether a security
 * PIN is defined.
 */
package de.tellero.carnet.oldapp.security.spin;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "securityPinDefined")
class SecurityPinDefined {

    @Text
    private boolean defined;

    boolean isDefined() {
        return this.defined;
    }

    public void setDefined(boolean defined) {
        this.defined = defined;
    }
}
