package tech.solnonia.boot.elasticsearch.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The PEM certificate that the client trusts, and whether to fetch it from the first URI while
 * the file is absent.
 */
@ConfigurationProperties(prefix = "spring.elasticsearch.cert")
public class MGLCert {

	private String path;

	private Boolean download;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Boolean getDownload() {
		return download;
	}

	public void setDownload(Boolean download) {
		this.download = download;
	}
}
