/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package one.mgl.core.utils.id;

/**
 * The one shared snowflake generator of this process (worker 1).
 */
public class MGL_SnowflakeIdGeneratorInstance {

    private static final MGL_SnowflakeIdGenerator INSTANCE = new MGL_SnowflakeIdGenerator(1);

    public static MGL_SnowflakeIdGenerator getInstance() {
        return INSTANCE;
    }
}
