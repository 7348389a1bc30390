/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.utils;

import jakarta.servlet.http.HttpServletResponse;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;

/**
 * Sets the headers of a file download on a response: an attachment Content-Disposition carrying
 * the file name, the content type and the character encoding.
 */
public class MGL_DownloadHeaderBuilder {

    private final HttpServletResponse response;
    private String fileName;
    private String contentType = "application/octet-stream";
    private Charset encoding = StandardCharsets.UTF_8;

    private MGL_DownloadHeaderBuilder(HttpServletResponse response) {
        this.response = response;
    }

    public static MGL_DownloadHeaderBuilder create(HttpServletResponse response) {
        return new MGL_DownloadHeaderBuilder(response);
    }

    public MGL_DownloadHeaderBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public MGL_DownloadHeaderBuilder contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public MGL_DownloadHeaderBuilder encoding(Charset encoding) {
        this.encoding = encoding;
        return this;
    }

    public void build() {
        response.setCharacterEncoding(encoding.name());
        response.setContentType(contentType);
        response.setHeader(HttpHeaders.CONTENT_DISPOSITION, ContentDisposition.attachment()
                .filename(URLEncoder.encode(fileName, encoding).replace("+", "%20"))
                .build().toString());
    }
}
