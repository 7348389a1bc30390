/*
 * Replaces a request's body with its decrypted plaintext. The constructor decrypts the named
 * header with an RSA private key to get an AES key, which may carry an IV. It then reads the whole
 * original body, AES-decrypts it and keeps the result in memory. The stream, reader and
 * content-length methods serve only those stored bytes, so downstream code sees plain JSON.
 */
package tech.solnonia.boot.mvc.encrypt.filter;

import jakarta.servlet.ReadListener;
import jakarta.servlet.ServletInputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tech.solnonia.core.c.MGL_AES;
import tech.solnonia.core.tools.MGL_RSA;
import tech.solnonia.core.utils.MGL_StreamUtils;

public class MGLDecryptRequestBodyWrapper extends HttpServletRequestWrapper {

    /**
     * Decrypted body as UTF-8 bytes. It is set once in the constructor and used by every stream
     * and length method.
     */
    private final byte[] body;


    /**
     * Consumes the original input stream, so it must run before anything else reads the body. Any
     * failure is logged and rethrown as a RemoteException with a fixed message.
     */
    public MGLDecryptRequestBodyWrapper(HttpServletRequest request, String privateKey, String headerFlag, String algorithm) throws IOException {
        super(request);
        try {
            String headerRsa = request.getHeader(headerFlag);
            MGL_RSA.DecryptBuilder rsaDecrypt = MGL_RSA.decryptBuilder()
                    .setKeySize(2048)
                    .setAlgorithm(algorithm)
                    .setProvider(new BouncyCastleProvider())
                    .setCipherText(headerRsa);
            rsaDecrypt.setPrivateKey(privateKey);
            String decryptAesPwd = rsaDecrypt.build().decrypt();
            // Regex form of the literal "$IV$" marker, escaped because $ is an anchor in patterns.
            // For example, a decrypted header "k$IV$v" splits into key "k" and IV "v"; without the
            // marker the whole value is the key.
            String ivSeparator = "\\$IV\\$";
            request.setCharacterEncoding("UTF-8");
            byte[] readBytes = MGL_StreamUtils.readBytes(request.getInputStream(), false);
            String requestBody = new String(readBytes, StandardCharsets.UTF_8);
            String decryptBody;
            if (decryptAesPwd.contains("$IV$")) {
                String[] keyIv = decryptAesPwd.split(ivSeparator);
                // Every double quote is removed first, so a body sent as the JSON string "\"abc\""
                // is decrypted as abc.
                decryptBody = MGL_AES.decrypt(requestBody.replaceAll("\"", ""), keyIv[0], keyIv[1]);
            } else {
                decryptBody = MGL_AES.decrypt(requestBody.replaceAll("\"", ""), decryptAesPwd);
            }
            // 把AES解密的原始数据放入请求中
            body = decryptBody.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger logger = LoggerFactory.getLogger(MGLDecryptRequestBodyWrapper.class);
            logger.error(e.getMessage(), e);
            throw new RemoteException("api decrypt error");
        }
    }

    @Override
    public BufferedReader getReader() {
        return new BufferedReader(new InputStreamReader(this.getInputStream(), StandardCharsets.UTF_8));
    }

    @Override
    public int getContentLength() {
        return this.body.length;
    }

    @Override
    public long getContentLengthLong() {
        return this.body.length;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public ServletInputStream getInputStream() {
        // A new stream over the body on each call lets the decrypted payload be read more than
        // once.
        final ByteArrayInputStream bais = new ByteArrayInputStream(this.body);
        return new ServletInputStream() {

            @Override
            public int read() {
                return bais.read();
            }

            public int available() {
                return bais.available();
            }

            @Override
            public boolean isFinished() {
                return false;
            }

            @Override
            public boolean isReady() {
                return false;
            }

            @Override
            public void setReadListener(ReadListener readListener) {

            }
        };
    }
}
