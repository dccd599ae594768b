/*
 * Forwards peer-discovery results and peer availability changes from the accessory adapter to the
 * owning SAAgent. Find responses are posted through the agent's c_3, while availability updates
 * are delivered straight away on the calling thread.
 */
package com.samsung.android.sdk.accessory;

import android.util.Log;

import com.samsung.accessory.api.SAAdapter;

import java.util.Iterator;
import java.util.List;

final class PeerListener implements SAAdapter.c {
    final SAAgent agent;

    PeerListener(final SAAgent agent) {
        this.agent = agent;
    }

    @Override
    public final void a(final int result, final List<SAPeerAgent> peers) {
        // If c_3 is null, the find response is dropped and no callback fires.
        if (this.agent.c_3 != null) {
            this.agent.c_3.post(new Runnable() {
                @Override
                public final void run() {
                    SAAgent.access$5500(PeerListener.this.agent);

                    // A result of 0 gives one callback with code 0 for each peer, so an empty list
                    // gives no callback at all. Any other result gives a single callback with a
                    // null peer and that result code.
                    if (result == 0) {
                        Iterator<SAPeerAgent> it = peers.iterator();
                        while (it.hasNext()) {
                            SAPeerAgent peer = it.next();
                            Log.i(SAAgent.a, "onFindPeerAgentResponse : PEER_AGENT_FOUND for service " + this.getClass().getSimpleName());
                            PeerListener.this.agent.onFindPeerAgentResponse(peer, 0);
                        }
                    } else {
                        Log.d(SAAgent.a, "no matching peers found  send  null  to indicate UI");
                        PeerListener.this.agent.onFindPeerAgentResponse(null, result);
                    }
                }
            });
        }
    }

    // type 1: peers became available, type 2: peers became unavailable
    @Override
    public final void b(final int type, final List<SAPeerAgent> peers) {
        // The type value is passed through unchanged to each callback, and any type other than 1
        // or 2 is ignored.
        if (type == 1) {
            Iterator<SAPeerAgent> it = peers.iterator();
            while (it.hasNext()) {
                SAPeerAgent peer = it.next();
                Log.i(SAAgent.a, "onPeerAgentUpdated : PEER_AGENT_AVAILABLE" + " for service " + this.getClass().getSimpleName());
                this.agent.onPeerAgentUpdated(peer, type);
            }
        } else if (type == 2) {
            Iterator<SAPeerAgent> it2 = peers.iterator();
            while (it2.hasNext()) {
                SAPeerAgent peer = it2.next();
                Log.i(SAAgent.a, "onPeerAgentUpdated : PEER_AGENT_UNAVAILABLE" + " for service " + this.getClass().getSimpleName());
                this.agent.onPeerAgentUpdated(peer, type);
            }
        }
    }
}
