package com.velleria.zebratrade.data.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup shared by the Retrofit singletons: the system's trusted certificates. The trust
 * manager is handed to OkHttp together with the factory, so OkHttp need not dig it out of the
 * factory by reflection (which the JDK no longer allows).
 */
public class BaseHttpClient {

    private X509TrustManager trustManager;
    private SSLSocketFactory sslSocketFactory;

    protected X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                // A null KeyStore makes the factory use the platform's own trusted certificates.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                TrustManager[] trustManagers = factory.getTrustManagers();
                // OkHttp takes a single X509TrustManager, so any other setup fails here instead of
                // at the first request.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                trustManager = (X509TrustManager) trustManagers[0];
            } catch (GeneralSecurityException e) {
                // Wrapped as unchecked, so setup failures surface where the client is built.
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    protected SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // No key managers, so no client certificate is sent. A null SecureRandom selects
                // the default source.
                sslContext.init(null, new TrustManager[]{getTrustManager()}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return sslSocketFactory;
    }
}
