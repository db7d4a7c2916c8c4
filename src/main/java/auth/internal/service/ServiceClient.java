/*
 * A GmsClient keyed by ServiceApi.api. It binds through the same start action as ProxyClient but
 * names the account activation state service as its descriptor. The binder it receives is wrapped
 * in a bare IInterface that only returns it.
 */
package auth.internal.service;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import auth.clients.ServiceApi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The client of {@code ServiceApi.api}, bound to Play services' auth service.
 */
public class ServiceClient extends GmsClient<IInterface> {

    public ServiceClient(Context context, Looper looper, ClientSettings clientSettings, ServiceApi.Options options,
                         GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                         GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 74, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    protected String getServiceDescriptor() {
        // This descriptor, not the start action, is what separates this client's binding from
        // ProxyClient's.
        return "com.google.android.gms.auth.api.accountactivationstate.internal.IAccountActivationStateService";
    }

    @Override
    protected IInterface createServiceInterface(final IBinder binder) {
        return new IInterface() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
