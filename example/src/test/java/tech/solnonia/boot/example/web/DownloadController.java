/*
 * Sets download headers through BaseRestController's setDownloadHeader, then writes a six-byte
 * body straight to the servlet response; returning void means nothing else is written.
 */
package tech.solnonia.boot.example.web;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import tech.solnonia.boot.mvc.base.controller.BaseRestController;

/**
 * An application controller that sends a file through BaseRestController's download headers.
 */
@RestController
public class DownloadController extends BaseRestController {

    @GetMapping("/download")
    public void download() throws Exception {
        byte[] content = "report".getBytes();
        // The length must be the byte count, here 6, not a character count.
        setDownloadHeader("report 1.txt", (long) content.length, null);
        // Headers go first because writing to the output stream can commit the response.
        response.getOutputStream().write(content);
    }
}
