package tech.solnonia.boot.exception;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/")
public class MGLErrorController {

    /**
     * GET /error always throws NotFoundException, so the advice renders it as a 404 ProblemDetail.
     */
    @GetMapping("error")
    public String error() {
        throw new NotFoundException("奇怪，未找到您访问的链接！");
    }

}
