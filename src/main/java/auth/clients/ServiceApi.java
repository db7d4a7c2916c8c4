package auth.clients;

import auth.internal.service.ServiceClient;

public final class ServiceApi
{
	/**
	 * The parameter object used to configure calls to {@code ServiceApi.api}.
	 */
	public static final class Options implements com.google.android.gms.common.api.Api.ApiOptions.Optional
	{
	}

	/**
	 * The name and client key identify this API to GoogleApiClient; the builder creates the
	 * ServiceClient.
	 */
	public static final com.google.android.gms.common.api.Api<Options> api =
		new com.google.android.gms.common.api.Api<>(
			"Auth.SERVICE_API",
			new ServiceClientBuilder(),
			new com.google.android.gms.common.api.Api.ClientKey<ServiceClient>()
		);
}
