/*
 * Robolectric checks that AuthApi and ServiceApi plug into a GoogleApiClient. Building one with
 * all three APIs must yield the expected client class for each. The sign-in API's zai() builder
 * must derive implied scopes from its options.
 */
package auth.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import auth.internal.proxy.ProxyClient;
import auth.internal.service.ServiceClient;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInClientImpl;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthApiTest {

    /**
     * Returns the client that the built GoogleApiClient holds for an API; the raw cast lets the
     * API's typed key pass getClient's signature.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object client(GoogleApiClient apiClient, Api<?> api) {
        return apiClient.getClient((Api.AnyClientKey) api.getClientKey());
    }

    @Test
    public void aGoogleApiClientBuildsEachRegisteredClient() {
        // The sign-in API takes options, here the default sign-in set, while the other two are
        // added without any.
        GoogleApiClient apiClient = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(AuthApi.api).addApi(ServiceApi.api).addApi(AuthApi.signInApi, GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        assertTrue(client(apiClient, AuthApi.api) instanceof ProxyClient);
        assertTrue(client(apiClient, ServiceApi.api) instanceof ServiceClient);
        assertTrue(client(apiClient, AuthApi.signInApi) instanceof SignInClientImpl);
    }

    @Test
    public void signInImpliesTheOptionsScopesAndNoneWithoutOptions() {
        Scope drive = new Scope("https://www.googleapis.com/auth/drive.file");
        GoogleSignInOptions options = new GoogleSignInOptions.Builder().requestScopes(drive).build();
        // The implied scopes must equal exactly the scopes requested in the options.
        assertEquals(options.getScopes(), AuthApi.signInApi.zai().getImpliedScopes(options));
        // Null options imply no scopes rather than failing.
        assertTrue(AuthApi.signInApi.zai().getImpliedScopes(null).isEmpty());
    }
}
