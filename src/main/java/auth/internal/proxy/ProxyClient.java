/*
 * Binds to the Play services auth service using the start action and descriptor returned below, as
 * a GmsClient built with NoOptions. Callers get the connection only as a bare IInterface that
 * returns the raw binder.
 */
package auth.internal.proxy;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import auth.clients.NoOptions;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The client of {@code AuthApi.api}, bound to Play services' auth proxy service.
 */
public class ProxyClient extends GmsClient<IInterface> {

    public ProxyClient(Context context, Looper looper, ClientSettings clientSettings, NoOptions options,
                       GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                       GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected IInterface createServiceInterface(final IBinder binder) {
        // The wrapper only hands back the binder, so any call to the remote service has to be made
        // on that binder directly.
        return new IInterface() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
