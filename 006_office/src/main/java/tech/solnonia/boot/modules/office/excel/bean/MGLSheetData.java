package tech.solnonia.boot.modules.office.excel.bean;

/**
 * The data of one sheet; it holds nothing yet.
 */
public class MGLSheetData {
}
