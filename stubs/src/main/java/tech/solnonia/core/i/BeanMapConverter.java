/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.i;

import java.util.Map;

/**
 * Turns beans into maps and back; a higher priority is preferred.
 */
public interface BeanMapConverter {

    <T> T mapToBean(Map<String, Object> map, Class<T> beanClass);

    Map<?, ?> beanToMap(Object bean);

    int getPriority();
}
