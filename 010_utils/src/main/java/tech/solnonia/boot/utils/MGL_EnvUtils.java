package tech.solnonia.boot.utils;

import org.springframework.core.env.Environment;

import tech.solnonia.expand.MGL_SpringUtils;

/**
 * Environment Utils 环境变量工具类
 */
public class MGL_EnvUtils {
    /**
     * The Environment is looked up once, when this class is first initialized, so the first call
     * to any method here performs the bean lookup.
     */
    private static final Environment environment = MGL_SpringUtils.getBean(Environment.class);

    /**
     * The argument is not stored; every method reads the static field.
     */
    public MGL_EnvUtils(Environment environment) {
    }

    /**
     * 判断当前环境是否是指定的环境。
     * <p>
     * 此方法与 isDev、isProd 等特定环境判断方法不同，它允许根据任意环境后缀来判断当前激活的环境。
     * </p>
     *
     * @param profileSuffix 要判断的环境后缀，如 "dev", "prod", "test" 等。
     * @return 如果当前环境与提供的环境后缀匹配，则返回 true；否则返回 false。
     */
    public static boolean is(String profileSuffix) {
        return isEnvironment(profileSuffix);
    }

    /**
     * 判断当前环境是否是开发环境。
     *
     * @return 如果当前环境是开发环境（即环境后缀为 "dev"），则返回 true；否则返回 false。
     */
    public static boolean isDev() {
        return isEnvironment("dev");
    }

    /**
     * 判断当前环境是否是指定的环境。
     * <p>
     * 此方法与 isDev、isProd 等特定环境判断方法不同，它允许根据任意环境后缀来判断当前激活的环境。
     * </p>
     *
     * @param profileSuffix 要判断的环境后缀，如 "dev", "prod", "test" 等。
     * @return 如果当前环境与提供的环境后缀匹配，则返回 true；否则返回 false。
     */
    public static boolean isDev(String profileSuffix) {
        // Behaves exactly like is(profileSuffix); the suffix is not compared with "dev".
        return isEnvironment(profileSuffix);
    }

    /**
     * 判断当前是否为生产环境。
     *
     * @return 当前环境为生产环境返回true，否则返回false。
     */
    public static boolean isProd() {
        return isEnvironment("prod");
    }

    /**
     * 判断当前环境是否是指定后缀的环境。
     *
     * @param profileSuffix 要判断的环境后缀名称。
     * @return 如果当前环境与指定后缀匹配，则返回 true；否则返回 false。
     */
    public static boolean isProd(String profileSuffix) {
        // Same as is(profileSuffix); nothing here restricts the suffix to "prod".
        return isEnvironment(profileSuffix);
    }

    /**
     * 判断是否为测试环境。
     * 通过调用 isEnvironment("test") 方法来确定当前环境是否为测试环境。
     *
     * @return 如果当前环境是测试环境，则返回 true；否则返回 false。
     */
    public static boolean isTest() {
        return isEnvironment("test");
    }

    /**
     * 判断当前环境是否是后缀为指定值的环境。
     *
     * @param profileSuffix 表示环境后缀，用于区分不同的环境。
     * @return 如果当前环境后缀匹配指定值，则返回 true；否则返回 false。
     */
    public static boolean isTest(String profileSuffix) {
        // Same as is(profileSuffix); the suffix may be any profile name.
        return isEnvironment(profileSuffix);
    }

    /**
     * 判断当前激活的环境中是否存在指定的环境（忽略大小写）。
     *
     * @param profileSuffix 环境后缀字符串，用于匹配当前环境。
     * @return 当任一激活的环境与指定值匹配时返回true，否则返回false。
     */
    private static boolean isEnvironment(String profileSuffix) {
        // Only explicitly active profiles count, not default ones, so with none active every
        // suffix yields false. A null suffix never matches.
        String[] activeProfiles = environment.getActiveProfiles();
        for (String profile : activeProfiles) {
            if (profile.equalsIgnoreCase(profileSuffix)) {
                return true;
            }
        }
        return false;
    }

    // 获取当前环境（第一个激活的环境，没有则为 "unknown"）
    public static String getCurrentEnvironment() {
        String[] activeProfiles = environment.getActiveProfiles();
        if (activeProfiles.length > 0) {
            // Result depends on activation order: with "prod,dev" active this returns "prod".
            return activeProfiles[0];
        }
        return "unknown";
    }

    public static void main(String[] args) {
    }
}
