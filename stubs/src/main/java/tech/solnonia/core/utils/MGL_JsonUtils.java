/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.utils;

import tools.jackson.databind.SerializationFeature;
import tools.jackson.databind.json.JsonMapper;

public class MGL_JsonUtils {

    private static final JsonMapper MAPPER = JsonMapper.builder()
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .build();

    /**
     * The object as JSON; an object that can't be written as JSON gives its toString().
     */
    public static String obj2JSONString(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (RuntimeException e) {
            return String.valueOf(obj);
        }
    }
}
