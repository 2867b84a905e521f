/*
 * An Apache SSLSocketFactory subclass whose overridden methods create sockets from its own TLS
 * context, initialised with the platform's default key and trust managers.
 * NetworkImpl.getNewHttpClient registers it for the https scheme on port 443.
 */
package com.zenravex.datasdk.frame.http.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {
	/**
	 * Created right after super() returns. getInstance can throw NoSuchAlgorithmException, so the
	 * constructor has to declare it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// 使用系统默认的证书校验
		sslContext.init(null, null, new SecureRandom());
	}

	/**
	 * Layers TLS over an existing connection, for example a proxy tunnel, and checks the host name
	 * as the superclass does.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {		
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket from the same TLS context. Connecting it is left to the
		// caller, such as the superclass's connectSocket.
		return sslContext.getSocketFactory().createSocket();
	}
}
