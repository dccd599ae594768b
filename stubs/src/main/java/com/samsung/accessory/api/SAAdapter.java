// Stands in for the Samsung Accessory SDK's com.samsung.accessory.api.SAAdapter (never public on any
// registry): only its peer-callback interface, which the SDK's PeerListener implements.
package com.samsung.accessory.api;

import com.samsung.android.sdk.accessory.SAPeerAgent;

import java.util.List;

public final class SAAdapter {
    private SAAdapter() {
    }

    /** a: the answer to a peer search; b: peers became available (1) or unavailable (2). */
    public interface c {
        void a(int result, List<SAPeerAgent> peers);

        void b(int type, List<SAPeerAgent> peers);
    }
}
