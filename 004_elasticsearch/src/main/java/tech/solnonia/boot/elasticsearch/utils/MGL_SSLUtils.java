/*
 * Builds a TLS client context whose only trust anchor is one certificate read from a file, so
 * connections succeed only with a server presenting that certificate or one it signed.
 */
package tech.solnonia.boot.elasticsearch.utils;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MGL_SSLUtils {

	/**
	 * An SSLContext that trusts the PEM certificate in certFile, held under alias.
	 */
	public static SSLContext createSslContext(Path certFile, String alias) throws Exception {
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// A KeyStore must be loaded before entries can be set; loading with null creates it empty.
		trustStore.load(null, null);
		try (InputStream in = Files.newInputStream(certFile)) {
			trustStore.setCertificateEntry(alias, CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(trustStore);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		// The null key managers mean no client certificate is offered, and the null random source
		// selects the default.
		sslContext.init(null, factory.getTrustManagers(), null);
		return sslContext;
	}
}
