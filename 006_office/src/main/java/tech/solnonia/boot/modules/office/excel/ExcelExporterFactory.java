/*
 * Holds one lazily created ExcelExporter, shared by the whole process and taken from
 * MGL_ServiceLoaderUtils.loadFirstAvailable.
 */
package tech.solnonia.boot.modules.office.excel;

import tech.solnonia.utils.MGL_ServiceLoaderUtils;

public class ExcelExporterFactory {
    private static volatile ExcelExporter exporter;

    private ExcelExporterFactory() {
    }

    public static ExcelExporter create() {
        // Double-checked locking on a volatile field; a null result is not cached, so the lookup
        // repeats on the next call.
        if (exporter == null) {
            synchronized (ExcelExporterFactory.class) {
                if (exporter == null) {
                    exporter = createInstance();
                }
            }
        }
        return exporter;
    }

    private static ExcelExporter createInstance() {
        return MGL_ServiceLoaderUtils.loadFirstAvailable(ExcelExporter.class);
    }
}
