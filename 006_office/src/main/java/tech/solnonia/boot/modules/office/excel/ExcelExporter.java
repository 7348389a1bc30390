/*
 * Contract for writing sheet names mapped to row lists as one Excel workbook, to a named file, a
 * servlet response or a caller-owned stream; tClass is the row type.
 */
package tech.solnonia.boot.modules.office.excel;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public interface ExcelExporter {

    void export(String fileName, Map<String, List<?>> sheetDataMap, Class<?> tClass) throws IOException;

    void exportToResponse(String fileName, Map<String, List<?>> sheetDataMap, Class<?> tClass, HttpServletResponse response) throws IOException;

    void exportToOutput(String fileName, Map<String, List<?>> sheetDataMap, Class<?> tClass, OutputStream outputStream) throws IOException;
}
