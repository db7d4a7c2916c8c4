package auth.clients;

/**
 * The parameter object used to configure calls to {@code AuthApi.api}.
 *
 */
public final class NoOptions implements
	com.google.android.gms.common.api.Api.ApiOptions.Optional
{
}
