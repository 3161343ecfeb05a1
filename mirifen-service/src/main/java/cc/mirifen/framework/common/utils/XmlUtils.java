/*
 * Both public methods delegate to parse and differ only in the map they fill. One uses a HashMap
 * with no key order, the other a TreeMap sorted by element name.
 */
package cc.mirifen.framework.common.utils;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * XML 工具：根节点下一级子节点转为 名称 -> 文本（如微信支付报文）。
 */
public class XmlUtils {

    public static Map<String, String> doXMLParse(String xml) {
        return parse(xml, new HashMap<String, String>());
    }

    public static SortedMap<String, String> doXMLParseSort(String xml) {
        return parse(xml, new TreeMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static <M extends Map<String, String>> M parse(String xml, M map) {
        // Null or blank input returns the empty map instead of throwing.
        if (xml == null || xml.trim().isEmpty()) {
            return map;
        }
        try {
            SAXReader reader = new SAXReader();
            // Any DOCTYPE makes read fail, and that failure surfaces as IllegalArgumentException.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(new StringReader(xml));
            for (Element e : (List<Element>) document.getRootElement().elements()) {
                // Only direct children are read, using their trimmed own text and ignoring
                // attributes. A repeated name keeps the last value, so <xml><a>1</a><a>2</a></xml>
                // gives a=2.
                map.put(e.getName(), e.getTextTrim());
            }
            return map;
        } catch (DocumentException | SAXException e) {
            throw new IllegalArgumentException("XML 解析失败", e);
        }
    }
}
