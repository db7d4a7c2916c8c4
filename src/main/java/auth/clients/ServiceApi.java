package auth.clients;

import auth.internal.service.ServiceClient;

import com.google.android.gms.common.api.Api;

public final class ServiceApi {

    /**
     * The parameter object used to configure calls to {@code ServiceApi.api}.
     */
    public static final class Options implements Api.ApiOptions.Optional {
    }

    public static final Api<Options> api = new Api<>(
            "Auth.SERVICE_API",
            new ServiceClientBuilder(),
            new Api.ClientKey<ServiceClient>());
}
