package tech.solnonia.boot.exception;

import jakarta.servlet.RequestDispatcher;
import jakarta.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import tech.solnonia.exception.GlobalException;

@Controller
@RequestMapping("/")
public class MGLErrorController {

    /**
     * GET /error throws NotFoundException, so the advice renders it as a 404 ProblemDetail. An
     * error dispatch of the container with another status keeps that status.
     */
    @GetMapping("error")
    public String error(HttpServletRequest request) {
        if (request.getAttribute(RequestDispatcher.ERROR_STATUS_CODE) instanceof Integer status && status != HttpStatus.NOT_FOUND.value()) {
            throw new GlobalException((String) request.getAttribute(RequestDispatcher.ERROR_MESSAGE), status);
        }
        throw new NotFoundException("奇怪，未找到您访问的链接！");
    }

}
