package tech.solnonia.boot.common.constant;

/**
 * @Description 公共参数
 */
public interface GlobalConstants {

    /**
     * 前缀
     */
    String GLOBAL_REDIS_KEY = "global:";

    /**
     * 验证码redis key
     */
    String CAPTCHA_CODE_KEY = GLOBAL_REDIS_KEY+"captcha_codes:";

    /**
     * 防止重复提交redis key
     */
    String REPEAT_SUBMIT_KEY = GLOBAL_REDIS_KEY+"repeat_submit:";

    /**
     * 限流 redis key
     */
    String RATE_LIMIT_KEY = GLOBAL_REDIS_KEY+"rate_limit:";

    /**
     * 登录账户密码错误次数 redis key
     */
    String PWD_ERR_CNT_KEY = GLOBAL_REDIS_KEY+"pwd_err_cnt:";


    /**
     * 第三方登录code
     */
    String SOCIAL_AUTH_CODE_KEY = GLOBAL_REDIS_KEY+"social_auth_codes:";
}
