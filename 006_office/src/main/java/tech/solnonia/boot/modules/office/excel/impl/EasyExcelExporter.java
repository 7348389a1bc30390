/*
 * Writes a map of sheet names to row lists as one workbook through the EasyExcel API, to a file, a
 * servlet response or a given stream. Each method follows the same path. It infers the row class
 * from the data when none is given, builds one writer, turns each map entry into a sheet numbered
 * from 0 in the map's iteration order, then finishes the writer. For example, {"Users": [u1, u2],
 * "Empty": []} with no class gives sheet 0 "Users" holding two rows and sheet 1 "Empty" holding
 * none, both mapped by u1's class.
 */
package tech.solnonia.boot.modules.office.excel.impl;

import cn.idev.excel.EasyExcel;
import cn.idev.excel.ExcelWriter;
import cn.idev.excel.write.builder.ExcelWriterBuilder;
import cn.idev.excel.write.builder.ExcelWriterSheetBuilder;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import tech.solnonia.boot.modules.office.excel.ExcelExporter;
import tech.solnonia.utils.MGL_DownloadHeaderBuilder;

public class EasyExcelExporter implements ExcelExporter {

    @Override
    public void export(String fileName, Map<String, List<?>> sheetDataMap, Class<?> tClass) {
        if (tClass == null) {
            // Only the first element of the first non-empty list decides the class used for every
            // sheet.
            tClass = inferClassFromData(sheetDataMap);
        }

        // A relative fileName resolves against the process working directory.
        ExcelWriterBuilder writerBuilder = EasyExcel.write(new File(fileName), tClass);

        // One writer holds every sheet, so the map becomes one workbook.
        ExcelWriter excelWriter = writerBuilder.build();
        int sheetNo = 0;
        // A HashMap gives no fixed sheet order; pass a LinkedHashMap to control it.
        for (Map.Entry<String, List<?>> entry : sheetDataMap.entrySet()) {
            String sheetName = entry.getKey();
            List<?> data = entry.getValue();

            // each entry is one sheet of the same writer
            ExcelWriterSheetBuilder sheetBuilder = EasyExcel.writerSheet(sheetNo++, sheetName);

            if (isBasicType(tClass)) {
                excelWriter.write(data, sheetBuilder.build());
            } else {
                excelWriter.write(data, sheetBuilder.build());
            }

        }
        // finish() completes the workbook output, and the written content is incomplete without
        // it.
        excelWriter.finish();

    }

    @Override
    public void exportToResponse(String fileName, Map<String, List<?>> sheetDataMap, Class<?> tClass, HttpServletResponse response) throws IOException {
        if (tClass == null) {
            tClass = inferClassFromData(sheetDataMap);
        }

        // Headers are set before the body stream is opened, because once the response is committed
        // they can no longer be changed.
        MGL_DownloadHeaderBuilder.create(response)
                .fileName(fileName)
                .contentType("application/vnd.ms-excel")
                .encoding(StandardCharsets.UTF_8)
                .build();

        System.out.println("filename: " + fileName);

        ServletOutputStream responseOutputStream = response.getOutputStream();

        // autoCloseStream(false) leaves the servlet stream open for the container; the flush at
        // the end pushes buffered bytes to the client.
        ExcelWriterBuilder writerBuilder = EasyExcel.write(responseOutputStream, tClass).autoCloseStream(false);

        // One writer holds every sheet, so the map becomes one workbook.
        ExcelWriter excelWriter = writerBuilder.build();
        int sheetNo = 0;
        for (Map.Entry<String, List<?>> entry : sheetDataMap.entrySet()) {
            String sheetName = entry.getKey();
            List<?> data = entry.getValue();

            ExcelWriterSheetBuilder sheetBuilder = EasyExcel.writerSheet(sheetNo++, sheetName);

            if (isBasicType(tClass)) {
                excelWriter.write(data, sheetBuilder.build());
            } else {
                excelWriter.write(data, sheetBuilder.build());
            }
            sheetBuilder.build();
        }
        excelWriter.finish();

        responseOutputStream.flush();
    }

    @Override
    public void exportToOutput(String fileName, Map<String, List<?>> sheetDataMap, Class<?> tClass, OutputStream outputStream) throws IOException {
        if (tClass == null) {
            tClass = inferClassFromData(sheetDataMap);
        }

        // The caller owns outputStream: it is flushed but left open, so the caller must close it.
        ExcelWriterBuilder writerBuilder = EasyExcel.write(outputStream, tClass).autoCloseStream(false);

        // One writer holds every sheet, so the map becomes one workbook.
        ExcelWriter excelWriter = writerBuilder.build();
        int sheetNo = 0;
        for (Map.Entry<String, List<?>> entry : sheetDataMap.entrySet()) {
            String sheetName = entry.getKey();
            List<?> data = entry.getValue();

            // each entry is one sheet of the same writer
            ExcelWriterSheetBuilder sheetBuilder = EasyExcel.writerSheet(sheetNo++, sheetName);

            if (isBasicType(tClass)) {
                excelWriter.write(data, sheetBuilder.build());
            } else {
                excelWriter.write(data, sheetBuilder.build());
            }

        }
        excelWriter.finish();
        outputStream.flush();
    }

    /**
     * Walks entries in iteration order and returns the runtime class of the first element of the
     * first non-null, non-empty list. A null first element throws NullPointerException, and a map
     * with no such list throws IllegalArgumentException.
     */
    private Class<?> inferClassFromData(Map<String, List<?>> sheetDataMap) {
        for (Map.Entry<String, List<?>> entry : sheetDataMap.entrySet()) {
            List<?> data = entry.getValue();
            if (data != null && !data.isEmpty()) {
                return data.getFirst().getClass();
            }
        }
        throw new IllegalArgumentException("Cannot infer class type from empty sheetDataMap");
    }

    /**
     * True for primitive classes, the eight wrapper types and String; for example, Integer.class
     * gives true and a bean class gives false.
     */
    private boolean isBasicType(Class<?> clazz) {
        return clazz.isPrimitive() || clazz == Integer.class || clazz == Long.class ||
                clazz == Double.class || clazz == Float.class || clazz == Boolean.class ||
                clazz == Byte.class || clazz == Character.class || clazz == Short.class ||
                clazz == String.class;
    }
}
