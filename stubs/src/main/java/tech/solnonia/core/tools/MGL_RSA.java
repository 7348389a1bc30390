/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.tools;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Provider;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA with Base64 keys (PKCS#8 private, X.509 public) and Base64 cipher text.
 */
public class MGL_RSA {

    public static DecryptBuilder decryptBuilder() {
        return new DecryptBuilder();
    }

    public static EncryptBuilder encryptBuilder() {
        return new EncryptBuilder();
    }

    private static Cipher cipher(String algorithm, Provider provider) throws Exception {
        String name = algorithm == null ? "RSA/ECB/PKCS1Padding" : algorithm;
        return provider == null ? Cipher.getInstance(name) : Cipher.getInstance(name, provider);
    }

    public static class DecryptBuilder {
        private String algorithm;
        private Provider provider;
        private String cipherText;
        private String privateKey;

        /**
         * The key size follows from the key itself; the value is taken for callers that name it.
         */
        public DecryptBuilder setKeySize(int keySize) {
            return this;
        }

        public DecryptBuilder setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public DecryptBuilder setProvider(Provider provider) {
            this.provider = provider;
            return this;
        }

        public DecryptBuilder setCipherText(String cipherText) {
            this.cipherText = cipherText;
            return this;
        }

        public DecryptBuilder setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
            return this;
        }

        public Decryptor build() {
            return new Decryptor(this);
        }
    }

    public static class Decryptor {
        private final DecryptBuilder b;

        private Decryptor(DecryptBuilder b) {
            this.b = b;
        }

        public String decrypt() throws Exception {
            Cipher cipher = cipher(b.algorithm, b.provider);
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b.privateKey))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(b.cipherText)), StandardCharsets.UTF_8);
        }
    }

    public static class EncryptBuilder {
        private String algorithm;
        private String plainText;
        private String publicKey;

        public EncryptBuilder setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public EncryptBuilder setPlainText(String plainText) {
            this.plainText = plainText;
            return this;
        }

        public EncryptBuilder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Encryptor build() {
            return new Encryptor(this);
        }
    }

    public static class Encryptor {
        private final EncryptBuilder b;

        private Encryptor(EncryptBuilder b) {
            this.b = b;
        }

        public String encrypt() throws Exception {
            Cipher cipher = cipher(b.algorithm, null);
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(b.publicKey))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(b.plainText.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
