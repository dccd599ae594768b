// Stands in for ksoap2-android's org.ksoap2clone.transport.ServiceConnection (not served by any
// registry): the HTTP connection of a transport, keeping the headers of the last answer.
package org.ksoap2clone.transport;

import org.ksoap2clone.HeaderProperty;

import java.util.ArrayList;
import java.util.List;

public class ServiceConnection {
    final List<HeaderProperty> responseProperties = new ArrayList<HeaderProperty>();

    /** The answer's headers; the status line comes with a null key. */
    public List<HeaderProperty> getResponseProperties() {
        return responseProperties;
    }
}
