/*
 * Lombok-generated bean holding a sheet's name, title, data and template.
 */
package tech.solnonia.boot.modules.office.excel.bean;

import lombok.Data;

@Data
public class MGLSheet {
    private String sheetName, sheetTitle;
    private MGLSheetData sheetData;
    private String template;
}
