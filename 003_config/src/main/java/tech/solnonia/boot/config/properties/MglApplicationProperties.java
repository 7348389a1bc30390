/*
 * Application settings bound under mgl.app: base, local and CDN URLs, a token key and several
 * switches, each with a plain getter and setter and no logic. The @Value placeholders name keys
 * without the mgl.app prefix, and each gives its default after the colon.
 */
package tech.solnonia.boot.config.properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("mgl.app")
public class MglApplicationProperties {

	/**
	 * This flag is boxed, unlike the other flags, so getOwnPermission returns null if
	 * setOwnPermission was given null.
	 */
	@Value("${own-permission:false}")
	private Boolean ownPermission;
	@Value("${url:http://localhost}")
	private String url;
	@Value("${local-url:http://localhost}")
	private String localUrl;
	@Value("${cdn-url:http://localhost}")
	private String cdnUrl;
	@Value("${valid-suffix:true}")
	private boolean validSuffix;
	@Value("${token-key:YOUR_TOKEN_KEY}")
	private String tokenKey;
	@Value("${enabled-return-unique:true}")
	private boolean enabledReturnUnique;
	/**
	 * With debug on, the exception advices show each exception's own message to the client.
	 */
	private boolean debug = false;

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isEnabledReturnUnique() {
		return enabledReturnUnique;
	}

	public void setEnabledReturnUnique(boolean enabledReturnUnique) {
		this.enabledReturnUnique = enabledReturnUnique;
	}

	public Boolean getOwnPermission() {
		return ownPermission;
	}

	public void setOwnPermission(Boolean ownPermission) {
		this.ownPermission = ownPermission;
	}

	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCdnUrl() {
		return cdnUrl;
	}

	public void setCdnUrl(String cdnUrl) {
		this.cdnUrl = cdnUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public boolean isValidSuffix() {
		return validSuffix;
	}

	public void setValidSuffix(boolean validSuffix) {
		this.validSuffix = validSuffix;
	}
}
