package tech.solnonia.boot.common.constant;

/**
 * Constant names are lowercase, so name() and valueOf() use lowercase strings.
 */
public enum  GrantType {

    /**
     * 密码模式
     */
    password,

    /**
     * 自定义接收短信登录的授权类型
     */
    sms,

    /**
     * 手机号码
     */
    phone,

    /**
     * 邮箱
     */
    email,

    /**
     * 社交登录
     */
    social,

    /**
     * 微信小程序
     */
    mic_program

}
