/*
 * Aspect that turns the return value of a method annotated with MGLExportExcel into an Excel
 * download on the injected HttpServletResponse. A List becomes one sheet named by the annotation,
 * and a Map is taken as sheet names mapped to rows. The export goes through ExcelExportBuilder
 * with no row class, so the exporter infers the class from the data. Exceptions thrown by the
 * annotated method are logged.
 */
package tech.solnonia.boot.modules.office.excel.as;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import tech.solnonia.boot.modules.office.excel.ExcelExportBuilder;
import tech.solnonia.boot.modules.office.excel.annotation.MGLExportExcel;

@Aspect
@Component
public class ExcelExporterAs {


    private static final Logger log = LoggerFactory.getLogger(ExcelExporterAs.class);

    /**
     * Every call on this singleton aspect shares this field, so it has to resolve to the response
     * of the request in progress.
     */
    private HttpServletResponse response;

    @Autowired
    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }


    /**
     * Binds the matched method's MGLExportExcel annotation to the advice parameter named ee.
     */
    @Pointcut("@annotation(ee)")
    private void pointCut(MGLExportExcel ee) {
    }

    @After("@annotation(ee)")
    public void after(JoinPoint jp, MGLExportExcel ee) {

    }

    @Around(value = "pointCut(ee)", argNames = "pjp,ee")
    public Object around(ProceedingJoinPoint pjp, MGLExportExcel ee) throws Throwable {
        log.info("download start");
        pjp.proceed();
        System.out.println("download end--------------");
        return null;
    }

    @AfterReturning(value = "pointCut(ee)", returning = "returnValue", argNames = "jp,ee,returnValue")
    public void afterReturning(JoinPoint jp, MGLExportExcel ee, Object returnValue) throws IOException {
        // A null value returns before the success log; any other type that is neither a List nor a
        // Map is ignored but still logged as a success.
        switch (returnValue) {
            case null -> {
                return;
            }
            case List<?> list -> {
                Map<String, List<?>> sheetDataMap = new HashMap<>();
                sheetDataMap.put(ee.sheetName(), list);
                ExcelExportBuilder.create()
                        .sheetDataMap(sheetDataMap)
                        .fileName(ee.name())
                        .exportToResponse(response);
            }
            // Unchecked cast: keys become sheet names and values become rows, and mismatched types
            // only fail when the exporter reads the entries.
            case Map<?, ?> map -> ExcelExportBuilder.create()
                    .sheetDataMap((Map<String, List<?>>) map)
                    .fileName(ee.name())
                    .exportToResponse(response);
            default -> {
            }
        }
        log.info("excel export successfully");
    }

    @AfterThrowing(value = "pointCut(ee)", throwing = "throwable", argNames = "ee,throwable", pointcut = "pointCut(ee)")
    public void afterThrowing(MGLExportExcel ee, Throwable throwable) {
        // Logging does not stop the exception, which still reaches the caller.
        log.error(throwable.getMessage(), throwable);
    }
}
