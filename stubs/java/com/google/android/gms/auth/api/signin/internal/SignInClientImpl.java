// Stand-in for Play services' sign-in client (not served): a GmsClient bound to the sign-in
// service, which the Play services app would provide.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Binds to the sign-in service, but createServiceInterface wraps the binder in a bare IInterface
 * whose asBinder returns it, not a typed sign-in service proxy as in Play services.
 */
public class SignInClientImpl extends GmsClient<IInterface> {

    public SignInClientImpl(Context context, Looper looper, ClientSettings clientSettings,
                            GoogleSignInOptions options,
                            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 91, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return () -> binder;
    }
}
