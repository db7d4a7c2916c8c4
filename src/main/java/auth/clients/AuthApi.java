/*
 * Declares the Play services Api descriptors for a proxy client and for Google sign-in, plus one
 * shared ProxyApi instance.
 */
package auth.clients;

import auth.internal.proxy.ProxyApiImpl;

public final class AuthApi
{
	/**
	 * Static fields initialize in textual order, so clientKey and clientBuilder must stay above
	 * api or api would receive nulls.
	 */
	private static final com.google.android.gms.common.api.Api.ClientKey<auth.internal.proxy.ProxyClient> clientKey =
		new com.google.android.gms.common.api.Api.ClientKey<>();
	private static final com.google.android.gms.common.api.Api.AbstractClientBuilder<auth.internal.proxy.ProxyClient, NoOptions>
		clientBuilder =
		new ProxyClientBuilder();

	public static final com.google.android.gms.common.api.Api<NoOptions> api =
		new com.google.android.gms.common.api.Api<>(
			"Auth.PROXY_API",
			clientBuilder,
			clientKey
		);

	/**
	 * One ProxyApiImpl held in a static final field and shared by all callers.
	 */
	public static final auth.clients.proxy.ProxyApi proxy = new ProxyApiImpl();

	/**
	 * Google sign-in, built by SignInClientBuilder.
	 */
	public static final com.google.android.gms.common.api.Api<com.google.android.gms.auth.api.signin.GoogleSignInOptions> signInApi =
		new com.google.android.gms.common.api.Api<>(
			"Auth.GOOGLE_SIGN_IN_API",
			new SignInClientBuilder(),
			new com.google.android.gms.common.api.Api.ClientKey<com.google.android.gms.auth.api.signin.internal.SignInClientImpl>()
		);
}
