/*
 * Marks a method whose returned rows the export aspect sends as an Excel download; sheetName names
 * the sheet when the method returns a single list.
 */
package tech.solnonia.boot.modules.office.excel.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MGLExportExcel {
    String value() default "export.xlsx";

    // Spring's rules require aliased attributes to share a default, so both use the same one.
    @AliasFor(value = "value")
    String name() default "export.xlsx";

    String sheetName() default "sheet1";

    Class<?> javaClass();
}
