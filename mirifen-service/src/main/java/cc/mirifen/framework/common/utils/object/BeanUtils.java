/*
 * Reflection helpers that move data between beans and maps. beanCopy and mapToBean work through
 * Spring's property accessors, and beanToMap reads every getter-backed property. getFieldValue
 * reads a declared field directly, without needing a getter.
 */
package cc.mirifen.framework.common.utils.object;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;

/**
 * Bean 属性工具
 */
public class BeanUtils {

    /** 同名属性从 source 复制到 target */
    public static void beanCopy(Object source, Object target) {
        // Spring copies each source property that has a getter to a target property of the same
        // name that has a setter and a compatible type; other properties are skipped.
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }

    /** 可读属性转 Map（不含 class） */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        BeanWrapper bw = new BeanWrapperImpl(bean);
        for (PropertyDescriptor pd : bw.getPropertyDescriptors()) {
            // class is excluded because getClass counts as a readable property; write-only
            // properties are skipped.
            if (!"class".equals(pd.getName()) && pd.getReadMethod() != null) {
                // Null property values are kept as null entries, not dropped.
                map.put(pd.getName(), bw.getPropertyValue(pd.getName()));
            }
        }
        return map;
    }

    /** Map 的值按属性名写入 bean（按属性类型转换，忽略没有的属性），返回 bean */
    public static Object mapToBean(Map map, Object bean) {
        // The two true flags skip keys with no writable property and invalid nested paths; a value
        // that cannot be converted to the property type still raises an exception.
        new BeanWrapperImpl(bean).setPropertyValues(new MutablePropertyValues(map), true, true);
        return bean;
    }

    /** 读取字段值（含父类字段），没有该字段时为 null */
    public static <T> Object getFieldValue(T t, String fieldName) {
        // Walks from the runtime class up to, but not including, Object, so a subclass field wins
        // when names repeat. A null t throws NullPointerException.
        for (Class<?> c = t.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                // Allows private fields to be read.
                f.setAccessible(true);
                return f.get(t);
            } catch (NoSuchFieldException e) {
                // 查父类
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached when no class in the chain declares the name.
        return null;
    }
}
