// Stands in for play-services-wearable's com.google.android.gms.wearable.Wearable (no version of it
// is served). Wear devices are a device that is not present here unless a test attaches one
// (StandInWatch.attach): without one the API never connects, no node is connected, and a message to
// a node fails with the status "not connected"; an attached watch is a connected node that keeps the
// messages sent to it.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.stub.AbsentServiceApi;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Wearable {
    /** Status code of a message to a node that is not connected. */
    public static final int TARGET_NODE_NOT_CONNECTED = 4000;

    public static final Api<Api.ApiOptions.NoOptions> API = AbsentServiceApi.create("Wearable.API", StandInWatch::anyAttached);

    public static final NodeApi NodeApi = new NodeApi() {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            return new Done<GetConnectedNodesResult>(new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return StandInWatch.connectedNodes();
                }

                @Override
                public Status getStatus() {
                    return new Status(CommonStatusCodes.SUCCESS);
                }
            });
        }
    };

    public static final MessageApi MessageApi = new MessageApi() {
        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path,
                byte[] data) {
            final int requestId = StandInWatch.deliver(nodeId, path);
            return new Done<SendMessageResult>(new SendMessageResult() {
                @Override
                public int getRequestId() {
                    return requestId;
                }

                @Override
                public Status getStatus() {
                    return new Status(requestId < 0 ? TARGET_NODE_NOT_CONNECTED : CommonStatusCodes.SUCCESS);
                }
            });
        }
    };

    private Wearable() {
    }

    /** A result that is there at once. */
    private static final class Done<R extends Result> extends PendingResult<R> {
        private final R result;
        private boolean canceled;

        Done(R result) {
            this.result = result;
        }

        @Override
        public R await() {
            return result;
        }

        @Override
        public R await(long time, TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            if (!canceled) {
                callback.onResult(result);
            }
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
            setResultCallback(callback);
        }
    }
}
