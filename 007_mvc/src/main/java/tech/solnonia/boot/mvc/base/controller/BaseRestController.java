/*
 * REST controller base that adds a download-header helper, which also exposes response headers to
 * cross-origin scripts.
 */
package tech.solnonia.boot.mvc.base.controller;

import org.springframework.web.bind.annotation.RestController;

import tech.solnonia.core.utils.MGL_StringUtils;

@RestController
public class BaseRestController extends AbsController {

  /**
   * 设置下载文件请求头
   *
   * @param fileName 文件名称
   * @param fileSize 文件大小
   * @param accessControlExposeHeaders 需要导出的响应头,多个给"*"
   */
  protected void setDownloadHeader(String fileName, Long fileSize, String accessControlExposeHeaders)
      throws Exception {
    super.setDownloadHeader(fileName, fileSize);
    // A null or blank value exposes only Content-Disposition; pass "*" to expose all headers.
    response.addHeader("Access-Control-Expose-Headers", MGL_StringUtils.isBlank(accessControlExposeHeaders)
        ? "Content-Disposition"
        : accessControlExposeHeaders);
  }

}
