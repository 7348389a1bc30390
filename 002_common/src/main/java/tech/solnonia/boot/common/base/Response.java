/*
 * Builds the uniform JSON reply body. The static factories choose a code and message and all lead
 * to result(boolean, int, String, T), which fills the fields. Null fields are left out of the JSON
 * because of the class-level include rule. The timestamp is computed on every read and is never
 * stored. failedMsg and warnedMsg return nothing: they throw GlobalException with code 601, so
 * callers use them to abort a request.
 */
package tech.solnonia.boot.common.base;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import tech.solnonia.boot.common.page.PageData;
import tech.solnonia.core.utils.MGL_ObjectUtils;
import tech.solnonia.exception.GlobalException;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Response<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int SUCCESS  = 200;
    public static final int FAIL     = 500;

    /**
     * 响应码
     */
    private int         r_code = SUCCESS;

    /**
     * Starts at SUCCESS, and no factory changes it, so only setS_code gives it another value.
     */
    private int s_code  = SUCCESS;

    private String      r_msg;

    private T         r_data;

    private T         r_rows;

    private Long        r_total;

    /**
     * Exposed only through getR_page and setR_page, so Jackson writes it under the property name
     * r_page.
     */
    private PageData<?> r_pageData;

    /**
     * Each call reads the clock again, so two serializations of one Response show different times.
     */
    public Long getTimestamp() {
        return System.currentTimeMillis();
    }

    public PageData<?> getR_page() {
        return r_pageData;
    }

    public void setR_page(PageData<?> r_pageData) {
        this.r_pageData = r_pageData;
    }

    public Long getR_total() {
        return r_total;
    }

    public void setR_total(Long r_total) {
        this.r_total = r_total;
    }

    /**
     * Defaults to true, so a Response made with new and never passed through a factory reports
     * success.
     */
    private boolean      r_status = true;

    public static <T> Response<T> ok() {
        return result(SUCCESS, "操作成功");
    }

    public static <T> Response<T> ok(T data) {
        return result(SUCCESS, "操作成功", data);
    }

    public static <T> Response<T> ok(String msg) {
        return result(SUCCESS, msg);
    }


    public static <T> Response<T> ok(String msg, T data) {
        return result(SUCCESS, msg, data);
    }

    public static <T> Response<T> failed() {
        return result(FAIL, "操作失败");
    }

    public static void failedMsg(String msg) {
        // 601 is the same code that warn puts in a returned Response, but here it arrives as an
        // exception.
        throw new GlobalException(msg,601,false);
    }

    public static void warnedMsg(String msg) {
        throw new GlobalException(msg,601,false);
    }

    public static <T> Response<T> failed(String msg) {
        return result(FAIL, msg);
    }


    public static <T> Response<T> failed(T data) {
        return result(FAIL, "操作失败", data);
    }


    public static <T> Response<T> failed(String msg, T data) {
        return result(FAIL, msg, data);
    }


    public static <T> Response<T> failed(int code, String msg) {
        return result(code, msg);
    }

    public static <T> Response<T> warn(String msg) {
        // This three-argument result gives true only for code 200, so a warning always carries
        // status false.
        return result(601, msg, null);
    }

    public static <T> Response<T> warn(String msg, T data) {
        return result(601, msg, data);
    }

    /**
     * 构建统一返回结果，集合或数组数据放入r_rows，其余放入r_data
     * @param r_status true | false
     * @param r_code SUCCESS | FAIL
     * @param r_msg  success | fail
     * @param r_data data
     * @param <T>    T
     * @return Response.status | Response.r_code | Response.r_msg | Response.r_data
     */
    public static <T> Response<T> result(boolean r_status, int r_code, String r_msg, T r_data) {
        Response<T> response = new Response<>();
        response.setR_code(r_code);

        response.setR_status(r_status);
        // A List or array goes to r_rows and a single object goes to r_data, so only one of the
        // two is filled and the other is dropped from the JSON.
        if(MGL_ObjectUtils.isCollectionOrArray(r_data)) {
            response.setR_rows(r_data);
        }else {
            response.setR_data(r_data);
        }
        response.setR_msg(r_msg);
        return response;
    }

    public static <T> Response<T> result(int r_code, String r_msg, T r_data) {
        // Only 200 gives status true here, so result(0, msg, data) reports false.
        return Response.result((r_code == SUCCESS), r_code, r_msg, r_data);
    }

    public static <T> Response<T> result(int r_code, String r_msg) {
        return Response.result((r_code == SUCCESS || r_code == 0),r_code, r_msg, null);
    }

    public static <T> Response<T> result(int effects) {
        // Any positive count gives ok with 200; 0 or a negative count gives failed with 500.
        return effects > 0 ? Response.ok() : Response.failed();
    }

    /**
     * 转换boolean到统一的response
     * @param yesNo
     * @param <T>
     * @return
     */
    public static <T> Response<T> result(boolean yesNo) {
        return yesNo ? Response.ok() : Response.failed();
    }
    public int getR_code() {
        return r_code;
    }

    public void setR_code(int r_code) {
        this.r_code = r_code;
    }

    public String getR_msg() {
        return r_msg;
    }

    public void setR_msg(String r_msg) {
        this.r_msg = r_msg;
    }

    public T getR_data() {
        return r_data;
    }

    public void setR_data(T r_data) {
        this.r_data = r_data;
    }

    /**
     * The status that the result factories set: code 0 counts as success in result(int, String).
     */
    public boolean isR_status() {
        return r_status;
    }

    public void setR_status(boolean r_status) {
        this.r_status = r_status;
    }

    public T getR_rows() {
        return r_rows;
    }

    public void setR_rows(T r_rows) {
        this.r_rows = r_rows;
    }

    public int getS_code() {
        return s_code;
    }

    public void setS_code(int s_code) {
        this.s_code = s_code;
    }

}
