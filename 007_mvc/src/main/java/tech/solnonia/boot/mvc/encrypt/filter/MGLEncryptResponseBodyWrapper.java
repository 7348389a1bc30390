/*
 * Wraps a response so that everything later code writes, through either the output stream or the
 * writer, goes into one in-memory buffer instead of to the client. getEncryptContent then flushes
 * the writer, AES-encrypts the buffered text with a new random key, puts that key RSA-encrypted
 * into a header and returns the ciphertext. Nothing is written to the wrapped response's body
 * here.
 */
package tech.solnonia.boot.mvc.encrypt.filter;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.WriteListener;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpServletResponseWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HexFormat;

import tech.solnonia.core.c.MGL_AES;
import tech.solnonia.core.tools.MGL_RSA;

/**
 * Captures what the handler writes, so that it can be sent encrypted: the mirror of
 * MGLDecryptRequestBodyWrapper.
 */
public class MGLEncryptResponseBodyWrapper extends HttpServletResponseWrapper {

    /**
     * The stream and the writer share this buffer, so output from both ends up in one byte
     * sequence; writer output arrives only once it is flushed.
     */
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private PrintWriter writer;

    public MGLEncryptResponseBodyWrapper(HttpServletResponse response) {
        super(response);
    }

    @Override
    public ServletOutputStream getOutputStream() {
        // Each call returns a new stream object, but all of them write into the same buffer;
        // isReady always returns true because writes to memory never block.
        return new ServletOutputStream() {
            @Override
            public void write(int b) {
                buffer.write(b);
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setWriteListener(WriteListener writeListener) {
            }
        };
    }

    @Override
    public PrintWriter getWriter() {
        // The writer is created once and reused, so characters it still holds are not lost between
        // calls. It encodes UTF-8 whatever encoding is set on the response.
        if (writer == null) {
            writer = new PrintWriter(new OutputStreamWriter(buffer, StandardCharsets.UTF_8));
        }
        return writer;
    }

    /**
     * Only pushes the writer's pending characters into the buffer; the wrapped response is not
     * flushed, so nothing reaches the client.
     */
    @Override
    public void flushBuffer() {
        if (writer != null) {
            writer.flush();
        }
    }

    /**
     * The captured body AES-encrypted (Base64) with a fresh key; that key goes RSA-encrypted with
     * publicKey into header headerKey, which scripts may read.
     */
    public String getEncryptContent(HttpServletResponse response, String publicKey, String headerKey) throws IOException {
        flushBuffer();
        try {
            byte[] key = new byte[8];
            new SecureRandom().nextBytes(key);
            // The 8 random bytes format as 16 lowercase hex characters. That string, not the raw
            // bytes, is the key passed to both AES and RSA.
            String aesKey = HexFormat.of().formatHex(key);
            String content = MGL_AES.encrypt(buffer.toString(StandardCharsets.UTF_8), aesKey);
            response.setHeader(headerKey, MGL_RSA.encryptBuilder().setPublicKey(publicKey).setPlainText(aesKey).build().encrypt());
            // Browser scripts on another origin can read a custom response header only if it is
            // listed here.
            response.setHeader("Access-Control-Expose-Headers", headerKey);
            response.setContentType("text/plain;charset=UTF-8");
            return content;
        } catch (Exception e) {
            // Any failure in key creation or in either cipher surfaces as an IOException that
            // keeps the cause.
            throw new IOException("api encrypt error", e);
        }
    }
}
