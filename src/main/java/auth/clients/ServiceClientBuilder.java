/*
 * Factory that creates a ServiceClient configured by ServiceApi.Options, forwarding the context,
 * looper, client settings, options and both connection listeners unchanged in the same order.
 */
package auth.clients;

import android.content.Context;
import android.os.Looper;

import auth.internal.service.ServiceClient;

final class ServiceClientBuilder extends
	com.google.android.gms.common.api.Api.AbstractClientBuilder<ServiceClient, ServiceApi.Options>
{
	@Override
	public final ServiceClient
	buildClient(
		Context context,
		Looper looper,
		com.google.android.gms.common.internal.ClientSettings clientSettings,
		ServiceApi.Options options,
		com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks,
		com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
	{
		// Builds a fresh client on every call and keeps no state of its own.
		return new ServiceClient(
			context,
			looper,
			clientSettings,
			options,
			connectionCallbacks,
			connectionFailedListener
		);
	}
}
