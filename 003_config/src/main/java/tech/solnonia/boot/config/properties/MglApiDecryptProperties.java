package tech.solnonia.boot.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Settings of the API body decrypt/encrypt filter: the header that carries the RSA-encrypted AES
 * key, the RSA key pair in Base64 and the RSA cipher algorithm.
 */
@ConfigurationProperties("mgl.api-decrypt")
public class MglApiDecryptProperties {

    private boolean enabled;
    private String headerKey;
    private String privateKey;
    private String publicKey;
    private String algorithm;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getHeaderKey() {
        return headerKey;
    }

    public void setHeaderKey(String headerKey) {
        this.headerKey = headerKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }
}
