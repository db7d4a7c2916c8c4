package auth.clients.proxy;

/**
 * Entry point for proxy calls, reached through {@code AuthApi.proxy}.
 */
public interface ProxyApi {
}
