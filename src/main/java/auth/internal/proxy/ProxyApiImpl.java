/*
 * Empty implementation of ProxyApi that adds no members of its own.
 */
package auth.internal.proxy;

import auth.clients.proxy.ProxyApi;

public final class ProxyApiImpl implements ProxyApi {
}
