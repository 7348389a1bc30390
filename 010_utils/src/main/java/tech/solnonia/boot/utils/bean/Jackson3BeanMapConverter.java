/*
 * Converts maps to beans and beans to maps, both through the JsonMapper bean taken from Spring.
 */
package tech.solnonia.boot.utils.bean;

import java.util.Map;

import tech.solnonia.core.i.BeanMapConverter;
import tech.solnonia.expand.MGL_SpringUtils;

import tools.jackson.databind.json.JsonMapper;

public class Jackson3BeanMapConverter implements BeanMapConverter {

    /**
     * Looked up at construction, so the Spring context must be ready before this class is
     * instantiated.
     */
    private final JsonMapper objectMapper = MGL_SpringUtils.getBean(JsonMapper.class);

    @Override
    public <T> T mapToBean(Map<String, Object> map, Class<T> beanClass) {
        return objectMapper.convertValue(map, beanClass);
    }

    @Override
    public Map<?, ?> beanToMap(Object bean) {
        return objectMapper.convertValue(bean, Map.class);
    }

    @Override
    public int getPriority() {
        return 100;
    }

}
