/*
 * Key names for data shared across the whole web layer. Every constant except prefix has a value
 * equal to its own name.
 */
package tech.solnonia.boot.common;

/**
 * 此处缓存的都是整个WEB共用的，与用户属性无关的数据
 */
public class FrameCacheKey {
    public static final String prefix = "SR_I";
    public static final String FRAME_PRODUCT_CATEGORY_LIST_KEY = "FRAME_PRODUCT_CATEGORY_LIST_KEY";
    public static final String FRAME_F_D_SEX_LIST_KEY = "FRAME_F_D_SEX_LIST_KEY";
    public static final String FRAME_F_D_BOOLEAN_LIST_KEY = "FRAME_F_D_BOOLEAN_LIST_KEY";
    public static final String FRAME_F_MENU_LIST_KEY = "FRAME_F_MENU_LIST_KEY";
    /**
     * This and three other keys end with an underscore, unlike the rest, so they read as the start
     * of a longer key.
     */
    public static final String FRAME_F_DICTIONARY_LIST_KEY = "FRAME_F_DICTIONARY_LIST_KEY_";
    public static final String FRAME_F_DICTIONARY_MAP_LIST_KEY = "FRAME_F_DICTIONARY_MAP_LIST_KEY_";
    public static final String FRAME_F_SERVER_LIST_KEY = "FRAME_F_SERVER_LIST_KEY_";
    public static final String FRAME_F_AREA_LIST_KEY = "FRAME_F_AREA_LIST_KEY_";
    public static final String FRAME_F_PARAMETER_LIST_KEY = "FRAME_F_PARAMETER_LIST_KEY";
    public static final String FRAME_F_ROLE_LIST_KEY = "FRAME_F_ROLE_LIST_KEY";
    public static final String FRAME_F_ROLE_PRIVILEGE_LIST_KEY = "FRAME_F_ROLE_PRIVILEGE_LIST_KEY";
    public static final String FRAME_F_ROLE_MENU_LIST_KEY = "FRAME_F_ROLE_MENU_LIST_KEY";
    public static final String FRAME_F_S_SETTING_LIST_KEY = "FRAME_F_S_SETTING_LIST_KEY";
    public static final String FRAME_F_USER_ROLE_LIST_KEY = "FRAME_F_USER_ROLE_LIST_KEY";
    public static final String FRAME_F_D_ID_TYPE_LIST_KEY = "FRAME_F_D_ID_TYPE_LIST_KEY";
}
