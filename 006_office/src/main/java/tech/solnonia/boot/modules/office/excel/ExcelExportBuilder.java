/*
 * Fluent holder that collects a file name, a map of sheet names to rows, a row class and an
 * exporter, then hands them all to an ExcelExporter in one call. The setters only store values,
 * and nothing is checked until export or exportToResponse runs. Both of those first fill in a
 * missing exporter from ExcelExporterFactory.
 */
package tech.solnonia.boot.modules.office.excel;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ExcelExportBuilder {

    private String fileName;
    private Map<String, List<?>> sheetDataMap;
    private ExcelExporter excelExporter;
    private Class<?> targetClass;

    public static ExcelExportBuilder create() {
        return new ExcelExportBuilder();
    }

    public ExcelExportBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ExcelExportBuilder sheetDataMap(Map<String, List<?>> sheetDataMap) {
        this.sheetDataMap = sheetDataMap;
        return this;
    }

    public ExcelExportBuilder exporterType(ExcelExporter excelExporter) {
        // Passing null selects the factory's shared exporter rather than leaving the field empty.
        this.excelExporter = excelExporter == null ? ExcelExporterFactory.create() : excelExporter;
        return this;
    }

    public ExcelExportBuilder targetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public void export() throws IOException {
        // Lazy fallback for callers that never called exporterType; if the factory also yields
        // null, the next check fails fast.
        if (this.excelExporter == null) {
            this.excelExporter = ExcelExporterFactory.create();
        }
        if (this.excelExporter == null) {
            throw new IllegalStateException("ExcelExporter must be provided");
        }
        // targetClass may still be null here; the exporter decides how to handle that.
        this.excelExporter.export(fileName, sheetDataMap, targetClass);
    }

    public void exportToResponse(HttpServletResponse response) throws IOException {
        if (this.excelExporter == null) {
            this.excelExporter = ExcelExporterFactory.create();
        }
        if (this.excelExporter == null) {
            throw new IllegalStateException("ExcelExporter must be provided");
        }
        this.excelExporter.exportToResponse(fileName, sheetDataMap, targetClass, response);
    }
}
