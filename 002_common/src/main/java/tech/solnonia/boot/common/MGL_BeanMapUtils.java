/*
 * Turns a bean into a map keyed by the Column names found on its getters. Only annotated
 * properties are copied, and a null value is stored like any other.
 */
package tech.solnonia.boot.common;

import jakarta.persistence.Column;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MGL_BeanMapUtils {
    private static final Logger logger = LoggerFactory.getLogger(MGL_BeanMapUtils.class.getSimpleName());

    /**
     * 带有Column注解的Bean根据Column转换为Map
     *
     * @param t 需要转换为Map的对象
     * @return 转换后的Map
     * @throws Exception 异常
     */
    public synchronized static Map<String, Object> toMapWithAnnotation(Object t) throws Exception {
        // 获取类属性
        BeanInfo beanInfo = Introspector.getBeanInfo(t.getClass());

        // Descriptors include "class" from getClass, which carries no Column annotation and so is
        // skipped.
        PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
        // 创建 map
        Map<String, Object> map = new HashMap<>(0);
        for (PropertyDescriptor descriptor : propertyDescriptors) {
            // Every property is read before the annotation check, so each one must have a getter.
            // The annotation is looked up on the getter, not on the field.
            Object value = descriptor.getReadMethod().invoke(t);
            Column column = descriptor.getReadMethod().getAnnotation(Column.class);
            if (null != column) {//需要转换成DB
                // If two getters share a column name, the one visited later wins.
                map.put(column.name(), value);
            }
        }
        return map;
    }
}
