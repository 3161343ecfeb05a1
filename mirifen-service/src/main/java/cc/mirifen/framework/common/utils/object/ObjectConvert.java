/*
 * Converts objects to and from other forms: XStream XML bytes for message bodies, Spring
 * bean-property copies, and maps built by reflection over declared fields. Every field-based
 * converter goes through fieldMap. fieldMap gathers the non-static, non-synthetic fields of the
 * runtime class, and optionally its superclasses, into a HashMap. putStrings then drops null
 * values and turns the rest into strings for the string-map and URL-parameter variants. toBytes
 * and toObject share the one XStream instance and both use UTF-8 text, so bytes made by one are
 * read back by the other.
 */
package cc.mirifen.framework.common.utils.object;

import com.thoughtworks.xstream.XStream;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;

/**
 * 对象转换
 */
public class ObjectConvert {

    private static final XStream XSTREAM = new XStream();

    /** 对象转消息体：XStream 的 XML，带类型，不要求 Serializable（如 weixin-popular 的 User） */
    public static byte[] toBytes(Object obj) {
        // The XML text is encoded as UTF-8, so toObject must decode with the same charset to
        // rebuild the object.
        return XSTREAM.toXML(obj).getBytes(StandardCharsets.UTF_8);
    }

    /** 消息体转对象（toBytes 的逆转换） */
    public static Object toObject(byte[] bytes) {
        return XSTREAM.fromXML(new String(bytes, StandardCharsets.UTF_8));
    }

    /** 父类对象的属性复制到子类对象 */
    public static void fatherConvertToChild(Object father, Object child) {
        // Spring matches properties by name through getters and setters, not through fields, so
        // the two objects need only share property names and compatible types.
        org.springframework.beans.BeanUtils.copyProperties(father, child);
    }

    public static Map<String, Object> beanToMap(Object bean) {
        return BeanUtils.beanToMap(bean);
    }

    /** 本类字段转 Map，值为字符串，空值不放入 */
    public static Map<String, String> objectConvertToMap(Object obj) {
        Map<String, String> map = new HashMap<>();
        putStrings(obj, map);
        return map;
    }

    /** 本类字段转 Map（含空值） */
    public static Map<String, Object> objectConvertToObjectMap(Object obj) {
        return fieldMap(obj, false);
    }

    /** 本类及父类字段转 Map（含空值） */
    public static Map<String, Object> objectWithSuperConvertToObjectMap(Object obj) {
        return fieldMap(obj, true);
    }

    /** 本类字段转有序 Map，值为字符串，空值不放入 */
    public static SortedMap<String, String> objectConvertToSortedMap(Object obj) {
        // TreeMap orders keys by natural String order, so fields b and a come out as a then b
        // whatever their declaration order.
        SortedMap<String, String> map = new TreeMap<>();
        putStrings(obj, map);
        return map;
    }

    /** 本类字段拼为 name=value&...（值 URL 编码，空值不放入） */
    public static String objectConvertToUrpParam(Object obj) {
        StringBuilder sb = new StringBuilder();
        try {
            // Entries follow HashMap order, so parameters are not in declaration order. Keys are
            // appended as field names unchanged and only values are encoded; for example, note="a
            // b" becomes note=a+b.
            for (Map.Entry<String, String> e : objectConvertToMap(obj).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** Map 的值按属性名写入新建的 clazz 对象 */
    public static <T> T mapConvertToObject(Map<String, String> map, Class<T> clazz) {
        // A new instance is created through the class's no-argument constructor, which must be
        // usable.
        T obj = org.springframework.beans.BeanUtils.instantiate(clazz);
        // The two true flags ignore unknown keys and values that fail conversion instead of
        // throwing, so a map with extra keys still yields an object. Spring converts the string
        // values to each property's type.
        new BeanWrapperImpl(obj).setPropertyValues(new MutablePropertyValues(map), true, true);
        return obj;
    }

    private static void putStrings(Object obj, Map<String, String> map) {
        for (Map.Entry<String, Object> e : fieldMap(obj, false).entrySet()) {
            // A null field is left out entirely rather than stored as the text "null".
            if (e.getValue() != null) {
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
    }

    private static Map<String, Object> fieldMap(Object obj, boolean withSuper) {
        Map<String, Object> map = new HashMap<>();
        // A null object gives an empty map, so the public converters return an empty map, or ""
        // for the URL form.
        if (obj == null) {
            return map;
        }
        List<Field> fields = new ArrayList<>();
        // The update step moves to the superclass only when withSuper is true; otherwise it yields
        // null and the loop ends after the runtime class. Fields declared on Object are never
        // collected, and subclass fields are listed first.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = withSuper ? c.getSuperclass() : null) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    fields.add(f);
                }
            }
        }
        try {
            for (Field f : fields) {
                // Private fields can be read only after their access check is turned off.
                f.setAccessible(true);
                // Subclass fields are added first, so a superclass field with the same name is
                // skipped and the subclass value is the one kept.
                if (!map.containsKey(f.getName())) {
                    map.put(f.getName(), f.get(obj));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
