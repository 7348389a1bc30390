/*
 * Builds the primary Elasticsearch RestClient bean, only when spring.elasticsearch.enabled is
 * "true". It reads the URIs, optional certificate and optional username from the bound properties.
 * It turns each URI into an HttpHost. A client config callback then applies the custom SSL context
 * and credentials, each only when one was built.
 */
package tech.solnonia.boot.elasticsearch.config;

import jakarta.annotation.Resource;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;

import tech.solnonia.boot.elasticsearch.properties.MGLCert;
import tech.solnonia.boot.elasticsearch.properties.MGLESProperties;
import tech.solnonia.boot.elasticsearch.utils.MGL_SSLUtils;
import tech.solnonia.core.utils.MGL_StringUtils;
import tech.solnonia.utils.ssl.MGL_CertificateDownloader;

@EnableConfigurationProperties({MGLESProperties.class,MGLCert.class})
@AutoConfiguration
@ConditionalOnProperty(value = "spring.elasticsearch.enabled", havingValue = "true")
public class MGLElasticSearchConfiguration {
	
	@Resource
	private MGLESProperties elasticsearchProperties;
	
	@Primary
	@Bean
	public RestClient mglEsClient() throws Exception {
		
		List<String> uris = elasticsearchProperties.getUris();

		// The first URI is used to fetch the certificate, so an empty list is rejected before that
		// step.
		if(uris.isEmpty()) {
			throw new RuntimeException("No elasticsearch uris configured");
		}
		
		MGLCert cert = elasticsearchProperties.getCert();
		
		// Both this and credentialsProvider are set in every branch so the lambda below can
		// capture them as effectively final.
		SSLContext sslContext;
	
		if(cert != null) {
			String certPath = cert.getPath();
			// A certificate already on disk is kept: it is fetched only once, then trusted as it is.
			if(cert.getDownload() != null && cert.getDownload() && !Files.exists(Path.of(certPath))) {
				MGL_CertificateDownloader.handleCertificate(uris.getFirst(),certPath);
			}
			// The file at certPath must exist here even when download is off or unset.
			sslContext = MGL_SSLUtils.createSslContext(Path.of(certPath),"elasticsearch");
		} else {
			// Null makes the callback leave the HTTP client's default SSL settings.
			sslContext = null;
		}
		
		CredentialsProvider credentialsProvider;
        // With a blank username no credentials are sent at all; AuthScope.ANY offers the
        // credentials to every host.
        if(MGL_StringUtils.isNotBlank(elasticsearchProperties.getUsername())) {
        	credentialsProvider = new BasicCredentialsProvider();
            credentialsProvider.setCredentials(
                AuthScope.ANY,
                new UsernamePasswordCredentials(elasticsearchProperties.getUsername(), elasticsearchProperties.getPassword())
            );
        } else {
        	credentialsProvider = null;
        }
        
        HttpHost[] hosts = new HttpHost[uris.size()];
        
        for (int i = 0; i < uris.size(); i++) {
            String host = uris.get(i);
            URI uri = new URI(host);
            hosts[i] = new HttpHost(
                uri.getHost(),
                uri.getPort(),
                uri.getScheme()
            );
        }
    
        RestClientBuilder builder = RestClient.builder(hosts)
            .setHttpClientConfigCallback(httpClientBuilder -> {
            	if(sslContext != null) {
            		httpClientBuilder.setSSLContext(sslContext);
            		httpClientBuilder.setSSLHostnameVerifier(new DefaultHostnameVerifier());
            	}
            	if(credentialsProvider != null) {
            		httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider);
            	}
                return httpClientBuilder;
            });

        System.out.println("MGL ES Client started");
        
        return builder.build();
		
	}
	
}
