/*
 * Endpoints that fail on demand: a GlobalException with a chosen code, a BizException in two
 * forms, a named JDK exception, a bad int parameter, a failed @Valid body, a hand-built
 * BindException with two errors, and a multipart upload. They let the exception advices be checked
 * case by case.
 */
package tech.solnonia.boot.example.web;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import tech.solnonia.boot.exception.BizException;
import tech.solnonia.exception.GlobalException;

/**
 * Throws what a test names, so that the exception advices answer it.
 */
@RestController
public class ThrowController {

    public record Named(@NotBlank(message = "name is required") String name) {
    }

    @GetMapping("/throw/global/{code}")
    public String global(@PathVariable int code, @RequestParam(defaultValue = "false") boolean important) {
        throw new GlobalException("global failed", code, important);
    }

    @GetMapping("/throw/biz")
    public String biz(@RequestParam String msg, @RequestParam(defaultValue = "false") boolean key,
                      @RequestParam(defaultValue = "false") boolean important) {
        // important=true picks the six-argument constructor with code 500 and true; otherwise only
        // the message and key are passed.
        throw important ? new BizException(msg, 500, true, null, null, key) : new BizException(msg, key);
    }

    @GetMapping("/throw/java/{kind}")
    public String java(@PathVariable String kind) throws Exception {
        // The switch expression yields the exception that is then thrown; any unknown kind falls
        // to a checked Exception("checked"), which the throws clause lets through.
        throw switch (kind) {
            case "argument" -> new IllegalArgumentException("bad argument");
            case "state" -> new IllegalStateException("bad state");
            case "npe" -> new NullPointerException("no value");
            case "sql" -> new SQLException("bad sql");
            case "timeout" -> new TimeoutException("too slow");
            case "runtime" -> new UnsupportedOperationException("unsupported");
            case "io" -> new IOException("broken pipe");
            default -> new Exception("checked");
        };
    }

    @GetMapping("/throw/param")
    public String param(@RequestParam int number) {
        return "number " + number;
    }

    @PostMapping("/throw/valid")
    public String valid(@Valid @RequestBody Named named) {
        return named.name();
    }

    @GetMapping("/throw/bind")
    public String bind() throws BindException {
        // Built by hand around Named(null) under the object name "named".
        BindException e = new BindException(new BeanPropertyBindingResult(new Named(null), "named"));
        // A global error first, then a field error on name, so the exception carries two errors of
        // different kinds in that order.
        e.reject("first", "first error");
        e.rejectValue("name", "second", "second error");
        throw e;
    }

    @PostMapping("/throw/upload")
    public String upload(@RequestParam MultipartFile file) {
        return file.getOriginalFilename();
    }
}
