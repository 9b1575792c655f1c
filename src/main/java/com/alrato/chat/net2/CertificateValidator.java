/*
 * Decides whether TLS peers are accepted on the sockets that LenientSslSocketFactory opens. A
 * client chain passes when its first certificate is within its validity dates. A server chain must
 * pass the same date check and then the platform's default X509 trust manager. Every rejection
 * surfaces as a CertificateException, which aborts the handshake.
 */
package com.alrato.chat.net2;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class CertificateValidator implements X509TrustManager {
    final LenientSslSocketFactory factory;

    final HttpFallbackClient owner;

    CertificateValidator(LenientSslSocketFactory factory,
                         HttpFallbackClient owner) {
        this.factory = factory;
        this.owner = owner;
    }

    @Override
    public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                   String authType) throws CertificateException {
        // Only the first certificate's dates are checked. Any exception, including one from an
        // empty or null chain, is rethrown below as the same generic CertificateException.
        try {
            chain[0].checkValidity();
        } catch (Exception e) {
            throw new CertificateException("Certificate not valid or trusted.");
        }
    }

    @Override
    public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                   String authType) throws CertificateException {
        try {
            chain[0].checkValidity();
        } catch (Exception e) {
            throw new CertificateException("Certificate not valid or trusted.");
        }
        // the chain must also be trusted by the platform's trust store
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    /**
     * Builds a new TrustManagerFactory on every call. Initialising it with a null KeyStore makes
     * it use the platform's default trust anchors, and the first X509TrustManager it yields is
     * returned. Setup errors are wrapped, and a factory that yields no X509 manager also ends in a
     * CertificateException.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No platform trust manager available.");
    }
}
