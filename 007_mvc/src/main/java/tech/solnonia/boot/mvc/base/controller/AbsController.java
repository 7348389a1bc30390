package tech.solnonia.boot.mvc.base.controller;

import jakarta.servlet.http.HttpServletResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * Base of the controllers: the current request's response and download headers.
 */
public abstract class AbsController {

  /**
   * A proxy that always stands for the response of the request being handled.
   */
  @Autowired
  protected HttpServletResponse response;

  /**
   * 设置下载文件请求头: an attachment carrying the URL-encoded file name, binary content and its
   * length.
   */
  protected void setDownloadHeader(String fileName, Long fileSize) throws Exception {
    response.setHeader(HttpHeaders.CONTENT_DISPOSITION, ContentDisposition.attachment()
        .filename(URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20"))
        .build().toString());
    response.setContentType(MediaType.APPLICATION_OCTET_STREAM_VALUE);
    response.setContentLengthLong(fileSize);
  }

}
