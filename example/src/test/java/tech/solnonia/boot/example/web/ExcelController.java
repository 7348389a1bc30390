/*
 * Two GET handlers marked @MGLExportExcel, both naming Row as javaClass: one returns a flat list
 * of rows, the other a map from sheet name to its rows.
 */
package tech.solnonia.boot.example.web;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import tech.solnonia.boot.modules.office.excel.annotation.MGLExportExcel;

/**
 * Handlers whose results are sent as Excel downloads.
 */
@RestController
public class ExcelController {

    /**
     * A plain bean with a no-argument constructor and getter/setter pairs; age is an Integer, so
     * it can be null.
     */
    public static class Row {
        private String name;
        private Integer age;

        public Row() {
        }

        public Row(String name, Integer age) {
            this.name = name;
            this.age = age;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }
    }

    @MGLExportExcel(name = "users.xlsx", javaClass = Row.class)
    @GetMapping("/excel/list")
    public List<Row> list() {
        // Two rows for users.xlsx.
        return List.of(new Row("ann", 30), new Row("bob", 40));
    }

    @MGLExportExcel(name = "books.xlsx", javaClass = Row.class)
    @GetMapping("/excel/map")
    public Map<String, List<Row>> map() {
        // LinkedHashMap keeps insertion order, so "first" with one row stays ahead of "second"
        // with two; Map.of would give no fixed order.
        Map<String, List<Row>> sheets = new LinkedHashMap<>();
        sheets.put("first", List.of(new Row("ann", 30)));
        sheets.put("second", List.of(new Row("bob", 40), new Row("cy", 50)));
        return sheets;
    }
}
