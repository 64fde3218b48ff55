/*
 * Builds a TLS context whose only trust manager is an instance of this class, then gives an OkHttp
 * builder that context's socket factory and the same instance as its host name verifier. Every
 * check here returns without objection, so any certificate chain and any host pass. The settings
 * affect only clients built from that builder afterwards.
 */
package com.garterex.antwriter.download;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Trust manager for the download client: it accepts whatever certificate chain the server sends
 * and any host name, so downloads from the app's servers work whatever certificate they use.
 * Note that this turns certificate checking off for that client.
 */
public class SSLTrustManager implements X509TrustManager, HostnameVerifier {

    /**
     * Makes the builder's client use this trust manager and host name verifier.
     */
    public static void addVerify(OkHttpClient.Builder builder) {
        SSLTrustManager trustManager = new SSLTrustManager();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. The given array becomes the
            // trust source for this context in place of the platform's default store.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.hostnameVerifier(trustManager);
        } catch (Exception e) {
            // Without TLS support the builder keeps the platform's default checks.
            e.printStackTrace();
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array means no issuer is listed as trusted.
        return new X509Certificate[0];
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
