/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.utils;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class MGL_BeanUtils {

    /**
     * Copies each readable, non-null property of source to the same-named writable property of
     * target; a null leaves the target's value as it is.
     */
    public static void copyAttribute(Object target, Object source) {
        BeanWrapper from = new BeanWrapperImpl(source);
        BeanWrapper to = new BeanWrapperImpl(target);
        for (PropertyDescriptor pd : from.getPropertyDescriptors()) {
            String name = pd.getName();
            Object value = from.isReadableProperty(name) ? from.getPropertyValue(name) : null;
            if (value != null && to.isWritableProperty(name)) {
                to.setPropertyValue(name, value);
            }
        }
    }
}
