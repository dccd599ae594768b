// Helper of the stand-ins for unserved Google Play services parts (Wearable, Places): an Api for
// GoogleApiClient.addApi whose client is a device/service that is not there, so connecting reports
// ConnectionResult.SERVICE_MISSING to the client's OnConnectionFailedListener; one made with a
// presence check connects while that says the service is there (Wearable: a watch a test attached).
package com.google.android.gms.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;
import java.util.function.BooleanSupplier;

public final class AbsentServiceApi {
    private AbsentServiceApi() {
    }

    public static Api<Api.ApiOptions.NoOptions> create(String name) {
        return create(name, () -> false);
    }

    public static Api<Api.ApiOptions.NoOptions> create(String name, BooleanSupplier present) {
        return new Api<Api.ApiOptions.NoOptions>(name,
                new Api.AbstractClientBuilder<AbsentClient, Api.ApiOptions.NoOptions>() {
                    @Override
                    public AbsentClient buildClient(Context context, Looper looper, ClientSettings settings,
                            Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                            GoogleApiClient.OnConnectionFailedListener failedListener) {
                        return new AbsentClient(name, looper, present, callbacks);
                    }
                }, new Api.ClientKey<AbsentClient>());
    }

    static final class AbsentClient implements Api.Client {
        private final String name;
        private final Handler handler;
        private final BooleanSupplier present;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private boolean connected;

        AbsentClient(String name, Looper looper, BooleanSupplier present, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.name = name;
            this.handler = new Handler(looper);
            this.present = present;
            this.callbacks = callbacks;
        }

        /** Answers on the client's own thread, as GoogleApiClient requires. */
        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connected = present.getAsBoolean();
                    callbacks.onReportServiceBinding(new ConnectionResult(connected
                            ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING));
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // This is always false, even after connect and before the posted answer runs, whereas
            // a Play services client reports true while its connection is pending.
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            // a present service answers and the client is ready, as a bound service's client tells on its thread
            if (connected) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbacks.onConnected(null);
                    }
                });
            }
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.println(prefix + name + (connected ? ": connected" : ": service not present"));
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
