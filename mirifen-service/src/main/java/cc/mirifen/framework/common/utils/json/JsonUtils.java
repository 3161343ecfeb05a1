/*
 * Jackson helpers over one shared ObjectMapper that ignores unknown properties when reading. Most
 * methods wrap IOException in IllegalArgumentException; fromJson declares it instead, and
 * isValidate turns it into false.
 */
package cc.mirifen.framework.common.utils.json;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 工具（Jackson），未知属性忽略。
 */
public class JsonUtils {
    /**
     * Configured once at class load; ObjectMapper is thread-safe after configuration, so all
     * callers share this one instance.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** 对象转 JSON，pretty 为 true 时缩进输出 */
    public static String toJson(Object obj, boolean pretty) {
        try {
            return pretty ? MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(obj) : MAPPER.writeValueAsString(obj);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }

    /** JSON 数组转 List */
    public static <T> List<T> getListByArray(Class<T> clazz, String json) {
        try {
            // Building a collection type makes Jackson create clazz elements instead of generic
            // maps.
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Map stringToMap(String json) {
        try {
            // Raw Map: nested objects come back as maps and arrays as lists.
            return MAPPER.readValue(json, Map.class);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** 是否为合法 JSON */
    public static boolean isValidate(String json) {
        if (json == null) {
            return false;
        }
        try {
            // The tree is built only to see whether parsing succeeds and is then discarded.
            MAPPER.readTree(json);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
