package com.mob.tools.ssl;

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

/**
 * 基于TLS上下文的socket工厂
 */
@SuppressWarnings("deprecation")
public final class TrustAllSocketFactory extends SSLSocketFactory {
    /**
     * Field initialisers run after super(truststore), so the context exists before init below.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustAllManager tm = new TrustAllManager(this);
        // No key managers and default randomness; trust decisions come only from TrustAllManager.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    /**
     * Both overrides build sockets from this context rather than from the parent's truststore
     * setup. A socket layered over another one, as through a proxy tunnel, gets the parent's
     * hostname check, which the parent gives a direct connection's socket after its handshake.
     */
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
