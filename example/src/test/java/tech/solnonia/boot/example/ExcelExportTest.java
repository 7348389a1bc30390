/*
 * Checks spreadsheet export in three ways: an HTTP download from the running application, a
 * workbook written to a temporary file by ExcelExportBuilder, and one written to a byte stream by
 * EasyExcelExporter. Each result is read back through the two sheet helpers, which parse one named
 * sheet into Row objects with EasyExcel. The assertions therefore compare names and ages instead
 * of raw bytes. The HTTP calls use client() and request() from WebTestSupport against the random
 * port.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import cn.idev.excel.EasyExcel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.SpringBootTest;

import tech.solnonia.boot.example.web.ExcelController.Row;
import tech.solnonia.boot.modules.office.excel.ExcelExportBuilder;
import tech.solnonia.boot.modules.office.excel.impl.EasyExcelExporter;

/**
 * Excel export: downloads from annotated handlers, files and streams.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExcelExportTest extends WebTestSupport {

    /**
     * Reads the named sheet in one synchronous pass, with Row as the header class. The caller owns
     * the stream and closes it, as the file checks do with try-with-resources.
     */
    static List<Row> sheet(InputStream in, String name) {
        return EasyExcel.read(in).head(Row.class).sheet(name).doReadSync();
    }

    /**
     * Wraps the bytes in a fresh stream on each call, so one downloaded or in-memory workbook can
     * be read once per sheet.
     */
    static List<Row> sheet(byte[] workbook, String name) {
        return sheet(new ByteArrayInputStream(workbook), name);
    }

    @Test
    void annotatedHandlerAnswersWithAWorkbook() throws Exception {
        HttpResponse<byte[]> response = client().send(request("/excel/list").build(), HttpResponse.BodyHandlers.ofByteArray());
        assertThat(response.statusCode()).isEqualTo(200);
        assertThat(response.headers().firstValue("Content-Type").orElseThrow()).startsWith("application/vnd.ms-excel");
        assertThat(response.headers().firstValue("Content-Disposition").orElseThrow()).startsWith("attachment").contains("users.xlsx");
        // ISO-8859-1 maps every byte to one char, so this scans the raw body for the text r_code.
        // Its absence shows the workbook was not wrapped in the JSON envelope.
        assertThat(new String(response.body(), StandardCharsets.ISO_8859_1)).doesNotContain("r_code");
        assertThat(sheet(response.body(), "sheet1")).extracting(Row::getName, Row::getAge)
                .containsExactly(tuple("ann", 30), tuple("bob", 40));

        // /excel/map answers with one sheet per map entry: first holds ann, and second holds bob
        // and cy in that order.
        byte[] map = client().send(request("/excel/map").build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        assertThat(sheet(map, "first")).extracting(Row::getName).containsExactly("ann");
        assertThat(sheet(map, "second")).extracting(Row::getName).containsExactly("bob", "cy");
    }

    @Test
    void workbooksGoToFilesAndStreams(@TempDir Path dir) throws Exception {
        // Map.of has no fixed iteration order, so every check below reads a sheet by its name and
        // never by its position.
        Map<String, List<?>> sheets = Map.of("people", List.of(new Row("ann", 30)), "more", List.of(new Row("bob", 40)));
        Path file = dir.resolve("people.xlsx");
        ExcelExportBuilder.create().fileName(file.toString()).sheetDataMap(sheets).export();
        try (InputStream in = Files.newInputStream(file)) {
            assertThat(sheet(in, "people")).extracting(Row::getName).containsExactly("ann");
        }
        // A second stream is opened because reading the people sheet consumed the first one.
        try (InputStream in = Files.newInputStream(file)) {
            assertThat(sheet(in, "more")).extracting(Row::getName).containsExactly("bob");
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream gets the same two sheets as the file. The null third argument is passed as it
        // stands.
        new EasyExcelExporter().exportToOutput("people.xlsx", sheets, null, out);
        assertThat(sheet(out.toByteArray(), "people")).extracting(Row::getAge).containsExactly(30);
        assertThat(sheet(out.toByteArray(), "more")).extracting(Row::getAge).containsExactly(40);

        // An empty sheet map must fail with IllegalArgumentException.
        assertThatThrownBy(() -> new EasyExcelExporter().exportToOutput("x.xlsx", Map.of(), null, out))
                .isInstanceOf(IllegalArgumentException.class);
    }
}
