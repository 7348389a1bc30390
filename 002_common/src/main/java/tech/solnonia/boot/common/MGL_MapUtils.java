/*
 * Builds a bean from a map keyed by column names, the reverse of MGL_BeanMapUtils. It needs a
 * public no-argument constructor. For each property, Column is read from the getter, and its name
 * selects the map value passed to the setter.
 */
package tech.solnonia.boot.common;

import jakarta.persistence.Column;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MGL_MapUtils {
    private static final Logger logger = LoggerFactory.getLogger(MGL_MapUtils.class.getSimpleName());

    public synchronized static <T> T toBean(Map<String, Object> map, Class<T> clz) throws Exception {
        // 获取类属性
        BeanInfo beanInfo = Introspector.getBeanInfo(clz);
        // 创建 javaBean 对象
        T t = clz.getConstructor().newInstance();
        // 给 javaBean 对象的属性赋值
        PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
        for (int i = 0; i < propertyDescriptors.length; i++) {
            PropertyDescriptor descriptor = propertyDescriptors[i];
            Column column = descriptor.getReadMethod().getAnnotation(Column.class);
            // Missing keys and null values leave the property at its constructor default. For
            // example, {"user_name": "a"} sets only the property whose getter has @Column(name =
            // "user_name").
            if (null != column && map.containsKey(column.name())) {
                Object value = map.get(column.name());
                if (null != value) {
                    // The value must already match the setter's parameter type, because no
                    // conversion is done before invoke.
                    descriptor.getWriteMethod().invoke(t, value);
                }
            }
        }
        return t;
    }
}
