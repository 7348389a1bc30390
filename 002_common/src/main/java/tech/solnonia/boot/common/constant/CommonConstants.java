/*
 * Collects flag values in both String and Integer form: yes, normal and true are 1, and no,
 * disabled and false are 0. No and NO are identical. DELETED equals YES while DELETE_STATE is 2,
 * so a reader must know which meaning a field uses.
 */
package tech.solnonia.boot.common.constant;

/**
 * 公共常量
 */
public interface CommonConstants {

    String YES    = "1";
    String No     = "0";
    String NO     = "0";
    String NORMAL = "1";
    String DISABLED = "0";

    /**
     * true
     */
    String TRUE = "1";

    /**
     * false
     */
    String FALSE = "0";

    /**
     * 逻辑删除
     */
    String DELETE_STATE = "2";

    /**
     * 已删除/取消
     */
    String DELETED      = "1";


    /**
     * 整型
     */
    Integer YES_I    = 1;
    Integer No_I     = 0;
    Integer NO_I     = 0;
    Integer NORMAL_I = 1;
    Integer DISABLED_I = 0;

    /**
     * true
     */
    Integer TRUE_I = 1;

    /**
     * false
     */
    Integer FALSE_I = 0;

    /**
     * 逻辑删除
     */
    Integer DELETE_STATE_I = 2;

    /**
     * 已删除/取消
     */
    Integer DELETED_I      = 1;

}
