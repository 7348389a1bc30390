/*
 * One GET handler per kind of body under /envelope: a record, list, array, Pagination, a ready
 * Response, String, byte[], ProblemDetail, ResponseEntity, null and a second record type, so tests
 * can check how the response advice treats each one.
 */
package tech.solnonia.boot.example.web;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ProblemDetail;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import tech.solnonia.boot.common.base.Response;
import tech.solnonia.boot.mvc.base.page.Pagination;

/**
 * Returns each kind of body that the response envelope treats on its own.
 */
@RestController
@RequestMapping("/envelope")
public class EnvelopeController {

    public record Item(String name) {
    }

    /**
     * Same shape as Item, so any difference in how the two answers come back can only come from
     * the type.
     */
    public record Skipped(String name) {
    }

    @GetMapping("/object")
    public Item object() {
        return new Item("one");
    }

    @GetMapping("/list")
    public List<Item> list() {
        return List.of(new Item("one"), new Item("two"));
    }

    @GetMapping("/array")
    public Item[] array() {
        return new Item[]{new Item("one")};
    }

    @GetMapping("/page")
    public Pagination<Item> page() {
        // Distinct values, total 42, page 2, size 1 and one record, let a test tell each
        // pagination field apart.
        return new Pagination<Item>().records(List.of(new Item("one"))).total(42).pageNo(2).pageSize(1);
    }

    @GetMapping("/response")
    public Object response() {
        // s_code is changed after ok(), so a test can see whether an existing Response is passed
        // on as is.
        Response<Item> response = Response.ok("made", new Item("one"));
        response.setS_code(201);
        // Declared as Object, so the runtime value alone decides how the body is handled.
        return response;
    }

    @GetMapping("/string")
    public String string() {
        return "plain";
    }

    @GetMapping("/bytes")
    public byte[] bytes() {
        // Explicit UTF-8 gives the three bytes of "raw" whatever the platform charset.
        return "raw".getBytes(StandardCharsets.UTF_8);
    }

    @GetMapping("/problem")
    public ProblemDetail problem() {
        // A 409 problem with detail "conflict".
        return ProblemDetail.forStatusAndDetail(HttpStatus.CONFLICT, "conflict");
    }

    @GetMapping("/entity")
    public ResponseEntity<Map<String, String>> entity() {
        // A 202 Accepted with a one-entry map.
        return ResponseEntity.accepted().body(Map.of("name", "one"));
    }

    @GetMapping("/null")
    public Item nothing() {
        // A null body, the empty case of the envelope.
        return null;
    }

    @GetMapping("/skipped")
    public Skipped skipped() {
        return new Skipped("one");
    }
}
