/*
 * Factory that Play services calls to create the ProxyClient for AuthApi.api, passing the context,
 * looper, settings, options and both connection listeners through unchanged in the same order.
 */
package auth.clients;

import android.content.Context;
import android.os.Looper;

final class ProxyClientBuilder extends
	com.google.android.gms.common.api.Api.AbstractClientBuilder<auth.internal.proxy.ProxyClient, NoOptions>
{
	@Override
	public final auth.internal.proxy.ProxyClient buildClient(
		Context context,
		Looper looper,
		com.google.android.gms.common.internal.ClientSettings clientSettings,
		NoOptions options,
		com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks,
		com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
	{
		// No state is kept; each call returns a new client.
		return new auth.internal.proxy.ProxyClient(
			context,
			looper,
			clientSettings,
			options,
			connectionCallbacks,
			connectionFailedListener
		);
	}
}
