/*
 * Creates Apache HttpClient https sockets from its own TLS SSLContext, whose only trust manager is
 * CertificateValidator. Layered sockets are checked against the factory's hostname verifier before
 * they are handed back.
 */
package com.alrato.chat.net2;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class LenientSslSocketFactory extends
        SSLSocketFactory {
    final HttpFallbackClient owner;

    /**
     * Initialised before the constructor body runs. getInstance can throw
     * NoSuchAlgorithmException, which is why the constructor declares it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public LenientSslSocketFactory(HttpFallbackClient owner, KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        this.owner = owner;

        CertificateValidator validator = new CertificateValidator(this, owner);
        sslContext.init(null, new TrustManager[] { validator }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Checks the host name against the peer certificate. A mismatch throws an IOException, so
        // the caller never receives the socket.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the same context, with no host name check here.
        return sslContext.getSocketFactory().createSocket();
    }
}
