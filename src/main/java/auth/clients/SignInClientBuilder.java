/*
 * Factory used by AuthApi.signInApi that creates a SignInClientImpl from the given
 * GoogleSignInOptions and reports which scopes those options imply.
 */
package auth.clients;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInClientImpl;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.List;

final class SignInClientBuilder
	extends com.google.android.gms.common.api.Api.AbstractClientBuilder<SignInClientImpl, GoogleSignInOptions>
{
	@Override
	public final SignInClientImpl buildClient(
		Context context,
		Looper looper,
		com.google.android.gms.common.internal.ClientSettings clientSettings,
		GoogleSignInOptions options,
		com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks,
		com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
	{
		// All arguments pass through unchanged; a new client is made per call.
		return new SignInClientImpl(
			context,
			looper,
			clientSettings,
			options,
			connectionCallbacks,
			connectionFailedListener
		);
	}

	@Override
	public final List<Scope> getImpliedScopes(GoogleSignInOptions options) {
		// Null options mean no scopes, so an empty list is returned without touching options;
		// otherwise the scopes held in the options are returned.
		return options == null ? Collections.<Scope>emptyList() : options.getScopes();
	}
}
