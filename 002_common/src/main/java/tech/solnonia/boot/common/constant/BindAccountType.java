/*
 * Sorts an account string into a bind type with two validator checks, falling back to USER_NAME.
 */
package tech.solnonia.boot.common.constant;

import tech.solnonia.core.utils.MGL_ValidateUtils;

public enum BindAccountType {

    /**
     * 邮件
     */
    EMAIL,

    /**
     * 手机号
     */
    MOBILE_PHONE,

    /**
     * 用户名
     */
    USER_NAME;

    public static  BindAccountType getBindTypeWithValue(String value){
        // The order decides ties: a value that passes check 4 is EMAIL even if it would also pass
        // check 8.
        return MGL_ValidateUtils.validate(value, 4)?EMAIL:
                (MGL_ValidateUtils.validate(value, 8)?MOBILE_PHONE:USER_NAME);
    }
}
