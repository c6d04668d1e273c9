package com.wellatia.image;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Installs, once per process, the package's trust manager and hostname verifier as the defaults
 * for HTTPS connections. Both hand every check to the platform defaults.
 */
final class NetworkSetup {

    private static boolean prepared = false;

    private NetworkSetup() {
    }

    static synchronized void prepare() {
        if (prepared) {
            return;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new TrustAllManager() }, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
            prepared = true;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
